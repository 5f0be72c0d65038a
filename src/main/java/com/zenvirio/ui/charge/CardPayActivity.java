/*
 * Collects a prepaid phone card's number, password, amount and channel, sends them as one signed
 * payment request, and reports the server's verdict in a toast. The channel spinner shows labels
 * from one string array, while a parallel array of ids supplies the value sent, so both resources
 * must list their entries in the same order and length. The spinner listener keeps
 * selectedChargeTypeId current, and onClick reads the form, rejects blank fields, signs the
 * request and sends it.
 */
package com.zenvirio.ui.charge;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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

import java.util.Arrays;
import java.util.List;

public class CardPayActivity extends BaseActivity implements OnClickListener {

	private Button chargeButton;
	private Dialog dialog;
	/**
	 * Display labels, where index i matches index i in chargeTypeIds.
	 */
	private String chargeTypeNames[];
	String chargeTypeIds[];
	/**
	 * Sent as the "channel" parameter; it starts at the first id so a submit without touching the
	 * spinner still carries a value, and each spinner selection overwrites it.
	 */
	String selectedChargeTypeId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardpay);
		initToolbar();
		setToolbarTitle("手机充值卡充值");

		chargeTypeNames = getResources().getStringArray(R.array.charge_type_list);
		chargeTypeIds = getResources().getStringArray(R.array.charge_type_ID);
		// Set before the listener is attached; an empty id array would throw here at start-up.
		selectedChargeTypeId = chargeTypeIds[0];

		MyAdapter showAdapter = new MyAdapter(Arrays.asList(chargeTypeNames));

		Spinner spinner = (Spinner) findViewById(R.id.charge_spinner_chargeType);
		spinner.setAdapter(showAdapter);

		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the ids array directly, so picking the third label
				// (position 2) sends chargeTypeIds[2].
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
		switch (v.getId()) {
		case R.id.btn_charge:
			// Each field is trimmed, so input made only of spaces counts as empty in the check
			// below.
			String cardId = ((EditText) findViewById(R.id.charge_et_cardId)).getText().toString().trim();
			String cardPwd = ((EditText) findViewById(R.id.charge_et_cardPwd)).getText().toString().trim();
			String money = ((EditText) findViewById(R.id.charge_et_money)).getText().toString().trim();

			// A single blank field stops the submit with a dialog, and no request is sent.
			if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(cardPwd) || TextUtils.isEmpty(money)) {
				DialogUtil.showConfirmDialog(this, "参数不能为空！");
				return;
			}

			FYRequest request = new FYRequest(this, RequestType.SJK_PAY);
			request.putParam("channel", this.selectedChargeTypeId);
			request.putParam("cardno", cardId);
			request.putParam("cardpwd", cardPwd);
			request.putParam("money", money);
			// The check code joins the sign prefix, card number and password; for prefix "P", card
			// "123" and password "456" it is "P123456". Money and channel are not part of it.
			request.addCheckcode(SettingsUtil.getSignPrefix() + cardId + cardPwd);
			FYRestClient.sendRequest(request, new CommonResponseHandler(this) {
				@Override
				public void process(JSONObject json) {
					// The whole JSON reply is mapped to RespModel, and only a non-null model whose
					// isError() is false counts as success; anything else shows the failure toast.
					RespModel respModel = new Gson().fromJson(json.toString(), RespModel.class);
					if (respModel != null && !respModel.isError()) {
						AppUtil.showCenteredToast(CardPayActivity.this.context, "充值成功，请过几分钟查询余额！");
					} else {
						AppUtil.showCenteredToast(CardPayActivity.this.context, "充值失败！");
					}
				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * Spinner adapter over the channel labels that shows each item through toString() and colours
	 * both the closed view and every dropdown row.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<?> items;

		public MyAdapter(List<?> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A view passed back by the spinner is reused, so inflation happens only when none
				// is given.
				convertView = View.inflate(context, android.R.layout.simple_spinner_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
			tv.setText(items.get(position).toString());

			tv.setTextColor(getResources().getColor(R.color.blue_light2)); // 设置颜色
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// Each dropdown row is inflated fresh and ignores convertView; passing parent with
			// false takes its layout params without attaching the row.
			convertView = getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
			CheckedTextView tv = (CheckedTextView) convertView.findViewById(android.R.id.text1);
			tv.setText(getItem(position).toString());
			tv.setTextColor(getResources().getColor(R.color.blue_light2)); // 设置颜色
			return convertView;
		}
	}
}
