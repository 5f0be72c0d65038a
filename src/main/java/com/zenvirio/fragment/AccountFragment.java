/*
 * Shows the account screen: the stored phone number, two balance fields, action buttons and a
 * child FlashFragment. Every resume sends a gold_coin request for the stored account. The response
 * caches three values in SettingsUtil and shows two of them. Button clicks open the matching
 * activity. The withdraw button instead opens WebActivity with a URL that ends in the user's uid.
 */
package com.zenvirio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvirio.R;
import com.zenvirio.net.CommonResponseHandler;
import com.zenvirio.net.FYRequest;
import com.zenvirio.net.FYRestClient;
import com.zenvirio.net.RequestType;
import com.zenvirio.nui.TransferActivity;
import com.zenvirio.ui.FYCallLogActivity;
import com.zenvirio.ui.SettingActivity;
import com.zenvirio.ui.WebActivity;
import com.zenvirio.ui.charge.ChargeActivity;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.IntentUtil;
import com.zenvirio.utils.LogUtil;
import com.zenvirio.utils.SettingsUtil;

import org.json.JSONObject;

public class AccountFragment extends BaseFragment implements View.OnClickListener{
    TextView feibiView;
    TextView feidouView;

    public static AccountFragment newInstance(){
        return new AccountFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host's options menu.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balances are fetched again each time the user comes back to
        // this screen.
        loadAccountInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        LogUtil.log(tag + "--onCreateView");
        // Inflated with a null parent, so layout params from the container are not applied.
        View view = inflater.inflate(R.layout.account_fragment, null);
        TextView phoneTv = (TextView) view.findViewById(R.id.tv_phone);
        phoneTv.setText(SettingsUtil.getString(102));
        // Kept as fields so the response handler can write to them when the request completes.
        feibiView = (TextView) view.findViewById(R.id.tv_feibi);
        feidouView = (TextView) view.findViewById(R.id.tv_feidou);
        view.findViewById(R.id.btn_detail).setOnClickListener(this);
        view.findViewById(R.id.btn_charge).setOnClickListener(this);
        view.findViewById(R.id.btn_transfer).setOnClickListener(this);
        view.findViewById(R.id.btn_withdraw).setOnClickListener(this);
        view.findViewById(R.id.rl_settings).setOnClickListener(this);
        FlashFragment flashFragment = new FlashFragment();
        // Passes the "flash" tag, so a FlashFragment already registered under it is removed first
        // when the view is created again.
        replaceFragment(R.id.frm_maimfunc, flashFragment, "flash");
        return view;
    }
    private void loadAccountInfo(){
        // context is the one BaseFragment stores in onAttach.
        final FYRequest request = new FYRequest(context, RequestType.gold_coin);
        request.setAccount(SettingsUtil.getAccount());
        CommonResponseHandler handler =  new CommonResponseHandler(context){
            @Override
            public void process(JSONObject jsonObject) {
                // Runs the base handler's processing first, then reads the three balance fields.
                super.process(jsonObject);
                String feibiStr = AppUtil.getJsonString(jsonObject, "feibi");
                String jifenStr = AppUtil.getJsonString(jsonObject, "jifen");
                String feidouStr = AppUtil.getJsonString(jsonObject, "feidou");
                // All three values are cached in settings; jifen is cached but not displayed here.
                SettingsUtil.putString(112, feibiStr);
                SettingsUtil.putString(113, jifenStr);
                SettingsUtil.putString(119, feidouStr);
                // Writes to views from onCreateView, so this depends on the view having been
                // created before the response arrives.
                feibiView.setText(feibiStr);
                feidouView.setText(feidouStr);
            }
        };
        // A background refresh: failures show no toast, and no progress indicator is shown.
        handler.setSuppressErrorToast(true);
        handler.setShowProgress(false);
        FYRestClient.sendRequest(request, handler);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Dispatches on the clicked view's id. Ids without a case do nothing.
        switch (view.getId()){
            case R.id.btn_charge:
                IntentUtil.start(context, ChargeActivity.class, false);
                break;
                case R.id.btn_transfer:
                    IntentUtil.start(context, TransferActivity.class, false);
                    break;
            case R.id.btn_detail:
                IntentUtil.start(context, FYCallLogActivity.class, false);
                break;
            case R.id.btn_withdraw:
                intent = new Intent(context, WebActivity.class);
                // The uid is appended to a fixed URL, which is passed as the "url" extra.
                intent.putExtra("url", "http://task.callservice.example/index.php/act/th/uid/"+ SettingsUtil.getUid());
                context.startActivity(intent);
                break;
            case R.id.rl_settings:
                IntentUtil.start(context, SettingActivity.class, false);
                break;
        }
    }

    @Override
    public synchronized void replaceFragment(int layoutId, Fragment fragment, String tag) {
        FragmentManager manager = this.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment existingFragment = manager.findFragmentByTag(tag);
        if (existingFragment!=null){
            transaction.remove(existingFragment);
        }
        transaction.add(layoutId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }
}
