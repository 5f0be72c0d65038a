/*
 * Turns vertical drags on a wrapped view into refresh requests. dispatchTouchEvent passes each
 * move's distance from the down point to onPull. onPull arms PULL_TO_REFRESH once the drag passes
 * the threshold at an end the mode allows and the subclass reports ready. The release then sets
 * REFRESHING and calls the listener method for that direction. setState is the one path for
 * changes: it rewrites the indicator text and then tells the pull-event listener. The owner must
 * call onRefreshComplete when its work ends, because nothing else leaves REFRESHING.
 */
package com.zenvirio.view.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view so that pulling it down at its top, or up at its bottom, asks for a
 * refresh. A pull past the threshold and a release set REFRESHING and call the listener for that
 * end; onRefreshComplete goes back to RESET. Every state change goes to the pull-event listener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * BOTH allows either end and DISABLED allows neither, so a DISABLED view never arms a
         * pull.
         */
        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    public interface ILoadingLayout {
        void setLastUpdatedLabel(CharSequence label);
    }

    /**
     * Scaled by screen density in onPull: at density 2.0 the drag must exceed 80 pixels.
     */
    private static final int PULL_THRESHOLD_DP = 40;

    private final T refreshableView;
    /** The pull indicator: what a pull does now, and when the list was last updated. */
    protected final TextView indicatorView;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    /**
     * Keeps the end of the last armed pull; it picks the listener method on release and is
     * reported with every later state change, RESET included.
     */
    private Mode pullDirection = Mode.PULL_FROM_START;
    private CharSequence lastUpdatedLabel;
    /**
     * Set only on ACTION_DOWN, so every move is measured from where the finger first touched, not
     * from the previous move.
     */
    private float downY;
    private OnRefreshListener2<T> refreshListener;
    private OnPullEventListener<T> pullEventListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicatorView = new TextView(context);
        indicatorView.setGravity(android.view.Gravity.CENTER);
        // This runs from the base constructor, so a subclass's implementation runs before that
        // subclass's own field initializers and constructor body.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Sets the initial prompt; indicatorView is never added to this layout here, so a subclass
        // has to place it.
        showState();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.refreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        this.pullEventListener = listener;
    }

    /**
     * Every call returns a new proxy, but all of them write the same label and redraw the
     * indicator at once.
     */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                lastUpdatedLabel = label;
                showState();
            }
        };
    }

    /**
     * Does nothing in RESET, so a repeated call does not notify the pull-event listener again.
     */
    public void onRefreshComplete() {
        if (state != State.RESET) {
            setState(State.RESET);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                onPull(event.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
                // Only an armed pull refreshes on release; a release in RESET or during REFRESHING
                // passes through with no change.
                if (state == State.PULL_TO_REFRESH) {
                    setState(State.REFRESHING);
                    if (refreshListener != null) {
                        if (pullDirection == Mode.PULL_FROM_START) {
                            refreshListener.onPullDownToRefresh(this);
                        } else {
                            refreshListener.onPullUpToRefresh(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture disarms a pending pull but leaves a running refresh alone.
                if (state == State.PULL_TO_REFRESH) {
                    setState(State.RESET);
                }
                break;
            default:
                break;
        }
        // The event always reaches the children as well, so the wrapped view keeps scrolling
        // during a pull.
        return super.dispatchTouchEvent(event);
    }

    private void onPull(float distance) {
        // Only a resting view can arm, so once armed, dragging back under the threshold does not
        // disarm; releasing still refreshes.
        if (state != State.RESET) {
            return;
        }
        float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
        // A positive distance means the finger moved down, which is a pull from the start; at
        // density 3 a 150-pixel drag exceeds the 120-pixel threshold and arms it if the view is at
        // its top.
        if (distance > threshold && mode.allowsStart() && isReadyForPullStart()) {
            pullDirection = Mode.PULL_FROM_START;
            setState(State.PULL_TO_REFRESH);
        } else if (-distance > threshold && mode.allowsEnd() && isReadyForPullEnd()) {
            pullDirection = Mode.PULL_FROM_END;
            setState(State.PULL_TO_REFRESH);
        }
    }

    private void setState(State newState) {
        state = newState;
        // The text is updated before the listener runs, so the listener already sees the new
        // prompt.
        showState();
        if (pullEventListener != null) {
            pullEventListener.onPullEvent(this, newState, pullDirection);
        }
    }

    private void showState() {
        String text;
        if (state == State.REFRESHING) {
            text = "正在刷新...";
        } else if (state == State.PULL_TO_REFRESH) {
            text = "松开刷新";
        } else {
            text = "下拉刷新";
        }
        // A non-empty label set through the loading-layout proxy goes on a second line under the
        // prompt.
        if (!TextUtils.isEmpty(lastUpdatedLabel)) {
            text += "\n最后更新：" + lastUpdatedLabel;
        }
        indicatorView.setText(text);
    }
}
