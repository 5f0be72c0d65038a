/*
 * Asks the server to place a call to a phone number. The number is normalized, and a Call_Json
 * request carries it with a check code made from the number plus the sign prefix from settings.
 * The response handler shows a toast on failure or the server's message in a confirm dialog on
 * success. An empty or null number sends nothing.
 */
package com.zenvirio.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenvirio.model.RespModel;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRequest;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.net.RequestType;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 拨打电话
 */
public class Dial {
    public void dial(final Context context, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            phone = AppUtil.normalizePhone(phone);

            // Settings are loaded here, before the check code below reads the sign prefix.
            SettingsUtil.load(context);

            LogUtil.log("call-->" + phone);

            CommonResponseHandler resp = new CommonResponseHandler(context) {
                @Override
                public void process(JSONObject json) {
                    super.process(json);
                    if (json == null) {
                        AppUtil.showCenteredToast(context, "请求失败！");
                    } else {
                        LogUtil.log("call-json:" + json.toString());
                        RespModel entity = new Gson().fromJson(json.toString(),
                                RespModel.class);
                        // A null json or a null parse result both end in the same failure toast.
                        // An entity marked as error shows its own message instead.
                        if (entity == null) {
                            AppUtil.showCenteredToast(context, "请求失败！");
                        } else {
                            if (entity.isError()) {
                                AppUtil.showCenteredToast(context, entity.getMsg());
                            } else {
                                DialogUtil.showConfirmDialog(context, entity.getMsg());
                            }
                        }
                    }
                }
            };
            resp.setProcessErrorResponses(true);
            resp.setLoadingText("正在接通电话...");

            FYRequest request = new FYRequest(context, RequestType.Call_Json);
            request.putParam("telno", phone);
            request.addCheckcode(phone + SettingsUtil.getSignPrefix());

            FYRestClient.sendRequest(request, resp);
        }
    }
}
