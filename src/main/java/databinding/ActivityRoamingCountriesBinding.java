/*
 * Holds typed references to the roaming countries screen: a region title, a countries text and a
 * prices button under a LinearLayout root. inflate builds the view tree and hands its root to
 * bind, and bind verifies that all three children exist before constructing the binding.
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
 * ViewBinding for @layout/activity_roaming_countries.
 */
public final class ActivityRoamingCountriesBinding {
    private final LinearLayout rootView;
    public final TextView regionTitleText;
    public final TextView countriesText;
    public final Button pricesButton;

    private ActivityRoamingCountriesBinding(LinearLayout rootView, TextView regionTitleText, TextView countriesText,
            Button pricesButton) {
        this.rootView = rootView;
        this.regionTitleText = regionTitleText;
        this.countriesText = countriesText;
        this.pricesButton = pricesButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * If any of the three ids is absent, the NullPointerException names the layout, not the id.
     * The LinearLayout cast is unchecked, so a different root type throws ClassCastException.
     */
    public static ActivityRoamingCountriesBinding bind(View rootView) {
        TextView regionTitleText = rootView.findViewById(R.id.regionTitleText);
        TextView countriesText = rootView.findViewById(R.id.countriesText);
        Button pricesButton = rootView.findViewById(R.id.pricesButton);
        if (regionTitleText == null || countriesText == null || pricesButton == null) {
            throw new NullPointerException("Missing required view in activity_roaming_countries");
        }
        return new ActivityRoamingCountriesBinding((LinearLayout) rootView, regionTitleText, countriesText,
                pricesButton);
    }

    public static ActivityRoamingCountriesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this layout's root, not the parent; the
        // parent is added to only after inflation succeeds.
        View root = inflater.inflate(R.layout.activity_roaming_countries, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
