/*
 * Submits a prepaid card's number and password for top-up and reports success or failure in a
 * toast. The channel spinner is filled from the same two string arrays as the phone card screen
 * and keeps selectedChargeTypeId current as the user picks. onClick reads and trims the form,
 * rejects blanks, signs the card number and password, and sends them.
 */
package com.zenvirio.ui.charge;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenvirio.R;
import com.zenvirio.model.RespModel;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRequest;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.net.RequestType;
import com.zenvirio.ui.BaseActivity;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.DialogUtil;
import com.zenvirio.utils.SettingsUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ZenvirioCardPayActivity extends BaseActivity implements OnClickListener {

	private Button chargeButton;
	private Dialog dialog;
	private String chargeTypeNames[];
	String chargeTypeIds[];
	String selectedChargeTypeId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feelyoucardpay);
		initToolbar();
		setToolbarTitle("充值卡充值");

		chargeTypeNames = getResources().getStringArray(R.array.charge_type_list);
		chargeTypeIds = getResources().getStringArray(R.array.charge_type_ID);
		// Seeded with the first id, so the id array must not be empty.
		selectedChargeTypeId = chargeTypeIds[0];

		// The adapter reads its labels straight from the array resource, so its positions match
		// chargeTypeIds only while both arrays keep the same order.
		ArrayAdapter<CharSequence> showAdapter = ArrayAdapter.createFromResource(this, R.array.charge_type_list,
				android.R.layout.simple_spinner_item);
		showAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Spinner spinner = (Spinner) findViewById(R.id.charge_spinner_chargeType);
		spinner.setAdapter(showAdapter);

		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedChargeTypeId = chargeTypeIds[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		chargeButton = (Button) findViewById(R.id.btn_charge);
		chargeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Fields are trimmed, so input made only of spaces counts as empty.
		String cardId = ((EditText) findViewById(R.id.charge_et_cardId)).getText().toString().trim();
		String cardPwd = ((EditText) findViewById(R.id.charge_et_cardPwd)).getText().toString().trim();
		String money = ((EditText) findViewById(R.id.charge_et_money)).getText().toString().trim();
		money = "123"; // 输入的金额不提交，固定值只用于下面的校验

		// Because money is fixed above, only a blank card number or password shows the dialog and
		// returns here.
		if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(cardPwd) || TextUtils.isEmpty(money)) {
			DialogUtil.showConfirmDialog(this, "参数不能为空！");
			return;
		}

		FYRequest request = new FYRequest(context, RequestType.card_pay_json);
		request.putParam("cardno", cardId);
		request.putParam("cardpwd", cardPwd);
		// The check code is passed as three separate parts (sign prefix, card number, password)
		// rather than as one joined string.
		request.addCheckcode(SettingsUtil.getSignPrefix(), cardId, cardPwd);
		FYRestClient.sendRequest(request, new CommonResponseHandler(this) {
			@Override
			public void process(JSONObject json) {
				// Success means a non-null RespModel whose isError() is false; a null mapping or
				// an error flag both show the failure toast.
				RespModel respModel = new Gson().fromJson(json.toString(), RespModel.class);
				if (respModel != null && !respModel.isError()) {
					AppUtil.showCenteredToast(ZenvirioCardPayActivity.this.context, "充值成功，请过几分钟查询余额！");
				} else {
					AppUtil.showCenteredToast(ZenvirioCardPayActivity.this.context, "充值失败！");
				}
			}
		});
	}
}
