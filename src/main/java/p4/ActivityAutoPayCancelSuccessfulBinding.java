/*
 * Binds the auto-pay cancellation success layout. inflate builds the view tree and passes it to
 * bind. bind looks up the done button and wraps it, together with the LinearLayout root, in a
 * holder whose fields cannot change.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_auto_pay_cancel_successful.
 */
public final class ActivityAutoPayCancelSuccessfulBinding {
    private final LinearLayout rootView;
    public final Button doneButton;

    private ActivityAutoPayCancelSuccessfulBinding(LinearLayout rootView, Button doneButton) {
        this.rootView = rootView;
        this.doneButton = doneButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAutoPayCancelSuccessfulBinding bind(View rootView) {
        Button doneButton = rootView.findViewById(R.id.doneButton);
        // The button is checked here, so callers can use doneButton without a null check, and a
        // layout that lacks it fails at once.
        if (doneButton == null) {
            throw new NullPointerException("Missing required view in activity_auto_pay_cancel_successful");
        }
        return new ActivityAutoPayCancelSuccessfulBinding((LinearLayout) rootView, doneButton);
    }

    public static ActivityAutoPayCancelSuccessfulBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets its layout params apply to the root, while false makes inflate
        // return the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.activity_auto_pay_cancel_successful, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
