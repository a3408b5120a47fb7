/*
 * Holds the views of a FrameLayout-rooted code entry layout: a content group, a code entry view,
 * an SMS error view and a ComposeView named progressBar. inflate creates the tree and passes its
 * root to bind, which resolves the four children by id, rejects a tree missing any of them and
 * stores them in final public fields.
 */
package ar.com.zalvafen.galnorix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorEnterCodeView;
import ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorSmsErrorView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/layout_alsalor_otp_enter_code.
 */
public final class LayoutAlsalorOtpEnterCodeBinding {
    private final FrameLayout rootView;
    public final LinearLayout pagerContentGroup;
    public final AlsalorEnterCodeView enterCodeView;
    public final AlsalorSmsErrorView smsValidationError;
    public final ComposeView progressBar;

    private LayoutAlsalorOtpEnterCodeBinding(FrameLayout rootView, LinearLayout pagerContentGroup, AlsalorEnterCodeView enterCodeView, AlsalorSmsErrorView smsValidationError, ComposeView progressBar) {
        this.rootView = rootView;
        this.pagerContentGroup = pagerContentGroup;
        this.enterCodeView = enterCodeView;
        this.smsValidationError = smsValidationError;
        this.progressBar = progressBar;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutAlsalorOtpEnterCodeBinding bind(View rootView) {
        LinearLayout pagerContentGroup = rootView.findViewById(R.id.pagerContentGroup);
        // The lookup is cast on assignment, so a view with this id but another class throws
        // ClassCastException here, before the null check.
        AlsalorEnterCodeView enterCodeView = rootView.findViewById(R.id.enterCodeView);
        AlsalorSmsErrorView smsValidationError = rootView.findViewById(R.id.smsValidationError);
        ComposeView progressBar = rootView.findViewById(R.id.progressBar);
        // All four views are required; one absent id ends binding with a NullPointerException
        // naming the layout.
        if (pagerContentGroup == null || enterCodeView == null || smsValidationError == null || progressBar == null) {
            throw new NullPointerException("Missing required view in layout_alsalor_otp_enter_code");
        }
        // The root must be a FrameLayout; any other root type throws ClassCastException.
        return new LayoutAlsalorOtpEnterCodeBinding((FrameLayout) rootView, pagerContentGroup, enterCodeView, smsValidationError, progressBar);
    }

    public static LayoutAlsalorOtpEnterCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_alsalor_otp_enter_code, parent, false);
        // attachToRoot false makes inflate return the layout root; the add to parent below then
        // needs a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
