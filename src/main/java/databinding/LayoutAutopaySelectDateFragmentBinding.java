/*
 * Holds typed references to a day label and two buttons found under a LinearLayout root. inflate
 * creates the views and passes the root to bind, which looks up all three by id and fails with one
 * shared message if any is absent, so callers get either a complete binding or an exception.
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
 * ViewBinding for @layout/layout_autopay_select_date_fragment.
 */
public final class LayoutAutopaySelectDateFragmentBinding {
    private final LinearLayout rootView;
    public final TextView day;
    public final Button pickDate;
    public final Button confirm;

    private LayoutAutopaySelectDateFragmentBinding(LinearLayout rootView, TextView day, Button pickDate, Button confirm) {
        this.rootView = rootView;
        this.day = day;
        this.pickDate = pickDate;
        this.confirm = confirm;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutAutopaySelectDateFragmentBinding bind(View rootView) {
        TextView day = rootView.findViewById(R.id.day);
        Button pickDate = rootView.findViewById(R.id.pickDate);
        Button confirm = rootView.findViewById(R.id.confirm);
        // One check covers all three lookups, so the message does not say which view is missing.
        if (day == null || pickDate == null || confirm == null) {
            throw new NullPointerException("Missing required view in layout_autopay_select_date_fragment");
        }
        return new LayoutAutopaySelectDateFragmentBinding((LinearLayout) rootView, day, pickDate, confirm);
    }

    /**
     * Inflating against parent without attaching lets parent supply layout params; attachToParent
     * true then needs a non-null parent for addView.
     */
    public static LayoutAutopaySelectDateFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_autopay_select_date_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
