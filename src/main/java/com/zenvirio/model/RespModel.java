package com.zenvirio.model;

/**
 * The fields every server reply carries: ret 0 is the server's refusal, any other value success.
 */
public class RespModel {
    protected int ret;
    protected String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isError() {
        return ret == 0;
    }
}
