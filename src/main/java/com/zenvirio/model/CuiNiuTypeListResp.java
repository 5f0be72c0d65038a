/*
 * Wraps one reply's list of brags together with RespModel's ret and msg.
 */
package com.zenvirio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of brags from the hall.
 */
public class CuiNiuTypeListResp extends RespModel {
    /**
     * Starts as an empty list instead of null.
     */
    private List<CuiNiuModel> list = new ArrayList<CuiNiuModel>();

    public List<CuiNiuModel> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "CuiNiuTypeListResp{ret=" + ret + ", msg=" + msg + ", list=" + list + "}";
    }
}
