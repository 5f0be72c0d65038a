/*
 * Plays the sound resource registered for a pull state each time a pull-to-refresh view reports
 * that state; states with no resource stay silent.
 */
package com.zenvirio.view.pulltorefresh.extras;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.zenvirio.view.pulltorefresh.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays a sound when the pull reaches a state that has one.
 */
public class SoundPullEventListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {
    private final Context context;
    /**
     * Holds one resource per state; adding a second one for the same state replaces the first.
     */
    private final Map<PullToRefreshBase.State, Integer> sounds = new HashMap<PullToRefreshBase.State, Integer>();
    private MediaPlayer player;

    public SoundPullEventListener(Context context) {
        this.context = context;
    }

    public void addSoundEvent(PullToRefreshBase.State state, int resId) {
        sounds.put(state, resId);
    }

    @Override
    public void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state,
                            PullToRefreshBase.Mode direction) {
        Integer resId = sounds.get(state);
        if (resId != null) {
            // The previous player is released before a new one is made, so at most one is held;
            // MediaPlayer.create returns null when it cannot make the player, hence the check.
            if (player != null) {
                player.release();
            }
            player = MediaPlayer.create(context, resId);
            if (player != null) {
                player.start();
            }
        }
    }
}
