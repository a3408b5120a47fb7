// Stand-in for the pull-to-refresh library's overscroll helper (obfuscated g.d.a.c, not served): the stand-in's
// PullToRefreshBase pulls on touch only, so an overscroll of the refreshable view starts nothing.
package g.d.a;

import com.component.pulltorefresh.PullToRefreshBase;

public final class c {

    private c() {
    }

    public static void c(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, int scrollRange,
            boolean isTouchEvent) {
    }
}
