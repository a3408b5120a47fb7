/*
 * Binds a layout whose FrameLayout root contains one WebView. inflate creates the tree and
 * optionally attaches it, and bind finds the WebView by id and stores it with the root. Resource
 * ids here come from app.R.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.R;

/**
 * ViewBinding for @layout/disney_web_view.
 */
public final class DisneyWebViewBinding {
    private final FrameLayout rootView;
    public final WebView webView;

    private DisneyWebViewBinding(FrameLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DisneyWebViewBinding bind(View rootView) {
        // The field name webView differs from the id used in the lookup, so renaming either one
        // does not affect the other.
        WebView webView = rootView.findViewById(R.id.disneyWebView);
        if (webView == null) {
            throw new NullPointerException("Missing required view in disney_web_view");
        }
        // This cast needs a FrameLayout root, not the LinearLayout used by most layouts in this
        // package.
        return new DisneyWebViewBinding((FrameLayout) rootView, webView);
    }

    public static DisneyWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.disney_web_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
