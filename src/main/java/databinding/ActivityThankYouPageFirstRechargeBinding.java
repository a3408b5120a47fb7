/*
 * Binds the first recharge thank-you screen: a message TextView and a home Button under a
 * LinearLayout root. Callers inflate the layout, which forwards to bind, or bind an existing view.
 * bind refuses to build the binding when either child is missing.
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
 * ViewBinding for @layout/activity_thank_you_page_first_recharge.
 */
public final class ActivityThankYouPageFirstRechargeBinding {
    private final LinearLayout rootView;
    public final TextView textMessage;
    public final Button buttonHome;

    private ActivityThankYouPageFirstRechargeBinding(LinearLayout rootView, TextView textMessage, Button buttonHome) {
        this.rootView = rootView;
        this.textMessage = textMessage;
        this.buttonHome = buttonHome;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Both lookups happen before the combined check, and a miss throws a NullPointerException that
     * names the layout rather than the id. The root cast to LinearLayout is unchecked.
     */
    public static ActivityThankYouPageFirstRechargeBinding bind(View rootView) {
        TextView textMessage = rootView.findViewById(R.id.textMessage);
        Button buttonHome = rootView.findViewById(R.id.buttonHome);
        if (textMessage == null || buttonHome == null) {
            throw new NullPointerException("Missing required view in activity_thank_you_page_first_recharge");
        }
        return new ActivityThankYouPageFirstRechargeBinding((LinearLayout) rootView, textMessage, buttonHome);
    }

    public static ActivityThankYouPageFirstRechargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Using false keeps the returned view as this layout's root. addView then attaches it only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_thank_you_page_first_recharge, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
