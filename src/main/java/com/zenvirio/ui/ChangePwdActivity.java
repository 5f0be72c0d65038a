/*
 * Changes the account password. A click reads the current, new and confirmation fields, and a
 * Change_pwd request is sent only when all three are non-empty and the new two match. The request
 * is signed with the sign prefix plus the current password. The confirmation is checked locally
 * and never sent. On success the new password is saved through SettingsUtil.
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

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText currentPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private Button changeButton;
    private String currentPwd;
   String newPwd;
    private String confirmPwd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepwd);
        initToolbar();
        setToolbarTitle("修改密码");

        currentPwdInput = (EditText) findViewById(R.id.et_current_pwd);
        newPwdInput = (EditText) findViewById(R.id.et_pwd1);
        confirmPwdInput = (EditText) findViewById(R.id.et_pwd2);
        changeButton = (Button) findViewById(R.id.btn_change);

        changeButton.setOnClickListener(this);
    }

    /**
     * Fills the three fields, trimmed, as a side effect. For example, current "a1", new "b2",
     * confirm "b2" passes, while confirm "b3" fails and onClick shows the same incomplete-input
     * toast as an empty field.
     */
    private boolean isInputValid() {
        currentPwd = currentPwdInput.getText().toString().trim();
        newPwd = newPwdInput.getText().toString().trim();
        confirmPwd = confirmPwdInput.getText().toString().trim();

        return !AppUtil.isAnyEmpty(currentPwd, newPwd, confirmPwd)
                && newPwd.equals(confirmPwd);
    }

    @Override
    public void onClick(View v) {
        if (isInputValid()) {
            FYRequest req = new FYRequest(this, RequestType.Change_pwd);
            req.putParam("oldpwd", currentPwd);
            req.putParam("newpwd", newPwd);
            req.addCheckcode(SettingsUtil.getSignPrefix()+currentPwd);
            FYRestClient.sendRequest(req, new CommonResponseHandler(context) {
                @Override
                public void process(JSONObject json) {
                    Gson gson = new Gson();
                    RespModel rm = gson.fromJson(json.toString(), RespModel.class);
                    // A reply that cannot be parsed and an error reply get the same fixed failure
                    // toast.
                    if (rm == null || rm.isError()) {
                        AppUtil.showCenteredToast(context, "修改密码失败！");
                    } else {
                        AppUtil.showCenteredToast(context, "修改密码成功！");
                        // newPwd is read here when the reply arrives, so it holds whatever the
                        // last isInputValid call stored.
                        SettingsUtil.putString(101, newPwd);
                    }
                }
            });
        } else {
            AppUtil.showCenteredToast(this, "请输入完整信息！");
        }
    }
}
