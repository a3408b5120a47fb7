/*
 * Binds the error screen's LinearLayout root together with a title, a message and two buttons, all
 * under auto-debit IDs. bind looks up the four views, refuses the layout if any is absent, and
 * only then builds the binding, so every public field is non-null; inflate supplies bind with a
 * freshly inflated root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_error.
 */
public final class ActivityErrorBinding {
    private final LinearLayout rootView;
    public final TextView autoDebitTitle;
    public final TextView autoDebitMessage;
    public final Button autoDebitFirstButton;
    public final Button autoDebitSecondButton;

    private ActivityErrorBinding(LinearLayout rootView, TextView autoDebitTitle, TextView autoDebitMessage, Button autoDebitFirstButton, Button autoDebitSecondButton) {
        this.rootView = rootView;
        this.autoDebitTitle = autoDebitTitle;
        this.autoDebitMessage = autoDebitMessage;
        this.autoDebitFirstButton = autoDebitFirstButton;
        this.autoDebitSecondButton = autoDebitSecondButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityErrorBinding bind(View rootView) {
        TextView autoDebitTitle = rootView.findViewById(R.id.autoDebitTitle);
        TextView autoDebitMessage = rootView.findViewById(R.id.autoDebitMessage);
        Button autoDebitFirstButton = rootView.findViewById(R.id.autoDebitFirstButton);
        Button autoDebitSecondButton = rootView.findViewById(R.id.autoDebitSecondButton);
        // One combined check: any absent view throws, and the message names only the layout, so
        // the missing ID has to be found by inspecting the layout.
        if (autoDebitTitle == null || autoDebitMessage == null || autoDebitFirstButton == null || autoDebitSecondButton == null) {
            throw new NullPointerException("Missing required view in activity_error");
        }
        return new ActivityErrorBinding((LinearLayout) rootView, autoDebitTitle, autoDebitMessage, autoDebitFirstButton, autoDebitSecondButton);
    }

    public static ActivityErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_error, parent, false);
        // The root is added to the parent before bind runs, so if bind throws, the view stays
        // attached without a binding.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
