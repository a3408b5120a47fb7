/*
 * Wraps the view_benefits_error_card layout, whose root is itself a TextView, so there are no
 * child views to look up. bind rejects a null view with a NullPointerException and otherwise casts
 * it; a root that isn't a TextView throws ClassCastException.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

/**
 * ViewBinding for @layout/view_benefits_error_card.
 */
public final class ViewBenefitsErrorCardBinding {
    private final TextView rootView;

    private ViewBenefitsErrorCardBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static ViewBenefitsErrorCardBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("Missing required view in view_benefits_error_card");
        }
        return new ViewBenefitsErrorCardBinding((TextView) rootView);
    }
}
