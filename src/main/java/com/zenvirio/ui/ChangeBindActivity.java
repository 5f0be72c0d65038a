/*
 * Lets the user change the bound mobile number. A click reads the phone and password fields and,
 * if both are non-empty, sends a Change_mobile request signed with the sign prefix plus the
 * password. On success the server's message is shown and the new number is saved through
 * SettingsUtil. An empty field or a failed reply only shows a toast.
 */
package com.zenvirio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenvirio.R;
import com.zenvirio.model.RespModel;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRequest;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.net.RequestType;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.SettingsUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ChangeBindActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneInput;
    private EditText pwdInput;
    private Button bindButton;
    private String pwd;
    String mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changebind);
        initToolbar();
        setToolbarTitle("修改绑定");

        phoneInput = (EditText) findViewById(R.id.et_phone);
        pwdInput = (EditText) findViewById(R.id.et_pwd);
        bindButton = (Button) findViewById(R.id.btn_bind);

        bindButton.setOnClickListener(this);
    }

    /**
     * Also stores the trimmed inputs in mobile and pwd, which onClick and the reply handler read
     * afterwards, so it must run before the request is built.
     */
    private boolean isInputFilled() {
        mobile = phoneInput.getText().toString().trim();
        pwd = pwdInput.getText().toString().trim();

        return !AppUtil.isAnyEmpty(mobile, pwd);
    }

    @Override
    public void onClick(View v) {
        if (isInputFilled()) {
            FYRequest req = new FYRequest(this, RequestType.Change_mobile);
            req.putParam("mobile", mobile);
            req.putParam("pwd", pwd);
            req.addCheckcode(SettingsUtil.getSignPrefix()+pwd);
            FYRestClient.sendRequest(req, new CommonResponseHandler(context) {
                @Override
                public void process(JSONObject json) {
                    Gson gson = new Gson();
                    RespModel rm = gson.fromJson(json.toString(), RespModel.class);
                    if (rm == null || rm.isError()) {
                        AppUtil.showCenteredToast(context, "修改绑定失败！");
                    } else {
                        AppUtil.showCenteredToast(context, rm.getMsg());
                        // Reads the mobile field when the reply arrives, not when the request was
                        // sent.
                        SettingsUtil.putString(102, mobile);
                    }
                }
            });
        } else {
            AppUtil.showCenteredToast(this, "请输入完整信息！");
        }
    }
}
