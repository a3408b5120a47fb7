/*
 * Feeds a RecyclerView a list of status strings, one row per item. onCreateViewHolder inflates
 * either the compact or the full row layout, chosen by the flag fixed at construction, and
 * onBindViewHolder writes the item's text into that row's text view.
 */
package com.drareza.onboarding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareza.vuonboardingsdk.R;

import java.util.ArrayList;

//===================================================================================
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {
    //===================================================================================
    private final Activity        activity;
    /**
     * Raw list kept as passed in, not copied; every element must be a String or the cast in
     * onBindViewHolder throws ClassCastException.
     */
    private final ArrayList       items;
    private final boolean         compact;

    //-----------------------------------------------------------------------------------
    public StatusAdapter(Activity activity, ArrayList items, boolean compact) {
        this.activity = activity;
        this.items    = items;
        this.compact  = compact;
    }; //constructor

    //-----------------------------------------------------------------------------------
    @Override
    public int getItemCount() {
        // One row per list element, so an empty list shows no rows.
        return items.size();
    };

    //-----------------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        // Rows are recycled, so the text is set on every bind rather than once at creation.
        String item = (String) items.get(position);
        holder.statusText.setText(item);
    };

    //-----------------------------------------------------------------------------------
    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies the parent's layout params without attaching the
        // view, leaving attachment to the RecyclerView.
        View toReturn = LayoutInflater
                .from(activity)
                .inflate(compact ? R.layout.selfie_result_row_compact: R.layout.selfie_result_row, parent, false);

        return new StatusViewHolder(toReturn);
    };

    //=================================================================================
    public class StatusViewHolder extends RecyclerView.ViewHolder {
        //=================================================================================
        TextView       statusText;
        ImageView      statusIcon;

        public StatusViewHolder(View layout) {
            super(layout);
            // Both row layouts need a view with the status text id, otherwise statusText is null
            // and binding fails.
            statusIcon = layout.findViewById(R.id.imageView_status_icon);
            statusText = layout.findViewById(R.id.textView_status_text);
        };
    }; //StatusViewHolder

}; //StatusAdapter
