/*
 * Binds the billing error layout to expose its retry button. inflate produces the tree and bind
 * confirms the button exists before wrapping it with the LinearLayout root.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_error_billing.
 */
public final class ActivityErrorBillingBinding {
    private final LinearLayout rootView;
    public final Button retryButton;

    private ActivityErrorBillingBinding(LinearLayout rootView, Button retryButton) {
        this.rootView = rootView;
        this.retryButton = retryButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityErrorBillingBinding bind(View rootView) {
        Button retryButton = rootView.findViewById(R.id.retryButton);
        // A missing retry button fails here with a NullPointerException rather than later, on
        // first use.
        if (retryButton == null) {
            throw new NullPointerException("Missing required view in activity_error_billing");
        }
        return new ActivityErrorBillingBinding((LinearLayout) rootView, retryButton);
    }

    public static ActivityErrorBillingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated detached; passing true for attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_error_billing, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
