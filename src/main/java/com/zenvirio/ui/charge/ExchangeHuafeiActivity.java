/*
 * Lets the user spend the in-app coin balance on phone credit. onCreate fills the balance and
 * phone fields from stored settings and then requests the list of exchange options. When the reply
 * arrives, showFeeList stores the list in fees, fills the spinner and may show a minimum-balance
 * tip. Both the spinner listener and showFeeList write selectedZcId, which onClick sends in a
 * signed exchange request before showing the reply's message as a toast. Until the list arrives,
 * selectedZcId stays empty, so the exchange button only shows the empty-parameter dialog.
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
import android.widget.CheckedTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvirio.R;
import com.zenvirio.model.FeeListResp;
import com.zenvirio.model.FeeModel;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRequest;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.net.RequestType;
import com.zenvirio.ui.BaseActivity;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.DialogUtil;
import com.zenvirio.utils.LogUtil;
import com.zenvirio.utils.SettingsUtil;
import com.zenvirio.utils.TimeUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

public class ExchangeHuafeiActivity extends BaseActivity implements OnClickListener {

	private Dialog dialog; // 弹出的窗口
	/**
	 * Set only when a non-empty option list arrives; the spinner listener indexes it by position,
	 * so it must be the same list the adapter shows.
	 */
	List<FeeModel> fees;
	private TextView goldView;
	private TextView mobileView;
	private TextView tipView; // 可以换话费提示
	private Spinner feeSpinner; // 话费列表
	/**
	 * The zc id of the chosen option, empty until showFeeList runs.
	 */
	String selectedZcId = "";
	private String[] chargeTypeNames;
	private String[] chargeTypeIds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_huafei);
		initToolbar();
		setToolbarTitle("飞币换话费");

		((TextView) findViewById(R.id.tv_gold)).setText(SettingsUtil.getString(112));
		((TextView) findViewById(R.id.tv_mobile)).setText(SettingsUtil.getString(102));

		feeSpinner = (Spinner) findViewById(R.id.sp_fee);
		tipView = (TextView) findViewById(R.id.tv_tip);

		CommonResponseHandler rspHandler = new CommonResponseHandler(context) {
			@Override
			public void process(JSONObject json) {
				// The base handler runs first, and the reply is then mapped and shown only when it
				// holds at least one option; otherwise a "no data" toast appears.
				super.process(json);
				LogUtil.debug("FeeList-Json=" + json.toString());
				FeeListResp respModel = new Gson().fromJson(json.toString(), FeeListResp.class);
				if (respModel != null && !AppUtil.isListEmpty(respModel.getLists())) {
					showFeeList(respModel);
				} else {
					AppUtil.showCenteredToast(ExchangeHuafeiActivity.this.context, "暂无数据！");
				}
			}
		};
		rspHandler.setProcessErrorResponses(true);

		FYRequest request = new FYRequest(this, RequestType.get_fee_rate);
		// One timestamp is used both as the time_stamp parameter and in the check code, so the two
		// values always match.
		String timeStamp = TimeUtils.getTimeStamp();
		request.putParam("time_stamp", timeStamp);
		request.addCheckcode(SettingsUtil.getSignPrefix() + timeStamp);
		FYRestClient.sendRequest(request, rspHandler);

		feeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// fees is the same list the adapter was built from, so the id belongs to the label
				// the user sees.
				selectedZcId = fees.get(position).getZc_id();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		findViewById(R.id.btn_exchange).setOnClickListener(this);
	}

	protected void showFeeList(FeeListResp resp) {
		// A keep_gold of zero skips the tip and leaves tipView as the layout set it; for 50, the
		// tip says 50 coins must stay in the account.
		if (resp.getKeep_gold() != 0) {
			String tip = "提示：充值后账户必须留有" + resp.getKeep_gold() + "飞币，否则不能直充话费！";
			AppUtil.setTextOrHide(tipView, tip);
		}

		fees = resp.getLists();
		// The first option is preselected so an id is set even if the listener never fires; this
		// method is only called with a non-empty list, so index 0 exists.
		selectedZcId = fees.get(0).getZc_id();
		MyAdapter feeAdapter = new MyAdapter(resp.getLists());
		feeSpinner.setAdapter(feeAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exchange:
			// The id is empty until the option list has loaded, so an early tap shows a dialog
			// instead of sending.
			if (TextUtils.isEmpty(selectedZcId)) {
				DialogUtil.showConfirmDialog(this, "参数不能为空！");
				return;
			}
			CommonResponseHandler rspHandler = new CommonResponseHandler(context) {
				@Override
				public void process(JSONObject json) {
					super.process(json);
					// The reply's "msg" field is shown as it is, without checking for success.
					AppUtil.showToast(ExchangeHuafeiActivity.this.context, AppUtil.getJsonString(json, "msg"));
				}
			};
			rspHandler.setProcessErrorResponses(true);

			FYRequest request = new FYRequest(this, RequestType.exchange_huafei);
			String timeStamp = TimeUtils.getTimeStamp();
			request.putParam("time_stamp", timeStamp);
			request.putParam("zc_id", selectedZcId);
			// The check code is the prefix, then the timestamp, then the zc id; timestamp "T" and
			// id "7" give the prefix followed by "T7".
			request.addCheckcode(SettingsUtil.getSignPrefix() + timeStamp + selectedZcId);
			FYRestClient.sendRequest(request, rspHandler);
			break;

		default:
			break;
		}
	}

	/**
	 * Shows each fee option through its toString(), coloured in both the closed view and the
	 * dropdown rows.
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
				convertView = View.inflate(context, android.R.layout.simple_spinner_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
			tv.setText(items.get(position).toString());

			tv.setTextColor(getResources().getColor(R.color.blue_light2)); // 设置颜色
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			convertView = getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
			CheckedTextView tv = (CheckedTextView) convertView.findViewById(android.R.id.text1);
			tv.setText(getItem(position).toString());
			tv.setTextColor(getResources().getColor(R.color.blue_light2)); // 设置颜色
			return convertView;
		}
	}
}
