/*
 * A form that moves feibi to another number. onClick trims both inputs and stops with a toast when
 * either is empty. Otherwise it sends a transfer request with a checkcode built from the stored
 * ggid, the target number and the amount. The reply handler stores the returned balance and shows
 * the server's message.
 */
package com.zenvirio.nui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvirio.R;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRequest;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.net.RequestType;
import com.zenvirio.ui.BaseActivity;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.SettingsUtil;

import org.json.JSONObject;

/**
 * 转账: sends feibi to another number. The server's msg is shown, and on success the new balance
 * is stored (112).
 */
public class TransferActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneInput;
    private EditText amountInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_transfer, "转账");
        phoneInput = (EditText) findViewById(R.id.et_phone);
        amountInput = (EditText) findViewById(R.id.et_gold);
        findViewById(R.id.btn_transfer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so stray spaces neither get past the empty check nor end up in the checkcode.
        String toMobile = phoneInput.getText().toString().trim();
        String amount = amountInput.getText().toString().trim();
        if (AppUtil.isAnyEmpty(toMobile, amount)) {
            AppUtil.showCenteredToast(this, "请输入完整信息！");
            return;
        }
        FYRequest req = new FYRequest(this, RequestType.transfer);
        req.putParam("tomobile", toMobile);
        req.putParam("feibi", amount);
        // The checkcode text is ggid, target number and amount joined in that order with no
        // separator; it uses the same trimmed strings sent as tomobile and feibi, so the two must
        // stay in step.
        req.addCheckcode(SettingsUtil.getSignPrefix() + toMobile + amount);
        FYRestClient.sendRequest(req, new CommonResponseHandler(context) {
            @Override
            public void process(JSONObject json) {
                // Key 112 holds the feibi balance; it is overwritten with the reply's figure
                // before the message appears.
                SettingsUtil.putString(112, AppUtil.getJsonString(json, "feibi"));
                AppUtil.showCenteredToast(context, AppUtil.getJsonString(json, "msg"));
            }
        });
    }
}
