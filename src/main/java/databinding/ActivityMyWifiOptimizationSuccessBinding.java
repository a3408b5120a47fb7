/*
 * Inflates the activity_my_wifi_optimization_success layout's LinearLayout root and picks out the
 * title, body text and done button by id, throwing if any is missing.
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
 * ViewBinding for @layout/activity_my_wifi_optimization_success.
 */
public final class ActivityMyWifiOptimizationSuccessBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView bodyText;
    public final Button doneButton;

    private ActivityMyWifiOptimizationSuccessBinding(LinearLayout rootView, TextView title, TextView bodyText, Button doneButton) {
        this.rootView = rootView;
        this.title = title;
        this.bodyText = bodyText;
        this.doneButton = doneButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * All three lookups happen first, then one check covers them, so the exception names the
     * layout but not the id; the root must be a LinearLayout for the cast.
     */
    public static ActivityMyWifiOptimizationSuccessBinding bind(View rootView) {
        TextView title = rootView.findViewById(R.id.title);
        TextView bodyText = rootView.findViewById(R.id.bodyText);
        Button doneButton = rootView.findViewById(R.id.doneButton);
        if (title == null || bodyText == null || doneButton == null) {
            throw new NullPointerException("Missing required view in activity_my_wifi_optimization_success");
        }
        return new ActivityMyWifiOptimizationSuccessBinding((LinearLayout) rootView, title, bodyText, doneButton);
    }

    public static ActivityMyWifiOptimizationSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, since the root is added to it after
        // inflation rather than by the inflater.
        View root = inflater.inflate(R.layout.activity_my_wifi_optimization_success, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
