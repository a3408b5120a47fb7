/*
 * Binds the splitter layout, a root LinearLayout holding a ComposeView header and a RecyclerView
 * of services, and requires both children to exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ComposeView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/splitter.
 */
public final class SplitterBinding {
    private final LinearLayout rootView;
    public final ComposeView headerComposeView;
    public final RecyclerView servicesRecyclerView;

    private SplitterBinding(LinearLayout rootView, ComposeView headerComposeView, RecyclerView servicesRecyclerView) {
        this.rootView = rootView;
        this.headerComposeView = headerComposeView;
        this.servicesRecyclerView = servicesRecyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Both children are looked up before a single check, so the thrown NullPointerException names
     * the layout but not which view is missing. The cast to LinearLayout runs only after that
     * check passes.
     */
    public static SplitterBinding bind(View rootView) {
        ComposeView headerComposeView = rootView.findViewById(R.id.headerComposeView);
        RecyclerView servicesRecyclerView = rootView.findViewById(R.id.servicesRecyclerView);
        if (headerComposeView == null || servicesRecyclerView == null) {
            throw new NullPointerException("Missing required view in splitter");
        }
        return new SplitterBinding((LinearLayout) rootView, headerComposeView, servicesRecyclerView);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added to it with
     * addView after inflation.
     */
    public static SplitterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.splitter, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
