// Stand-in for the pull-to-refresh library's base view (neither in the sources nor served): a LinearLayout around the
// refreshable view that the subclass makes; its layout children go into that view. A pull down from the top edge
// reports PULL_TO_REFRESH, the release starts a refresh, onRefreshComplete resets it. No header or animation.
package com.component.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Orientation { VERTICAL, HORIZONTAL }

    public enum Mode { DISABLED, PULL_FROM_START }

    public enum State { RESET, PULL_TO_REFRESH, REFRESHING }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode mode);
    }

    /** The refreshable view. */
    public T p;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private float startY = -1;
    private OnRefreshListener<T> refreshListener;
    private OnPullEventListener<T> pullEventListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        p = i(context, attrs);
        super.addView(p, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Creates the refreshable view. */
    public abstract T i(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Whether the refreshable view is scrolled to its end. */
    public abstract boolean q();

    /** Whether the refreshable view is scrolled to its start. */
    public abstract boolean r();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) p).addView(child, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) startY = r() ? event.getY() : -1;
        return event.getAction() == MotionEvent.ACTION_MOVE && startY >= 0 && event.getY() > startY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || startY < 0) return false;
        if (event.getAction() == MotionEvent.ACTION_MOVE && state == State.RESET) {
            setState(State.PULL_TO_REFRESH);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            startY = -1;
            setState(State.REFRESHING);
            if (refreshListener != null) refreshListener.onRefresh(this);
        }
        return true;
    }

    public final void onRefreshComplete() {
        setState(State.RESET);
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        this.pullEventListener = listener;
    }

    private void setState(State state) {
        if (this.state == state) return;
        this.state = state;
        if (pullEventListener != null) pullEventListener.onPullEvent(this, state, mode);
    }
}
