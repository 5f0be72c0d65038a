/*
 * Signs the user in and saves the account for later requests. onClick sends the register button to
 * RegisterActivity. For login it trims the number and password, stops if either is empty and sends
 * a Login request with a checkcode over both. The reply is parsed into LoginResp, its fields and
 * the typed password go into SettingsUtil, and the main tab screen replaces this one.
 */
package com.zenvirio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvirio.R;
import com.zenvirio.model.LoginResp;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.net.RequestBase;
import com.zenvirio.net.RequestType;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.IntentUtil;
import com.zenvirio.utils.SettingsUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 登录界面: number and password. A login the server accepts stores the account (100 to 104) and
 * opens the main screen; a refusal shows the server's msg.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;//手机号码
    private EditText passwordEdit;//密码
    /**
     * A field rather than a local, so the reply handler stores the password from the latest click.
     */
    String password;//密码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.layout.activity_login, getString(R.string.title_login));

        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);
    }

    /**
     * Shared by both buttons; any view other than btn_reg is treated as the login button.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reg) {
            IntentUtil.start(context, RegisterActivity.class, false);
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        if (AppUtil.isAnyEmpty(phone, password)) {
            AppUtil.showToast(this, "请输入完整信息！");
            return;
        }

        // Login goes through RequestBase, not FYRequest, with the number and password sent as fid
        // and fpwd.
        RequestBase req = new RequestBase(this, RequestType.Login);
        req.putParam("fid", phone);
        req.putParam("fpwd", password);
        req.addCheckcode(phone, password);
        FYRestClient.sendRequest(req, new CommonResponseHandler(context) {
            @Override
            public void process(JSONObject response) {
                LoginResp resp = new Gson().fromJson(response.toString(), LoginResp.class);
                // The ggid stored here later starts every checkcode through getSignPrefix, and the
                // number stored under 102 is what getAccount returns.
                SettingsUtil.putString(100, resp.getGgid());
                SettingsUtil.putString(101, password);
                SettingsUtil.putString(102, resp.getTel());
                SettingsUtil.putString(103, resp.getUid());
                SettingsUtil.putBoolean(104, true);
                // true finishes the login screen, so Back from the tabs does not return here.
                IntentUtil.start(context, TabhostActivity.class, true);
            }
        });
    }
}
