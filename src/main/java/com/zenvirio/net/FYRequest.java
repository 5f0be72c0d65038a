/*
 * Request type that adds the ggid setting to every request it builds, alongside the common device
 * parameters.
 */
package com.zenvirio.net;

import android.content.Context;

import com.zenvirio.utils.SettingsUtil;

/**
 * fy的请求参数
 */
public class FYRequest extends RequestBase {
    /**
     * This initializer runs after super returns but before the constructor body, so the putParam
     * calls below see the loaded value.
     */
    protected String ggid = SettingsUtil.getString(100);

    public FYRequest(Context context, RequestType type){
        super(context, type);
        putParam("ggid", ggid);
    }

    public FYRequest(Context context, String url){
        super(context, url);
        putParam("ggid", ggid);
    }

    /**
     * The logged-in account the request is made for.
     */
    public void setAccount(String account){
        putParam("account", account);
    }

    public String getGgid(){
        return ggid;
    }

}
