/*
 * Binds the auto pay schedule layout: a LinearLayout root, a steps pager and a ComposeView
 * progress bar. inflate builds the layout unattached and adds it to the parent only when asked. It
 * then hands the layout to bind, which looks up both views by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayStepsView;

/**
 * ViewBinding for @layout/activity_auto_pay_schedule_process.
 */
public final class ActivityAutoPayScheduleProcessBinding {
    private final LinearLayout rootView;
    public final AutoPayStepsView pager;
    public final ComposeView progressBar;

    private ActivityAutoPayScheduleProcessBinding(LinearLayout rootView, AutoPayStepsView pager, ComposeView progressBar) {
        this.rootView = rootView;
        this.pager = pager;
        this.progressBar = progressBar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAutoPayScheduleProcessBinding bind(View rootView) {
        AutoPayStepsView pager = rootView.findViewById(R.id.pager);
        ComposeView progressBar = rootView.findViewById(R.id.progressBar);
        // Both views are required. A layout missing either one fails here with a
        // NullPointerException, rather than later when the field is used.
        if (pager == null || progressBar == null) {
            throw new NullPointerException("Missing required view in activity_auto_pay_schedule_process");
        }
        // The cast expects the root to be a LinearLayout; any other root throws
        // ClassCastException.
        return new ActivityAutoPayScheduleProcessBinding((LinearLayout) rootView, pager, progressBar);
    }

    public static ActivityAutoPayScheduleProcessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the returned view the layout root itself; it is added
        // by hand below. A null parent with attachToParent true throws on addView.
        View root = inflater.inflate(R.layout.activity_auto_pay_schedule_process, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
