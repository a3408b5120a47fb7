/*
 * Holds the two views of a FrameLayout-rooted layout: a content group and a ComposeView named
 * progressBar. inflate builds the tree and passes its root to bind, which finds both by id and
 * keeps them in final fields.
 */
package ar.com.zalvafen.galnorix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/layout_alsalor_otp_disclaimer_fragment.
 */
public final class LayoutAlsalorOtpDisclaimerFragmentBinding {
    private final FrameLayout rootView;
    public final LinearLayout pagerContentGroup;
    public final ComposeView progressBar;

    private LayoutAlsalorOtpDisclaimerFragmentBinding(FrameLayout rootView, LinearLayout pagerContentGroup, ComposeView progressBar) {
        this.rootView = rootView;
        this.pagerContentGroup = pagerContentGroup;
        this.progressBar = progressBar;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutAlsalorOtpDisclaimerFragmentBinding bind(View rootView) {
        LinearLayout pagerContentGroup = rootView.findViewById(R.id.pagerContentGroup);
        ComposeView progressBar = rootView.findViewById(R.id.progressBar);
        // Both views are required; if either id is absent, binding throws NullPointerException
        // with the layout name.
        if (pagerContentGroup == null || progressBar == null) {
            throw new NullPointerException("Missing required view in layout_alsalor_otp_disclaimer_fragment");
        }
        return new LayoutAlsalorOtpDisclaimerFragmentBinding((FrameLayout) rootView, pagerContentGroup, progressBar);
    }

    public static LayoutAlsalorOtpDisclaimerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's root rather than parent; the root
        // is attached below only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_alsalor_otp_disclaimer_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
