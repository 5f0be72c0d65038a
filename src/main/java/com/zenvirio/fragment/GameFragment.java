/*
 * The screen for the earning tab: four buttons, each leading elsewhere. onCreateView inflates the
 * layout and makes this fragment the click listener for all four, and onClick picks the target by
 * view id. Three buttons open screens through IntentUtil without finishing anything. The fourth
 * hands over to AppUtil.openOrDownloadGame.
 */
package com.zenvirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvirio.R;
import com.zenvirio.ui.WallActivity;
import com.zenvirio.ui.charge.ExchangeHuafeiActivity;
import com.zenvirio.ui.chuiniu.MainCNActivity;
import com.zenvirio.utils.AppUtil;
import com.zenvirio.utils.IntentUtil;

/**
 * 赚话费 tab: the brag game, the offer wall, 飞币换话费 and the game plaza.
 */
public class GameFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Takes no arguments, so nothing is placed in a Bundle.
     */
    public static GameFragment newInstance() {
        return new GameFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_fragment, container, false);
        view.findViewById(R.id.btn_cuiniu).setOnClickListener(this);
        view.findViewById(R.id.btn_wall).setOnClickListener(this);
        view.findViewById(R.id.btn_exchange).setOnClickListener(this);
        view.findViewById(R.id.btn_game_plaza).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cuiniu:
                // false keeps the host screen open behind the new one; context comes from
                // BaseFragment.
                IntentUtil.start(context, MainCNActivity.class, false);
                break;
            case R.id.btn_wall:
                IntentUtil.start(context, WallActivity.class, false);
                break;
            case R.id.btn_exchange:
                IntentUtil.start(context, ExchangeHuafeiActivity.class, false);
                break;
            case R.id.btn_game_plaza:
                // The game plaza is opened or fetched through AppUtil rather than by a screen of
                // this app.
                AppUtil.openOrDownloadGame(context, true);
                break;
            default:
                break;
        }
    }
}
