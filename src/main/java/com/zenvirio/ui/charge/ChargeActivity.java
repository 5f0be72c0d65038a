/*
 * Top-up hub that shows one button per payment method and sends each tap to the matching screen.
 * The visibility of each button comes from a SettingsUtil flag read once in onCreate, and the
 * history button uses the same flag as the phone card button. Buttons set to GONE receive no taps,
 * so onClick only sees enabled methods.
 */
package com.zenvirio.ui.charge;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenvirio.R;
import com.zenvirio.ui.BaseActivity;
import com.zenvirio.ui.WebActivity;
import com.zenvirio.utils.IntentUtil;
import com.zenvirio.utils.SettingsUtil;

public class ChargeActivity extends BaseActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge);
		initToolbar();
		setToolbarTitle("充值");

		findViewById(R.id.btn_card_pay).setOnClickListener(this);
		// Visibility is decided only here, so a setting changed while this screen is open takes
		// effect the next time it is created.
		findViewById(R.id.btn_card_pay).setVisibility(SettingsUtil.isCardPayEnabled(context) ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_feelyoucardpay).setOnClickListener(this);
		findViewById(R.id.btn_feelyoucardpay).setVisibility(SettingsUtil.isZenvirioCardPayEnabled(context) ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_alipay).setOnClickListener(this);
		findViewById(R.id.btn_alipay).setVisibility(SettingsUtil.isAlipayEnabled(context) ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_query).setOnClickListener(this);
		// History is offered only when phone card payment is enabled, because it reads the same
		// flag as the card pay button.
		findViewById(R.id.btn_query).setVisibility(SettingsUtil.isCardPayEnabled(context) ? View.VISIBLE : View.GONE);

		if ("brandapp".equals("partnerbrand") || "brandapp".equals("vip") || "brandapp".equals("hdd")) {
			findViewById(R.id.tv_chargeTitle).setVisibility(View.GONE);
			findViewById(R.id.tv_chargeInfo).setVisibility(View.GONE);
		} else {
			findViewById(R.id.tv_chargeTitle).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_chargeInfo).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		String url;
		switch (v.getId()) {
		case R.id.btn_card_pay:
			IntentUtil.start(context, CardPayActivity.class, false);
			break;

		case R.id.btn_feelyoucardpay:
			IntentUtil.start(context, ZenvirioCardPayActivity.class, false);
			break;

		case R.id.btn_query:
			IntentUtil.start(context, CardRecordActivity.class, false);
			break;
		case R.id.btn_alipay:
			// The payment page URL carries the user's uid as a query parameter and is loaded in
			// WebActivity.
			url = "https://wap.payments.example/alipay_apk.php?uid=" + SettingsUtil.getUid();
			IntentUtil.startActivityWithUrl(context, WebActivity.class, false, url);
			break;
		default:
			break;
		}
	}
}
