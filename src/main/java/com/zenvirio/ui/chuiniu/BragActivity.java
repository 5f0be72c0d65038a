/*
 * Screen for posting a new brag: the user types a statement, two candidate answers and a gold
 * stake, and marks the correct answer with a radio group. The radio listener keeps the choice in
 * the answer field, and buildModel copies that field together with the four text inputs into a
 * fresh CuiNiuModel each time Send is pressed. The launch request built from that model is sent
 * only when none of the five values is empty. When the server replies, a confirm dialog shows its
 * "msg", and confirming it closes the screen.
 */
package com.zenvirio.ui.chuiniu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvirio.R;
import com.zenvirio.model.CuiNiuModel;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRequest;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.net.RequestType;
import com.zenvirio.ui.BaseActivity;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.SettingsUtil;
import com.zenvirio.utils.SystemUtil;

import org.json.JSONObject;

public class BragActivity extends BaseActivity {
	private Button sendButton;
	private Button cancelButton;

	private TextView goldLabel;
	private EditText contentInput;
	private EditText answer1Input;
	private EditText answer2Input;
	private EditText goldInput;
	private RadioGroup answerGroup;
	RadioButton radio1;
	RadioButton radio2;
	/**
	 * Holds "1" or "2" for the option marked correct, and starts as "1". A send made without
	 * touching the radios therefore submits option 1 as the answer.
	 */
	String answer = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cn_brag);
		goldLabel = (TextView) findViewById(R.id.tv_mygold);// 我的家当label

		contentInput = (EditText) findViewById(R.id.et_content);
		answer1Input = (EditText) findViewById(R.id.et_answer1);
		answer2Input = (EditText) findViewById(R.id.et_answer2);
		goldInput = (EditText) findViewById(R.id.et_gold);
		answerGroup = (RadioGroup) findViewById(R.id.rg_answer);

		radio1 = (RadioButton) findViewById(R.id.rb1);
		radio2 = (RadioButton) findViewById(R.id.rb2);
		answerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Compares against the ids of the two known buttons. Any other checked id,
				// including -1 when the group is cleared, leaves the previous answer unchanged.
				if (checkedId == radio1.getId()) {
					answer = "1";
				} else if (checkedId == radio2.getId()) {
					answer = "2";
				}
			}
		});

		cancelButton = (Button) findViewById(R.id.btn_no);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sendButton = (Button) findViewById(R.id.btn_ok);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared model field is replaced on every press, so it always reflects the
				// inputs as they were at the last send.
				model = buildModel();
				// Base processing runs first. Then the server's "msg" text is shown in a confirm
				// dialog, and its button finishes this activity, so the user only leaves after a
				// reply arrives.
				CommonResponseHandler bh = new CommonResponseHandler(context) {
					@Override
					public void process(JSONObject jsonObject) {
						super.process(jsonObject);
						com.zenvirio.utils.DialogUtil.showConfirmDialog(BragActivity.this.context,
								AppUtil.getJsonString(jsonObject, "msg"),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										BragActivity.this.finish();
									}
								});
					}
				};
				// Gate on all five values. If any one is empty, no request is sent and this click
				// does nothing more here.
				if (!AppUtil
						.isAnyEmpty(model.getContent(), model.getAnswer1(), model.getAnswer2(), model.getAnswer(),
								model.getGold())) {
					FYRestClient.sendRequest(model.getLaunchReq(context), bh);// 发牛
				}
			}
		});
	}
	
	/**
	 * Builds a new model on each call instead of reusing one. The four text values go through
	 * getRequiredText, and the answer is the value last set by the radio listener.
	 */
	final CuiNiuModel buildModel() {
		CuiNiuModel model = new CuiNiuModel();
		model.setContent(AppUtil.getRequiredText(contentInput));
		model.setAnswer1(AppUtil.getRequiredText(answer1Input));
		model.setAnswer2(AppUtil.getRequiredText(answer2Input));
		model.setGold(AppUtil.getRequiredText(goldInput));
		model.setAnswer(answer);
		return model;
	}
	
	CuiNiuModel model;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the balance label is refreshed whenever the user comes back to
		// this screen, with the coin suffix appended.
		goldLabel.setText(SettingsUtil.getString(112) + "币");
	}

	// 检查帐户余额(balence)
	private void requestBalance() {
		FYRequest request = new FYRequest(this, RequestType.balence);// 封装请求参数
		String checkCode = SystemUtil.digest(AppUtil.getStoredValue(this) + "CHECKCODE_SALT");
		request.putParam("checkcode", checkCode);
		CommonResponseHandler bh = new CommonResponseHandler(this) {
			@Override
			public void process(JSONObject jsonObject) {
				super.process(jsonObject);
			}
		};
	}
}
