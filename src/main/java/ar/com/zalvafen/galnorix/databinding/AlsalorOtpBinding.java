/*
 * Holds the views of a LinearLayout-rooted layout: a steps header view, a link to pick another
 * line, and primary and secondary buttons. bind resolves all four children by id and wraps them
 * with the root; inflate creates the tree and defers to bind, so both paths run the same checks.
 */
package ar.com.zalvafen.galnorix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorOtpStepsView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/alsalor_otp.
 */
public final class AlsalorOtpBinding {
    private final LinearLayout rootView;
    public final AlsalorOtpStepsView stepHeader;
    public final TextView selectAnotherLineQuickLink;
    public final Button primaryButton;
    public final Button secondaryButton;

    private AlsalorOtpBinding(LinearLayout rootView, AlsalorOtpStepsView stepHeader, TextView selectAnotherLineQuickLink, Button primaryButton, Button secondaryButton) {
        this.rootView = rootView;
        this.stepHeader = stepHeader;
        this.selectAnotherLineQuickLink = selectAnotherLineQuickLink;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlsalorOtpBinding bind(View rootView) {
        AlsalorOtpStepsView stepHeader = rootView.findViewById(R.id.stepHeader);
        TextView selectAnotherLineQuickLink = rootView.findViewById(R.id.selectAnotherLineQuickLink);
        Button primaryButton = rootView.findViewById(R.id.primaryButton);
        Button secondaryButton = rootView.findViewById(R.id.secondaryButton);
        // A null from any lookup means the view tree does not match this layout, so binding stops
        // with a NullPointerException rather than returning partial fields.
        if (stepHeader == null || selectAnotherLineQuickLink == null || primaryButton == null || secondaryButton == null) {
            throw new NullPointerException("Missing required view in alsalor_otp");
        }
        return new AlsalorOtpBinding((LinearLayout) rootView, stepHeader, selectAnotherLineQuickLink, primaryButton, secondaryButton);
    }

    public static AlsalorOtpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alsalor_otp, parent, false);
        // The root joins parent only after inflating with attachToRoot false, so the binding
        // always wraps the inflated root itself and never parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
