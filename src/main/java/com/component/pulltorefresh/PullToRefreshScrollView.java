/*
 * Vertical pull-to-refresh container around a ScrollView: i builds the inner scroll view, and q
 * and r answer the bottom and top edge checks from scroll offsets. After its normal over-scroll
 * handling, the inner view forwards each over-scroll, with its own scroll range, to g.d.a.c.c.
 */
package com.component.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.component.resources.values.Ids;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ScrollView i(Context context, AttributeSet attrs) {
        ScrollView scrollView = new PullToRefreshScrollView.a(context, attrs);
        scrollView.setId(Ids.scrollView);
        return scrollView;
    }

    @Override
    public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    public boolean q() {
        View child = this.p.getChildAt(0);
        // True once p's scroll offset reaches its first child's height minus this container's
        // height; with no child it is false.
        return (child != null) && (this.p.getScrollY() >= child.getHeight() - getHeight());
    }

    @Override
    public boolean r() {
        return this.p.getScrollY() == 0;
    }

    public final class a extends ScrollView {
        public a(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        // How far the content can scroll beyond the visible area
        public final int a() {
            // The range is the child height minus the padded viewport, never negative: a 1000 px
            // child in a 600 px view with 20 px top and bottom padding gives 1000 - 560 = 440.
            int range = 0;
            if (getChildCount() > 0) {
                int childHeight = getChildAt(0).getHeight();
                int height = getHeight();
                int paddingBottom = getPaddingBottom();
                int paddingTop = getPaddingTop();
                range = Math.max(0, childHeight - (height - paddingBottom - paddingTop));
            }
            return range;
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            // The super result is returned unchanged after the forward.
            g.d.a.c.c(PullToRefreshScrollView.this, deltaX, scrollX, deltaY, scrollY, a(), isTouchEvent);
            return result;
        }
    }
}
