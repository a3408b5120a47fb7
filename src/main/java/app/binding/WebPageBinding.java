/*
 * Binds a web page layout's WebView, swipe refresh layout and ComposeView. inflate builds the
 * layout, optionally adds it to a parent, and calls bind. The contentLayout field is the root
 * itself cast to LinearLayout, so rootView and contentLayout refer to one object. bind throws a
 * NullPointerException naming the first missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import views.ViewFinder;
import app.res.IdRes;
import app.res.LayoutIdRegistry;

public final class WebPageBinding {
    public final LinearLayout rootView;

    public final WebView webView;
    public final LinearLayout contentLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final ComposeView composeView;

    public WebPageBinding(
            LinearLayout rootView,
            WebView webView,
            LinearLayout contentLayout,
            SwipeRefreshLayout refreshLayout,
            ComposeView composeView
    ) {
        this.rootView = rootView;
        this.webView = webView;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
        this.composeView = composeView;
    }

    public static WebPageBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot
    ) {
        // Attach is done by the addView below, so attachToRoot set to true needs a non-null root.
        View inflated = inflater.inflate(LayoutIdRegistry.webPage, root, false);
        if (attachToRoot) {
            root.addView(inflated);
        }

        return bind(inflated);
    }

    public static WebPageBinding bind(View rootView) {
        int id = IdRes.webView;
        WebView webView = (WebView) ViewFinder.findChildView(rootView, id);
        if (webView != null) {
            // This cast runs only after the WebView is found. A non-LinearLayout root then fails
            // with ClassCastException before the refresh layout lookup.
            LinearLayout layout = (LinearLayout) rootView;
            int refreshId = IdRes.refreshLayout;
            SwipeRefreshLayout refreshLayout =
                    (SwipeRefreshLayout) ViewFinder.findChildView(rootView, refreshId);
            if (refreshLayout != null) {
                int composeId = IdRes.composeView;
                ComposeView composeView = (ComposeView) ViewFinder.findChildView(rootView, composeId);
                if (composeView != null) {
                    // rootView gets the same root cast again, so it is the same object as
                    // contentLayout.
                    return new WebPageBinding(
                            (LinearLayout) rootView,
                            webView,
                            layout,
                            refreshLayout,
                            composeView
                    );
                }
                // When the ComposeView is missing, id becomes its id after the WebView and refresh
                // layout resolved.
                id = composeId;
            } else {
                // When the refresh layout is missing, the ComposeView is never looked up.
                id = refreshId;
            }
        }

        // If the WebView itself is missing, id is still IdRes.webView and the root is never cast.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
