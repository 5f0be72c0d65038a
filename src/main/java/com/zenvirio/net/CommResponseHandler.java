/*
 * Text-response callback base for the loopj client that wraps each request in a progress dialog.
 * The constructor builds the dialog, onStart shows it with loadingText and arms a 30-second check,
 * and onFinish dismisses it. A successful body goes through onSuccess to handleResponseText, and a
 * failure becomes a centered toast. Cancelling the dialog, or hitting the timeout, cancels every
 * request the shared client holds for this handler's context.
 */
package com.zenvirio.net;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.LogUtil;
import com.zenvirio.widget.MyProgressDlg;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.ConnectException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <P>
 * 各接口的公共处理
 */

public class CommResponseHandler extends TextHttpResponseHandler {
    MyProgressDlg progressDlg = null;
    Context context;

    /**
     * setLoadingText ignores null or empty text and keeps the previous label.
     */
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

    public CommResponseHandler(Context context) {
        this.context = context;
        progressDlg = new MyProgressDlg(context);
        progressDlg.setCanceledOnTouchOutside(false);

    }


    // 请求数据完成后调用
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtil.debug("onSuccess-->" + responseString);
        // Subclasses receive the raw body through handleResponseText, which does nothing here.
        handleResponseText(responseString);
    }


    /**
     * 重写其他方法
     * */


    @Override
    public void onStart() {
        // 30秒后仍在加载则提示超时并取消请求
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Posted to a Handler on the looper of the thread that ran onStart. It only acts
                // if the dialog is still showing after 30 s, which means onFinish has not yet
                // dismissed it.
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
                // Backing out of the dialog cancels all requests started with this context, not
                // just this one.
                FYRestClient.cancelRequests(context);
            }
        });
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // super decodes the bytes to text and forwards them to the String overload above.
        super.onSuccess(statusCode, headers, responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
        LogUtil.debug("Failure!!(int statusCode, Header[] headers, String responseBody, Throwable e)");
        LogUtil.debug("onFailure :" + e + "/" + responseString);
        // A ConnectException gets a fixed timeout message; any other failure shows the response
        // body text as the toast.
        if (e instanceof ConnectException) {
            AppUtil.showCenteredToast(context, "连接服务器超时，请稍后再试");
        } else {
            AppUtil.showCenteredToast(context, responseString);

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.debug("Failure!!(int statusCode, Header[] headers, byte[] responseBody, Throwable error)");
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public void onFinish() {
        dismissProgress();
        super.onFinish();
    }

    /**
     * 请求接口成功后的处理函数
     * @param responseString 接口返回的文本
     */
    public void handleResponseText(String responseString) {

    }

    private void dismissProgress() {
        // Guards against a dialog that the timeout or a cancel has already closed.
        if (progressDlg != null && progressDlg.isShowing())
            progressDlg.dismiss();
    }


    public void process(JSONObject response) {

    }

    public void handleJsonArray(JSONArray response) {

    }

}
