/*
 * Screen for answering someone else's brag, opened with a CuiNiuModel passed in the intent under
 * EXTRA_CUINIU_KEY. It shows the sponsor, content and stake, then records the user's pick of
 * answer 1 or 2 directly into that same model. Send builds the challenge request from the model
 * and hands the reply to DialogUtil.showResult, which displays win or lose and finishes this
 * activity once the dialog is dismissed.
 */
package com.zenvirio.ui.chuiniu;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvirio.R;
import com.zenvirio.model.CuiNiuModel;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.ui.BaseActivity;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.LogUtil;

import org.json.JSONObject;

public class ChallengeActivity extends BaseActivity {

	/**
	 * Extra key that HallActivity uses to attach the tapped list item.
	 */
	public static final String EXTRA_CUINIU_KEY = "cuiniu";

	private Button sendButton;
	private Button cancelButton;

	private TextView sponsorView;
	private TextView contentView;
	private TextView goldView;
	RadioButton radio1;
	RadioButton radio2;
	private RadioGroup answerGroup;
	CuiNiuModel model;
	private int flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cn_challenge);

		// The intent must carry extras holding a serializable CuiNiuModel. Without any extras,
		// getExtras returns null and this line throws.
		model = (CuiNiuModel) getIntent().getExtras().getSerializable(EXTRA_CUINIU_KEY);
		
		LogUtil.log("ChallengeActivity=" + model);
		sponsorView = (TextView) findViewById(R.id.tv_sponsor);
		contentView = (TextView) findViewById(R.id.tv_content);
		goldView = (TextView) findViewById(R.id.tv_gold);

		answerGroup = (RadioGroup) findViewById(R.id.rg_answer);
		radio1 = (RadioButton) findViewById(R.id.rb1);
		radio2 = (RadioButton) findViewById(R.id.rb2);

		showDetails();
		// Set after showDetails and before the listener is attached. Whatever answer the passed-in
		// model carried is overwritten, so option 1 is sent unless the user changes the radio.
		model.setAnswer("1");
		answerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radio1.getId()) {
					model.setAnswer("1");
				} else if (checkedId == radio2.getId()) {
					model.setAnswer("2");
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
				// A new handler is created per click, so each send gets its own result dialog.
				CommonResponseHandler bh = new CommonResponseHandler(context) {
					@Override
					public void process(JSONObject jsonObject) {
						super.process(jsonObject);
						// Only ret == 1 counts as a win. Any other value shows the lose styling,
						// with the server's msg as the text.
						int ret = AppUtil.getJsonInt(jsonObject, "ret");
						String msg = AppUtil.getJsonString(jsonObject, "msg");
						DialogUtil.showResult(ChallengeActivity.this.context, ret == 1, msg);
					}
				};
				// Without this, failure replies would not reach process, and a lost or rejected
				// challenge would show no result dialog.
				bh.setProcessErrorResponses(true);// 失败响应也需要处理
				FYRestClient.sendRequest(model.getChallengeReq(context), bh);
			}
		});
	}

	/**
	 * Copies the model's sponsor, content and gold strings into the three labels. It needs the
	 * views found first, which is why onCreate calls it after the findViewById calls.
	 */
	private void showDetails() {
		sponsorView.setText(model.getSponsor());
		contentView.setText(model.getContent());
		goldView.setText(model.getGold());
	}

}
