/*
 * Static gateway for all server calls, sharing one AsyncHttpClient. Fixed endpoints build their
 * URL with buildUrl, whose host the server-address setting can swap in serverUrl. They fill
 * RequestParams by hand and usually add a checkcode, a digest of selected values plus the salt
 * that some calls upper-case. RequestBase objects go through sendRequest or sendRequestJson, which
 * skip the call when no network is available. cancelRequests is what the response handlers call on
 * timeout or dialog cancel.
 */
package com.zenvirio.net;

import android.content.Context;
import android.text.TextUtils;

import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.LogUtil;
import com.zenvirio.utils.SettingsUtil;
import com.zenvirio.utils.SystemUtil;
import com.zenvirio.utils.TimeUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

public class FYRestClient {
    private static final String CONTENT_TYPE_JSON = "application/json";

    /**
     * One client for the whole process, so cancelRequests reaches requests started by any method
     * here.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();


    private static final String DEFAULT_SERVER = "https://apk.app.example";

    private static String buildUrl(String suffix) {
        return serverUrl("https://apk.app.example/api/" + suffix);
    }

    /**
     * The API server's address is a setting; its default is the code's own host.
     */
    private static String serverUrl(String url) {
        String server = SettingsUtil.getString(SettingsUtil.SERVER_ADDRESS);
        // Only URLs on the default host are rewritten. With a server setting S, the default host
        // followed by /api/version.php becomes S/api/version.php. An empty setting, or a URL on
        // another host, passes through unchanged.
        if (TextUtils.isEmpty(server) || !url.startsWith(DEFAULT_SERVER)) {
            return url;
        }
        return server + url.substring(DEFAULT_SERVER.length());
    }

    /**
     * 取消请求
     */
    public static void cancelRequests(Context context) {
        // Cancels every request tied to this context, allowing running ones to be interrupted, not
        // only the caller's request.
        client.cancelRequests(context, true);
    }

    // 免费国际电话排行接口
    public static void getZxsList(Context context, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        String ggid = "zxs";
        // fidBack enters the digest but is not sent, so the checkcode varies with
        // TimeUtils.getTimeCode.
        String fidBack = String.valueOf(TimeUtils.getTimeCode());

        // Upper-cased here; several calls below send the digest in its original case.
        String checkcode = SystemUtil.digest(ggid + fidBack + "YOUR_CHECKCODE_SALT").toUpperCase();
        params.put("ggidsrc", ggid);
        params.put("checkcode", checkcode);
        client.post(context, buildUrl("zxs_list.php"), params, responseHandler);
    }

    // 免费国际电话，校时接口
    public static void getServerTime(Context context, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        String ggid = SettingsUtil.getString(100);
        String fidBack = String.valueOf(TimeUtils.getTimeCode());

        String checkcode = SystemUtil.digest(ggid + fidBack + "YOUR_CHECKCODE_SALT").toUpperCase();
        params.put("ggid", ggid);
        params.put("checkcode", checkcode);
        client.post(context, buildUrl("gettime.php"), params, responseHandler);
    }

    // 免费国际电话，时间设置接口
    public static void setCallTime(Context context, boolean able, int[] times,
                                   AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        String ggid = SettingsUtil.getString(100);
        // true maps to "1" and false to "2".
        String isCall = able ? "1" : "2";
        String fidBack = String.valueOf(TimeUtils.getTimeCode());

        String checkcode = SystemUtil.digest(ggid + fidBack + "YOUR_CHECKCODE_SALT").toUpperCase();
        params.put("ggid", ggid);
        params.put("isCall", isCall);
        // times needs at least four entries, read as start1, end1, start2 and end2; a shorter
        // array throws ArrayIndexOutOfBoundsException before the post.
        params.put("startTime1", times[0] + "");
        params.put("endTime1", times[1] + "");
        params.put("startTime2", times[2] + "");
        params.put("endTime2", times[3] + "");
        params.put("checkcode", checkcode);
        client.post(context, buildUrl("settime.php"), params, responseHandler);
    }

    // 获取版本信息接口
    public static void checkVersion(Context context, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        int versionCode = AppUtil.getPackageInfo(context).versionCode;
        params.put("versioncode", String.valueOf(versionCode));
        client.post(context, buildUrl("version.php"), params, responseHandler);
    }

    // 手机外呼接口
    public static void callPhone(Context context, String p_Tel, AsyncHttpResponseHandler responseHandler) {
        // Loads the settings before reading ggid, unlike getServerTime, which reads them as
        // already loaded.
        SettingsUtil.load(context);
        String ggid = SettingsUtil.getString(100);

        RequestParams params = new RequestParams();
        // For example, "+86 138-0000" loses the dash and the space to give "+861380000", then the
        // +86 prefix to give "1380000"; the bare 86 check runs afterwards as well.
        p_Tel = p_Tel.replace("-", "").trim().replace(" ", "");// 把格式字符去掉
        if (p_Tel.startsWith("+86"))// 把+86去除
        {
            p_Tel = p_Tel.substring(3);
        }
        if (p_Tel.startsWith("86")) {
            p_Tel = p_Tel.substring(2);
        }
        params.put("telno", p_Tel);
        params.put("ggid", ggid);
        // Signs the cleaned number, so the checkcode matches the telno actually sent.
        String checkcode = SystemUtil.digest(p_Tel + ggid + "YOUR_CHECKCODE_SALT").toUpperCase();
        params.put("checkcode", checkcode);
        client.post(context, buildUrl("javacall.php"), params, responseHandler);
    }


    /**
     * 个人中心--注册
     * */
    // 会员－充值 注册
    public static void register(Context context, String mobileno, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("mobileno", mobileno);
        params.put("src", "android");

        // The fixed android src value sits between the number and the salt in the digest.
        String checkcode = SystemUtil.digest(mobileno + "androidYOUR_CHECKCODE_SALT").toUpperCase();
        params.put("checkcode", checkcode);
        client.post(context, buildUrl("reg.php"), params, responseHandler);
    }

    // 个人中心－查询个人信息
    public static void checkUser(Context context, String fid, String fpwd, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("fid", fid);
        params.put("fpwd", fpwd);
        // Not upper-cased, unlike register.
        String checkcode = SystemUtil.digest(fid + fpwd + "YOUR_CHECKCODE_SALT");
        params.put("checkcode", checkcode);
        System.out.println(SystemUtil.digest(fid + fpwd + "YOUR_CHECKCODE_SALT"));
        client.post(context, buildUrl("check_user_json.php"), params, responseHandler);
    }

    // 找回密码
    public static void findPassword(Context context, String mobile, AsyncHttpResponseHandler responseHandler) {

        RequestParams params = new RequestParams();
        params.put("mobileno", mobile);
        String checkcode = SystemUtil.digest(mobile + "YOUR_CHECKCODE_SALT");

        params.put("checkcode", checkcode);
        client.post(context, buildUrl("find_pwd.php"), params, responseHandler);
    }


    //获取用户余额
    public static void queryBalance(Context context, AsyncHttpResponseHandler responseHandler) {
        SettingsUtil.load(context);
        String ggid = SettingsUtil.getString(100);

        RequestParams params = new RequestParams();
        params.put("ggid", ggid);
        String checkcode = SystemUtil.digest(ggid + "YOUR_CHECKCODE_SALT");
        params.put("checkcode", checkcode);
        client.post(context, buildUrl("getBalance.php"), params, responseHandler);
    }

    //手机卡在线充值
    public static void payPhoneCard(Context context, String channel, String cardno, String cardpwd, String money, AsyncHttpResponseHandler responseHandler) {
        SettingsUtil.load(context);
        String ggid = SettingsUtil.getString(100);

        RequestParams params = new RequestParams();
        params.put("ggid", ggid);
        params.put("channel", channel);
        params.put("cardno", cardno);
        params.put("cardpwd", cardpwd);
        params.put("money", money);
        LogUtil.debug("sjk = ggid=" + ggid + ",channel=" + channel + ",cardno=" + cardno + ",carddpwd=***" + ",money=" + money);

        // Signs ggid, card number and card password; channel and money are sent unsigned.
        String checkcode = SystemUtil.digest(ggid + cardno + cardpwd + "YOUR_CHECKCODE_SALT");
        params.put("checkcode", checkcode);
        client.post(context, buildUrl("sjk_pay.php"), params, responseHandler);
    }


    //支付宝充值
    public static void payAndroid(Context context, String totalFee, AsyncHttpResponseHandler responseHandler) {
        SettingsUtil.load(context);
        String ggid = SettingsUtil.getString(100);

        RequestParams params = new RequestParams();
        params.put("ggid", ggid);
        params.put("total_fee", totalFee);
        String checkcode = SystemUtil.digest(ggid + totalFee + "YOUR_CHECKCODE_SALT");
        params.put("checkcode", checkcode);
        client.post(context, buildUrl("android_pay.php"), params, responseHandler);
    }


    //获取手机卡支付产品
    public static void getPhoneCardPayList(Context context, AsyncHttpResponseHandler responseHandler) {
        SettingsUtil.load(context);
        String ggid = SettingsUtil.getString(100);
        RequestParams params = new RequestParams();
        params.put("ggid", ggid);
        // The time code is mixed into the digest without being sent, as in getServerTime.
        String checkcode = SystemUtil.digest(ggid + TimeUtils.getTimeCode() + "YOUR_CHECKCODE_SALT");
        params.put("checkcode", checkcode);
        client.post(context, buildUrl("sjk_pay_list.php"), params, responseHandler);
    }


    // 催牛接口,拨打中转电话时调用
    public static void queryCuiniu(Context context, AsyncHttpResponseHandler responseHandler) {
        String ggid = SettingsUtil.getString(100);

        RequestParams params = new RequestParams();
        params.put("ggid", ggid);
        client.post(context, buildUrl("cuiniu.php"), params, responseHandler);

    }

    // 简单版 催牛接口
    public static void queryCuiniuSimple(Context context, AsyncHttpResponseHandler responseHandler) {
        String ggid = SettingsUtil.getString(100);

        RequestParams params = new RequestParams();
        params.put("ggid", ggid);
        // Same request as queryCuiniu: one ggid parameter posted to the same endpoint.
        client.post(context, buildUrl("cuiniu.php"), params, responseHandler);

    }

    public static void queryBalanceJson(Context context, String fid, AsyncHttpResponseHandler responseHandler) {
        StringEntity params = null;
        try {
            // fid becomes the raw UTF-8 body, labelled as JSON and sent by PUT rather than POST.
            params = new StringEntity(fid, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.put(context, buildUrl("getBalance.php"), params, CONTENT_TYPE_JSON,
                responseHandler);

    }


    public static void sendRequest(RequestBase request, AsyncHttpResponseHandler responseHandler) {
        // Without a network the request is dropped silently, and the handler receives no callback
        // at all, not even onStart or onFinish.
        if (AppUtil.isNetworkAvailable(request.getContext())) {
            client.post(request.getContext(), serverUrl(request.getUrl()), request.toRequestParams(), responseHandler);
        }
    }

    public static void sendRequestJson(RequestBase request, AsyncHttpResponseHandler responseHandler) {
        if (AppUtil.isNetworkAvailable(request.getContext())) {
            try {
                // Sends the parameter map as one JSON body by PUT. toJsonEntity does not add the
                // common parameters itself, so they are present only if putParam ran first, as it
                // does in FYRequest's constructor.
                client.put(request.getContext(), serverUrl(request.getUrl()), request.toJsonEntity(), CONTENT_TYPE_JSON,
                        responseHandler);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }
    public static void getUrl(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        LogUtil.debug("url:" + url);
        if (!AppUtil.isNetworkAvailable(context)) {
            LogUtil.debug("无网络,return");
            return;
        }
        // The URL is used as given, without the serverUrl rewrite.
        client.get(context, url, responseHandler);
    }



    // 获取注册地址
    public static String getRegisterUrl() {
        String url = "http://wap.app.example/reg.php?id=";
        if ("mainapp".equals("partnerapp")) {
            url = "http://partner-a.example/reg.php?id=";
        } else if ("mainapp".equals("vip")) {
            url = "http://partner-b.example/reg.php?id=";
        }
        String ggid = SettingsUtil.getString(100);
        // An empty ggid yields an empty string instead of a URL that ends in id=.
        if (TextUtils.isEmpty(ggid)) {
            return "";
        } else {
            return url + ggid;
        }
    }
}
