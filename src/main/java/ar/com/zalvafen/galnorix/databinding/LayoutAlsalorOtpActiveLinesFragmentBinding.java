/*
 * Holds the views of a FrameLayout-rooted list screen: a content group, a description text, a
 * RecyclerView of lines and a ComposeView named progressBar. inflate builds the tree and gives its
 * root to bind, which finds the four children by id, refuses a tree missing any of them and keeps
 * them in final public fields for the caller.
 */
package ar.com.zalvafen.galnorix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/layout_alsalor_otp_active_lines_fragment.
 */
public final class LayoutAlsalorOtpActiveLinesFragmentBinding {
    private final FrameLayout rootView;
    public final LinearLayout pagerContentGroup;
    public final TextView descriptionText;
    /**
     * Only the RecyclerView is bound here; its adapter and layout manager are set elsewhere, and
     * without a layout manager it shows no items.
     */
    public final RecyclerView linesRecycler;
    public final ComposeView progressBar;

    private LayoutAlsalorOtpActiveLinesFragmentBinding(FrameLayout rootView, LinearLayout pagerContentGroup, TextView descriptionText, RecyclerView linesRecycler, ComposeView progressBar) {
        this.rootView = rootView;
        this.pagerContentGroup = pagerContentGroup;
        this.descriptionText = descriptionText;
        this.linesRecycler = linesRecycler;
        this.progressBar = progressBar;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutAlsalorOtpActiveLinesFragmentBinding bind(View rootView) {
        LinearLayout pagerContentGroup = rootView.findViewById(R.id.pagerContentGroup);
        TextView descriptionText = rootView.findViewById(R.id.descriptionText);
        RecyclerView linesRecycler = rootView.findViewById(R.id.linesRecycler);
        ComposeView progressBar = rootView.findViewById(R.id.progressBar);
        // Each lookup is required; a missing id throws NullPointerException naming the layout.
        if (pagerContentGroup == null || descriptionText == null || linesRecycler == null || progressBar == null) {
            throw new NullPointerException("Missing required view in layout_alsalor_otp_active_lines_fragment");
        }
        // The root is cast to FrameLayout, so a layout with another root type fails here.
        return new LayoutAlsalorOtpActiveLinesFragmentBinding((FrameLayout) rootView, pagerContentGroup, descriptionText, linesRecycler, progressBar);
    }

    public static LayoutAlsalorOtpActiveLinesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root that bind needs; attaching is
        // done separately below.
        View root = inflater.inflate(R.layout.layout_alsalor_otp_active_lines_fragment, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
