/*
 * Shows the user's call log list. onCreate sends one fy_calllog request, attaches contact names to
 * the returned entries and shows them in a RecyclerView. A FYCallLogClickEvent arriving over
 * EventBus records the chosen entry and its position, then opens a dialog whose options dial the
 * number in three ways or delete the entry. Deletion sends del_calllog and, on a successful reply,
 * removes that index from both the list and the adapter. selectedLog, selectedPosition, callLogs
 * and adapter are shared between these steps.
 */
package com.zenvirio.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenvirio.MyApp;
import com.zenvirio.R;
import com.zenvirio.adapter.FYCallLogAdapter2;
import com.zenvirio.event.FYCallLogClickEvent;
import com.zenvirio.model.ContactBean;
import com.zenvirio.model.FYCallLogModel;
import com.zenvirio.model.FYCalllogResp;
import com.zenvirio.model.RespModel;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRequest;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.net.RequestType;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.SettingsUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

public class FYCallLogActivity extends EventBusActivity {

    RecyclerView callLogList;
    FYCallLogAdapter2 adapter;
    FYCallLogModel selectedLog;
    int selectedPosition;
    /**
     * Stays null until a reply with a non-empty list arrives.
     */
    List<FYCallLogModel> callLogs; //下载到的通话详单数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fycalllog);
        initToolbar();
        setToolbarTitle("通话详单");
        callLogList = (RecyclerView) findViewById(R.id.lv_calllog);

        callLogList.setLayoutManager(new LinearLayoutManager(this));
        callLogList.setItemAnimator(new DefaultItemAnimator());

        CommonResponseHandler rh = new CommonResponseHandler(context) {
            @Override
            public void process(JSONObject json) {
                // The base handler's process runs before parsing here. A null model or an empty
                // list gets a toast and leaves the RecyclerView without an adapter.
                super.process(json);
                Gson gson = new Gson();
                FYCalllogResp clr = gson.fromJson(json.toString(),
                        FYCalllogResp.class);
                if (clr == null) {
                    AppUtil.showCenteredToast(context, "请求出错！");
                    return;
                }
                if (AppUtil.isListEmpty(clr.getList())) {
                    AppUtil.showCenteredToast(context, "暂无数据！" + clr.getMsg());
                } else {
                    callLogs = clr.getList();
                    // Names are filled before the adapter is built, so the first render already
                    // shows them.
                    fillDisplayNames(callLogs);

                    adapter = new FYCallLogAdapter2(context, callLogs);
                    callLogList.setAdapter(adapter);
                }

            }
        };
        rh.setProcessErrorResponses(true);
        FYRequest req = new FYRequest(this, RequestType.fy_calllog);
        req.putParam("type", "20");
        req.addCheckcode(SettingsUtil.getSignPrefix());
        FYRestClient.sendRequest(req, rh);
    }

    public void onEvent(FYCallLogClickEvent event)
    {
        selectedLog = event.getCallLog();
        // deleteCallLog keeps this position from when it sends the request until the reply
        // arrives.
        selectedPosition = event.getPosition();

        showOptionsDialog(context);
    }

    final void deleteCallLog() {
        final int position = selectedPosition;
        CommonResponseHandler rh = new CommonResponseHandler(context) {
            @Override
            public void process(JSONObject json) {
                super.process(json);
                Gson gson = new Gson();
                RespModel rm = gson.fromJson(json.toString(),
                        RespModel.class);
                // A null model gets a fixed toast, while an error reply shows the server's own
                // message instead.
                if (rm == null) {
                    AppUtil.showCenteredToast(context, "请求失败！");
                    return;
                }
                if (rm.isError()) {
                    AppUtil.showCenteredToast(context, rm.getMsg());
                } else {
                    // The list entry is removed before notifyItemRemoved so the adapter's count
                    // already matches. For position 2 in a list of 5, the list drops to 4 and row
                    // 2 animates out.
                    callLogs.remove(position);
                    adapter.notifyItemRemoved(position);
                }
            }
        };
        rh.setProcessErrorResponses(true);
        FYRequest req = new FYRequest(this, RequestType.del_calllog);
        req.putParam("callid", selectedLog.getId());
        // The checkcode is the sign prefix followed by the entry's id, the same id sent as callid.
        req.addCheckcode(SettingsUtil.getSignPrefix()+selectedLog.getId());
        FYRestClient.sendRequest(req, rh);
    }

    public void showOptionsDialog(final Context context) {
        // The dialog's which index follows this array order: 0 and 1 go to dialNumber, the second
        // with "9" in front of the number; 2 goes to callNumber; 3 deletes.
        String[] options = new String[] { "匿名电话(分钟扣费)", "实名电话(按次扣费)", "普通电话(扣手机费)", "删除" };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(selectedLog.getBj())
               .setItems(options,
                new DialogInterface.OnClickListener() {
                    // selectedLog is read when an option is tapped, not when the dialog was built.
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                AppUtil.dialNumber(context, selectedLog.getBj());
                                break;
                            case 1:
                                AppUtil.dialNumber(context, "9" + selectedLog.getBj());
                                break;
                            case 2:
                                AppUtil.callNumber(context, selectedLog.getBj());
                                break;
                            case 3:
                                deleteCallLog();
                                break;
                            default:
                                break;
                        }
                    }
                });
        builder.show();
    }

    /**
     * Matches each entry's number against the application's contacts by exact string equality and
     * takes the first contact that matches. Entries with no match keep their existing display
     * name. Cost grows with the number of entries times the number of contacts.
     */
    protected void fillDisplayNames(List<FYCallLogModel> callLogs) {
        //显示通话详单时，同时显示通话记录的姓名
        List<ContactBean> contacts = ((MyApp) getApplication()).getContacts();
        FYCallLogModel callLog;
        ContactBean contact;
        for (int i = 0; i < callLogs.size(); ++i) {
            callLog = callLogs.get(i);
            for (int j = 0; j < contacts.size(); ++j) {
                contact = contacts.get(j);
                if (callLog.getBj().equals(contact.getPhoneNum())) {
                    callLog.setDisplayName(contact.getDisplayName());
                    break;
                }
            }
        }
    }

}
