/*
 * Binds activity_data_request_alias: a LinearLayout root with a card layout, a description text,
 * an alias EditText and a confirm button. It implements the androidx ViewBinding interface, so it
 * can be used wherever a generic binding is expected. Both inflate overloads build the tree and
 * pass it to bind, which checks each child right after looking it up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_data_request_alias.
 */
public final class ActivityDataRequestAliasBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout dataSharingAliasCardView;
    public final TextView descriptionText;
    public final EditText aliasEditText;
    public final Button confirmButton;

    private ActivityDataRequestAliasBinding(LinearLayout rootView, LinearLayout dataSharingAliasCardView, TextView descriptionText, EditText aliasEditText, Button confirmButton) {
        this.rootView = rootView;
        this.dataSharingAliasCardView = dataSharingAliasCardView;
        this.descriptionText = descriptionText;
        this.aliasEditText = aliasEditText;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup is checked at once, so the exception names the first missing ID in field order
     * and later lookups never run. The LinearLayout cast of the root comes last.
     */
    public static ActivityDataRequestAliasBinding bind(View rootView) {
        LinearLayout dataSharingAliasCardView = rootView.findViewById(R.id.dataSharingAliasCardView);
        if (dataSharingAliasCardView == null) throw new NullPointerException("Missing required view with ID: dataSharingAliasCardView");
        TextView descriptionText = rootView.findViewById(R.id.descriptionText);
        if (descriptionText == null) throw new NullPointerException("Missing required view with ID: descriptionText");
        EditText aliasEditText = rootView.findViewById(R.id.aliasEditText);
        if (aliasEditText == null) throw new NullPointerException("Missing required view with ID: aliasEditText");
        Button confirmButton = rootView.findViewById(R.id.confirmButton);
        if (confirmButton == null) throw new NullPointerException("Missing required view with ID: confirmButton");
        return new ActivityDataRequestAliasBinding((LinearLayout) rootView, dataSharingAliasCardView, descriptionText, aliasEditText, confirmButton);
    }

    public static ActivityDataRequestAliasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Attaching is manual and requires a non-null
        // parent when requested.
        View root = inflater.inflate(R.layout.activity_data_request_alias, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityDataRequestAliasBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from. The root's
        // own layout_ attributes are therefore not turned into params until the view is added
        // somewhere.
        return bind(inflater.inflate(R.layout.activity_data_request_alias, null, false));
    }
}
