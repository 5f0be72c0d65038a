/*
 * Collects the parameters for one request and renders them for FYRestClient. The map is created
 * lazily on the first putParam or toRequestParams call and seeded with device and app details.
 * Callers then add their own values and, optionally, a checkcode. The map is then turned into form
 * parameters, a JSON string or entity, or a JSONObject. url comes either as given or from a
 * RequestType.
 */
package com.zenvirio.net;

import android.content.Context;
import android.os.Build;

import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.LogUtil;
import com.zenvirio.utils.SystemUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * all http-RequestBase should extends this
 */
public class RequestBase {
    /**
     * Volatile for the double-checked creation in initCommonParams. ConcurrentHashMap rejects null
     * keys and values, so putParam with a null throws NullPointerException.
     */
    private volatile Map<String, Object> params;
    private Context context;

    private String url;

    public RequestBase(Context context, String requestUrl) {
        this.context = context;
        this.url = requestUrl;
    }

    public RequestBase(Context context, RequestType requestType) {
        this.context = context;
        this.url = requestType.getUrl();
    }

    // 公共参数
    private void initCommonParams() {
        if (null == params) {
            synchronized (this) {
                if (null == params) {
                    params = new ConcurrentHashMap<String, Object>();

                    params.put("IMEI", AppUtil.getDeviceId(context));
                    params.put("IMSI", AppUtil.getSubscriberId(context));

                    String appType = "mainapp";
                    params.put("appType", appType);
                    params.put("packName", context.getPackageName());
                    params.put("verCode", AppUtil.getVersionCode(context) + "");
                    params.put("verName", AppUtil.getVersionName(context));
                    params.put("osVersion", Build.VERSION.RELEASE);
                    params.put("model", Build.MODEL);
                }
            }
        }
    }

    public String toJsonString() {
        if (AppUtil.isMapEmpty(params)) {
            // When isMapEmpty reports the map empty the result is "", which toJsonEntity then
            // sends as an empty body.
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    public HttpEntity toJsonEntity() throws UnsupportedEncodingException {
        String json = toJsonString();
        LogUtil.debug(url + "request-json-->" + json);
        return new StringEntity(json, "UTF-8");
    }

    public RequestParams toRequestParams() {
        // Makes sure the common fields exist even if nothing was put, so the loop below never sees
        // a null map.
        initCommonParams();
        String json = toJsonString();
        LogUtil.debug(url + "request-one-by-one-->" + json);
        RequestParams requestParams = new RequestParams();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each value is sent as its toString text, so an Integer 3 becomes "3".
            requestParams.put(entry.getKey(), entry.getValue().toString());
        }
        return requestParams;
    }


    public Map<String, Object> putParam(String key, Object value) {
        if (params == null) {
            initCommonParams();
        }

        params.put(key, value);
        return params;
    }

    public static final String SIGN_SALT = "YOUR_CHECKCODE_SALT";

    /**
     * add sign,引用参数需传入，并按顺序
     */
    public void addCheckcode(String... keys) {
        // addCheckcode(a, b) digests a and b joined in the given order, followed by SIGN_SALT, and
        // stores the upper-cased result as checkcode. The arguments are values, not map keys.
        StringBuffer sb = new StringBuffer();
        for (String key : keys) {
            sb.append(key);
        }
        String signValue = sb.append(SIGN_SALT).toString();
        String checkcode = SystemUtil.digest(signValue).toUpperCase();
        putParam("checkcode", checkcode);
    }

    public Map<String, Object> getParams() {
        // Returns the live map, which is null until putParam or toRequestParams first runs.
        return params;
    }

    public JSONObject toJsonObject() {
        if (params == null) {
            // Returns null rather than an empty object when nothing has been put yet.
            return null;
        }
        return new JSONObject(params);
    }


    public String getUrl() {
        return url;
    }


    public Context getContext() {
        return context;
    }
}
