/*
 * Entry menu for the brag game: one button opens the brag-posting screen, one opens the hall list,
 * and one shows the rules dialog.
 */
package com.zenvirio.ui.chuiniu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenvirio.R;
import com.zenvirio.ui.BaseActivity;

public class MainCNActivity extends BaseActivity {

	private Button bragButton;// /发牛
	private Button hallButton;// 大厅页
	private Button ruleButton;// 游戏规则

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cn_main);

		bragButton = (Button) findViewById(R.id.btn_brag);
		bragButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainCNActivity.this, BragActivity.class));
			}
		});
		hallButton = (Button) findViewById(R.id.btn_hall);
		hallButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainCNActivity.this, HallActivity.class));
			}
		});
		ruleButton = (Button) findViewById(R.id.btn_rule);
		ruleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the rules through DialogUtil.showInfo. Unlike the result dialog, closing
				// it keeps this menu open.
				DialogUtil.showInfo(context);
			}
		});
	}
}
