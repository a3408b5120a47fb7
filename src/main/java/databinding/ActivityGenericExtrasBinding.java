/*
 * Binds the generic extras screen: a benefit image, title, description and additional-info texts,
 * a primary button and a terms link. The private constructor performs every lookup without checks,
 * so a view absent from the layout leaves its field null; bind only casts the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_generic_extras.
 */
public final class ActivityGenericExtrasBinding {
    private final LinearLayout rootView;
    public final ImageView benefitImageView;
    public final TextView titleTextView;
    public final TextView benefitDescriptionTextView;
    public final TextView benefitAdditionalInfoTextView;
    public final Button primaryButton;
    public final TextView termsLink;

    private ActivityGenericExtrasBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Lookups search the root and its descendants; a view with the right ID but another class
        // throws ClassCastException at its field assignment.
        this.benefitImageView = rootView.findViewById(R.id.benefitImageView);
        this.titleTextView = rootView.findViewById(R.id.titleTextView);
        this.benefitDescriptionTextView = rootView.findViewById(R.id.benefitDescriptionTextView);
        this.benefitAdditionalInfoTextView = rootView.findViewById(R.id.benefitAdditionalInfoTextView);
        this.primaryButton = rootView.findViewById(R.id.primaryButton);
        this.termsLink = rootView.findViewById(R.id.termsLink);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGenericExtrasBinding bind(View rootView) {
        return new ActivityGenericExtrasBinding((LinearLayout) rootView);
    }

    public static ActivityGenericExtrasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_generic_extras, parent, false);
        // With attachToParent true the parent must be non-null; the root is inflated unattached so
        // bind receives the layout root.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
