package com.zenvirio.model;

/**
 * Reply to login and register: the account's ggid, bound number and uid.
 */
public class LoginResp extends RespModel {
    private String ggid;
    private String tel;
    private String uid;

    public String getGgid() {
        return ggid;
    }

    public String getTel() {
        return tel;
    }

    public String getUid() {
        return uid;
    }
}
