/*
 * Holds the views of a LinearLayout-rooted screen: two pack texts, a terms text and an activate
 * button. inflate builds the view tree and hands its root to bind, which looks up each child by id
 * once and keeps the references in final fields, so callers reach the views without repeated
 * lookups.
 */
package ar.com.zalvafen.galnorix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.fenroto.R;

/**
 * ViewBinding for @layout/activity_data_tethering_detail.
 */
public final class ActivityDataTetheringDetailBinding {
    private final LinearLayout rootView;
    public final TextView namePack;
    public final TextView descPack;
    public final TextView termsConditions;
    public final Button activateButton;

    private ActivityDataTetheringDetailBinding(LinearLayout rootView, TextView namePack, TextView descPack,
            TextView termsConditions, Button activateButton) {
        this.rootView = rootView;
        this.namePack = namePack;
        this.descPack = descPack;
        this.termsConditions = termsConditions;
        this.activateButton = activateButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDataTetheringDetailBinding bind(View rootView) {
        TextView namePack = rootView.findViewById(R.id.namePack);
        TextView descPack = rootView.findViewById(R.id.descPack);
        TextView termsConditions = rootView.findViewById(R.id.termsConditions);
        Button activateButton = rootView.findViewById(R.id.activateButton);
        // Every child is required: one missing id ends binding with a NullPointerException that
        // names the layout, instead of a binding with null fields.
        if (namePack == null || descPack == null || termsConditions == null || activateButton == null) {
            throw new NullPointerException("Missing required view in activity_data_tethering_detail");
        }
        // The cast assumes the root is a LinearLayout; any other root type throws
        // ClassCastException here.
        return new ActivityDataTetheringDetailBinding((LinearLayout) rootView, namePack, descPack,
                termsConditions, activateButton);
    }

    public static ActivityDataTetheringDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs;
        // parent may still be null when attachToParent is false.
        View root = inflater.inflate(R.layout.activity_data_tethering_detail, parent, false);
        // Adding by hand means parent must be non-null whenever attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
