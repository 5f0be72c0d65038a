/*
 * Shows the user's prepaid card payment history. onCreate binds an initially empty list to a
 * ChargeRecAdapter and then fetches the records once from the server. The response handler maps
 * the reply, shows a toast for a null reply or an empty list, and otherwise hands the records to
 * the adapter.
 */
package com.zenvirio.ui.charge;

import android.os.Bundle;
import android.widget.ListView;

import com.zenvirio.R;
import com.zenvirio.adapter.ChargeRecAdapter;
import com.zenvirio.model.ChargeRecModel;
import com.zenvirio.model.SJKPayListResp;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRequest;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.net.RequestType;
import com.zenvirio.ui.BaseActivity;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.SettingsUtil;
import com.zenvirio.utils.TimeUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CardRecordActivity extends BaseActivity {
	ChargeRecAdapter adapter;
	private ListView listView;
	private List<ChargeRecModel> records;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_record);
		initToolbar();
		setToolbarTitle("充值卡充值记录");

		listView = (ListView) findViewById(R.id.lv_charge);
		// This list is shared with the adapter, which receives the server's records later through
		// addRecordsFirst.
		records = new ArrayList<ChargeRecModel>();
		adapter = new ChargeRecAdapter(this, records);
		listView.setAdapter(adapter);

		loadRecords();
	}

	private void loadRecords() {
		FYRequest request = new FYRequest(this, RequestType.SJK_PAY_LIST);
		// The check code is the sign prefix joined with the current date-time string, and the
		// request sets no other parameters.
		request.addCheckcode(SettingsUtil.getSignPrefix() + TimeUtils.getDateTimeString());
		FYRestClient.sendRequest(request, new CommonResponseHandler(this) {
			@Override
			public void process(JSONObject json) {
				SJKPayListResp resp = new Gson().fromJson(json.toString(), SJKPayListResp.class);
				if (resp == null) {
					AppUtil.showCenteredToast(CardRecordActivity.this.context, "请求失败！");
					return;
				}

				if (AppUtil.isListEmpty(resp.getLists())) {
					AppUtil.showCenteredToast(CardRecordActivity.this.context, "无手机充值卡充值记录！");
					return;
				}

				// Only a non-null reply with a non-empty list reaches this call.
				adapter.addRecordsFirst(resp.getLists());
			}
		});
	}
}
