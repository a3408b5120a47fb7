/*
 * Binds the census benefits layout, exposing the detail text, the benefits list container and the
 * continue button, plus the root under a second name. inflate produces the view tree and bind
 * checks the three child views before it builds the holder. If any one of them is missing, bind
 * throws a NullPointerException.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_census_benefits.
 */
public final class ActivityCensusBenefitsBinding {
    private final LinearLayout rootView;
    /**
     * This field is not looked up separately: the constructor points it at the root, so it and
     * getRoot return the same LinearLayout.
     */
    public final LinearLayout censusBenefitContainer;
    public final TextView detailText;
    public final LinearLayout benefitsList;
    public final Button continueButton;

    private ActivityCensusBenefitsBinding(LinearLayout rootView, TextView detailText, LinearLayout benefitsList, Button continueButton) {
        this.rootView = rootView;
        this.censusBenefitContainer = rootView;
        this.detailText = detailText;
        this.benefitsList = benefitsList;
        this.continueButton = continueButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCensusBenefitsBinding bind(View rootView) {
        TextView detailText = rootView.findViewById(R.id.detailText);
        LinearLayout benefitsList = rootView.findViewById(R.id.benefitsList);
        Button continueButton = rootView.findViewById(R.id.continueButton);
        if (detailText == null || benefitsList == null || continueButton == null) {
            throw new NullPointerException("Missing required view in activity_census_benefits");
        }
        // The cast assumes the layout's root is a LinearLayout; any other root type throws
        // ClassCastException here.
        return new ActivityCensusBenefitsBinding((LinearLayout) rootView, detailText, benefitsList, continueButton);
    }

    public static ActivityCensusBenefitsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_census_benefits, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
