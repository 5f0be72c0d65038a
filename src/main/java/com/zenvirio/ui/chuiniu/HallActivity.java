/*
 * Hall screen listing brags in a pull-to-refresh list that supports both directions. It opens with
 * five local sample rows, and every onResume and every pull-down replaces them with page 1 of the
 * newest list from the server through loadList. Pull-up only runs GetDataTask, which waits and
 * then ends the refresh indicator without fetching anything. Tapping a row passes its model to
 * ChallengeActivity, and the "challenged" button requests the user's own list but only logs the
 * reply.
 */
package com.zenvirio.ui.chuiniu;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zenvirio.R;
import com.zenvirio.adapter.CuiniuAdapter;
import com.zenvirio.model.CuiNiuModel;
import com.zenvirio.model.CuiNiuTypeListResp;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRequest;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.net.RequestType;
import com.zenvirio.ui.BaseActivity;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.LogUtil;
import com.zenvirio.view.pulltorefresh.PullToRefreshBase;
import com.zenvirio.view.pulltorefresh.PullToRefreshListView;
import com.zenvirio.view.pulltorefresh.extras.SoundPullEventListener;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class HallActivity extends BaseActivity {

	private Button challengedButton;// 我挑战的牛
	PullToRefreshListView refreshList;
	CuiniuAdapter adapter;
	/**
	 * Backing list handed to the adapter. It is filled with samples before the adapter is created,
	 * so the list is never blank before the first server reply.
	 */
	private List<CuiNiuModel> items;

	/**
	 * Runs for pull-up. It sleeps about 3 seconds off the UI thread and returns an empty array
	 * that onPostExecute ignores. Its only visible effects are re-notifying the adapter and
	 * clearing the refresh indicator.
	 */
	class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			// Simulates a background job.
			try {
				// An interruption is ignored, and the task simply returns early.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			return new String[0];
		}

		@Override
		protected void onPostExecute(String[] result) {

			adapter.notifyDataSetChanged();

			// Call onRefreshComplete when the list has been refreshed.
			refreshList.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cn_hall);

		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		// Set a listener to be invoked when the list should be refreshed.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		// Because the mode is BOTH, pull-down reaches the first callback and pull-up reaches the
		// second.
		refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Formats the current time with date and time, abbreviated, and shows it as the
				// last-updated label before reloading.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Do work to refresh the list here.
				loadList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
			}
		});

		// Plays a different sound as the list enters the pull, refreshing and reset states.
		SoundPullEventListener<ListView> soundListener = new SoundPullEventListener<ListView>(this);
		soundListener.addSoundEvent(PullToRefreshBase.State.PULL_TO_REFRESH, R.raw.pull_event);
		soundListener.addSoundEvent(PullToRefreshBase.State.RESET, R.raw.reset_sound);
		soundListener.addSoundEvent(PullToRefreshBase.State.REFRESHING, R.raw.refreshing_sound);
		refreshList.setOnPullEventListener(soundListener);

		ListView actualListView = refreshList.getRefreshableView();
		// 创建和设置适配器
		items = new LinkedList<CuiNiuModel>();
		addSampleItems();
		adapter = new CuiniuAdapter(this, items);
		actualListView.setAdapter(adapter);
		// 点击进入应战页
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, ChallengeActivity.class);
				// For example, tapping the first data row gives position 1, which maps to adapter
				// item 0. The model must be Serializable for this cast and the extra to work.
				intent.putExtra(ChallengeActivity.EXTRA_CUINIU_KEY, (Serializable) adapter.getItem(position - 1));// 位置含列表头，需减一
				startActivity(intent);
			}
		});

		challengedButton = (Button) findViewById(R.id.btn_challenged);
		challengedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for page 1 of the user's own brags. The reply is only logged and does not
				// change the list.
				FYRequest request = new FYRequest(context, RequestType.cuiniu_my);// 查看我参与的牛列表
				request.putParam("page", "1");
				CommonResponseHandler handler = new CommonResponseHandler(context) {
					@Override
					public void process(JSONObject jsonObject) {
						super.process(jsonObject);
						LogUtil.log("my-niu-resp=" + jsonObject.toString());
					}
				};
				FYRestClient.sendRequest(request, handler);
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from the challenge or brag screens shows fresh
		// data.
		loadList();
	}

	/**
	 * Requests page 1 of the "new" list. Later pages are never requested, so the hall always shows
	 * the first page only.
	 */
	final void loadList() {
		FYRequest request = new FYRequest(HallActivity.this, RequestType.cuiniu_type_list);// 查看最新牛列表
		request.putParam("type", "new");
		request.putParam("page", "1");
		CommonResponseHandler handler = new CommonResponseHandler(this) {
			@Override
			public void process(JSONObject jsonObject) {
				super.process(jsonObject);
				// Ends the indicator even when the load came from onResume rather than a pull.
				// Nothing visible happens if no refresh was in progress.
				refreshList.onRefreshComplete();
				LogUtil.log("cuiniu-type-new-list=" + jsonObject.toString());
				// The whole reply is parsed by Gson into the response type, and its list replaces
				// all adapter rows, including the sample ones.
				CuiNiuTypeListResp resp = new Gson().fromJson(jsonObject.toString(), CuiNiuTypeListResp.class);// 最新牛列表
				LogUtil.log(resp.toString());
				adapter.replaceItems(resp.getList());
				// An empty result still replaces the rows, so the list goes blank, and a centered
				// toast invites the user to post one.
				if (resp.getList().isEmpty()) {
					AppUtil.showCenteredToast(HallActivity.this.context, "牛牛都被吹光了，您来放个吧！");
				}
			}
		};
		FYRestClient.sendRequest(request, handler);// 加载列表（自动刷新）
	}

	private void addSampleItems() {
		// Five placeholder rows: content gets the index appended and gold is "2" followed by the
		// index. For example, i = 3 gives gold "23".
		for (int i = 0; i < 5; i++) {
			CuiNiuModel model = new CuiNiuModel();
			model.setContent("爸爸去哪儿了？" + i);
			model.setGold("2"+i);
			items.add(model);
		}
	}
}
