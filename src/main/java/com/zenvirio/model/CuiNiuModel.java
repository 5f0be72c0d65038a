/*
 * One brag, used both to post a new one and to answer an existing one. The posting side fills in
 * the content, both answers, the right answer and the stake, and getLaunchReq turns them into a
 * cuiniu request. The answering side sets answer to its choice, and getChallengeReq sends it with
 * the brag's id. Being Serializable lets a brag be put into a Bundle.
 */
package com.zenvirio.model;

import android.content.Context;

import com.zenvirio.net.FYRequest;
import com.zenvirio.net.RequestType;
import com.zenvirio.utils.Constant;

import java.io.Serializable;

/**
 * A brag: the question, two answers, the right one (or, when answering, the chosen one), the
 * stake in feibi and who posted it.
 */
public class CuiNiuModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No setter exists for id, so it must already be filled in before getChallengeReq sends it.
     */
    private String id;
    private String content;
    private String answer1;
    private String answer2;
    /**
     * Holds the right answer when posting and the player's pick when answering; both requests send
     * it under T_DA.
     */
    private String answer;
    /**
     * The stake is kept as a string and sent as entered, with no check here that it is a number.
     */
    private String gold;
    private String sponsor;

    /** Posts this brag (act save) with its question, answers, right answer and stake. */
    public FYRequest getLaunchReq(Context context) {
        FYRequest request = new FYRequest(context, RequestType.cuiniu);
        // Nothing here checks any field for null or empty before it is added.
        request.putParam(Constant.Param.ACT, Constant.Param.SAVE);
        request.putParam(Constant.Param.TXT_NR, content);
        request.putParam(Constant.Param.DAAN1, answer1);
        request.putParam(Constant.Param.DAAN2, answer2);
        request.putParam(Constant.Param.T_DA, answer);
        request.putParam(Constant.Param.CN_FB, gold);
        return request;
    }

    /** Answers this brag (act sel) with the chosen answer. */
    public FYRequest getChallengeReq(Context context) {
        FYRequest request = new FYRequest(context, RequestType.cuiniu_challenge);
        request.putParam(Constant.Param.ACT, Constant.Param.SEL);
        request.putParam(Constant.Param.ID, id);
        request.putParam(Constant.Param.T_DA, answer);
        return request;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getSponsor() {
        return sponsor;
    }

    @Override
    public String toString() {
        // Leaves out the answers, so logging a brag does not show which one is right.
        return "CuiNiuModel{id=" + id + ", content=" + content + ", gold=" + gold + ", sponsor=" + sponsor + "}";
    }
}
