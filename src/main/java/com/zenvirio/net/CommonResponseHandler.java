/*
 * JSON-response callback base that routes replies and adds optional UI around the shared request
 * flow. onSuccess checks the ret code through BaseParser and sends the object either to process or
 * to the String onFailure. That onFailure can replay a synthetic reply into onSuccess, and it
 * shows a toast unless suppressed. showProgress decides whether onStart shows the dialog and arms
 * the 30-second timeout, and onFinish dismisses the dialog if it is still showing. Array replies
 * go to handleJsonArray, which is empty here.
 */
package com.zenvirio.net;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.zenvirio.model.LoginResp;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.LogUtil;
import com.zenvirio.widget.MyProgressDlg;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.ConnectException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <P>
 * 各接口的公共处理
 */

public class CommonResponseHandler extends JsonHttpResponseHandler {
    MyProgressDlg progressDlg = null;
    Context context;

    public CommonResponseHandler(Context context) {
        this.context = context;
        progressDlg = new MyProgressDlg(context);
        progressDlg.setCanceledOnTouchOutside(false);
    }

    private String loadingText = "正在加载中...";

    public void setLoadingText(String str) {
        if (!TextUtils.isEmpty(str)) {
            loadingText = str;
        }
    }

    private boolean processErrorResponses = false;

    public void setProcessErrorResponses(boolean processErrorResponses) {
        this.processErrorResponses = processErrorResponses;
    }

    /**
     * When true, the String onFailure skips its toast; the logging and the replay still happen.
     */
    private boolean suppressErrorToast = false;

    public void setSuppressErrorToast(boolean suppressErrorToast) {
        this.suppressErrorToast = suppressErrorToast;
    }

    /**
     * When false, onStart does nothing at all, including the call to super.onStart.
     */
    private boolean showProgress = true;

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    // 请求数据完成后调用
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // 返回为空尝试分析原因
        if (response == null) {
            // getErrorMsg(null) returns "", so a null body reaches onFailure with empty text and a
            // null error, which shows an empty toast unless suppressed.
            onFailure(0, null, BaseParser.getErrorMsg(response), null);
        } else {
            // 正式处理数据
            LogUtil.debug("onSuccess-->" + response.toString());

            // checkResp is false when ret reads as 0. In that branch processErrorResponses chooses
            // between process and onFailure, which receives the msg or dictionary text. A true
            // result goes straight to process.
            if (!BaseParser.checkResp(response)) {
                // 接口返回有错误信息
                if (processErrorResponses) {
                    // 容许处理错误的返回信息
                    process(response);
                } else {
                    // 不容许处理错误的返回信息，以普通错误处理
                    onFailure(0, null, BaseParser.getErrorMsg(response), null);
                }
            } else {
                // 交给具体的做不同的事
                process(response);
            }
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Plain-text replies are only logged; nothing else is called.
        LogUtil.debug(responseString);
    }

    /**
     * 返回JsonArray
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        LogUtil.debug("onSuccess-->" + response.toString());
        handleJsonArray(response);
    }

    /**
     * 重写其他方法
     * */

    @Override
    public void onStart() {
        if (showProgress) {
            // 30秒后仍在加载则提示超时并取消请求
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // After 30 s, a dialog that is still visible means the request has not
                    // finished, so this shows a toast, closes the dialog and cancels all requests
                    // for this context.
                    if (progressDlg.isShowing()) {
                        AppUtil.showCenteredToast(context, "连接服务器超时，请稍后再试");
                        progressDlg.dismiss();
                        FYRestClient.cancelRequests(context);
                    }

                }
            }, 30 * 1000);
            progressDlg.showWithText(loadingText);
            progressDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    FYRestClient.cancelRequests(context);
                }
            });
            super.onStart();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        LogUtil.debug("Failure!!(int statusCode, Header[] headers, Throwable e,JSONObject errorResponse)");
        // JSON error bodies are only logged; no toast and no process call follow.
        LogUtil.logThrowable(error);

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        LogUtil.debug("Failure!!(int statusCode, Header[] headers, String responseBody, Throwable e)");
        LogUtil.logThrowable(error);
        LogUtil.debug("onFailure :" + error + "/" + responseString);

        // 请求失败了,手动调用成功回调
        if (processErrorResponses) {
            try {
                // The replay carries ret 0, so onSuccess finds checkResp false and, with
                // processErrorResponses already true, passes it to process without re-entering
                // onFailure.
                onSuccess(0, null, new JSONObject("{'ret':0, 'msg':'请求出错了！'}"));
            } catch (JSONException e) {
                // If the literal fails to parse, an empty object is handed to onSuccess instead.
                onSuccess(0, null, new JSONObject());
            }
        }

        if (!suppressErrorToast) {
            if (error instanceof ConnectException) {
                AppUtil.showCenteredToast(context, "连接服务器超时，请稍后再试");
            } else {
                AppUtil.showCenteredToast(context, responseString);

            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray response) {
        LogUtil.debug("Failure!!(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse))");
        LogUtil.logThrowable(error);
    }

    @Override
    public void onFinish() {
        dismissProgress();
        super.onFinish();
    }

    private void dismissProgress() {
        if (progressDlg != null && progressDlg.isShowing())
            progressDlg.dismiss();
    }

    /**
     * Receives every object reply that onSuccess accepts, and also error replies when
     * processErrorResponses is set.
     */
    public void process(JSONObject json) {
        Gson gson = new Gson();
        LoginResp resp = gson.fromJson(json.toString(), LoginResp.class);
    }

    public void handleJsonArray(JSONArray response) {
    }

}
