/*
 * Shows a RecyclerView list in which position 0 is a header row and each later position binds one
 * DashboardLabelComponentDTO. getItemViewType picks the row type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills item rows with their texts, colours and icon.
 * Tapping an item's icon runs that item's event actions through BandarActionFactory on the
 * activity. The click is bracketed by the imported Callback enter and exit calls. Missing or
 * invalid colours and icons fall back to defaults.
 */
package com.personal.bandar.app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.dto.dashboard.DashboardLabelComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.utils.ResourceUtils;
import com.personal.bandar.app.view.TypefacedTextView;

import com.dynatrace.android.callback.Callback;

import java.util.List;

public class ContentTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DashboardLabelComponentDTO> contentTabList;
    private BandarActivity activity;

    public ContentTabAdapter(BandarActivity activity, List<DashboardLabelComponentDTO> contentTabDTOList) {
        this.activity = activity;
        this.contentTabList = contentTabDTOList;
    }

    @Override
    public int getItemViewType(int position) {
        // TYPE_HEADER goes only to position 0, so every other position is an item row.
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                View headerView = inflater.inflate(R.layout.view_content_tab_header_row, parent, false);
                viewHolder = new ContentTabHeaderViewHolder(headerView);
                break;
            case TYPE_ITEM:
                View itemView = inflater.inflate(R.layout.view_content_tab_list_row, parent, false);
                viewHolder = new ContentTabViewHolder(itemView);
                break;
            default:
                // Only reached by a view type other than the two that getItemViewType returns.
                throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly");

        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders get no binding here, so the header shows whatever its layout holds.
        if (holder instanceof ContentTabViewHolder) {
            DashboardLabelComponentDTO item = getItem(position);

            ContentTabViewHolder castedHolder = (ContentTabViewHolder) holder;
            castedHolder.title.setText(item.titleText);
            castedHolder.title.setTextColor(getDefaultTextColor(item.titleColor));
            castedHolder.subtitle.setText(item.subtitleText);
            castedHolder.subtitle.setTextColor(getDefaultTextColor(item.subtitleColor));

            castedHolder.icon.setImageResource(getDefaultIcon(item.iconId));
            // The lambda captures the item bound at this call. Rebinding a recycled holder
            // replaces the listener with one for the new item.
            castedHolder.icon.setOnClickListener(v -> traceIconClick(this, item, v));
        }
    }

    private static void traceIconClick(ContentTabAdapter contentTabAdapter, DashboardLabelComponentDTO item, View v) {
        Callback.onClick_ENTER(v);
        try {
            contentTabAdapter.handleIconClick(item, v);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    private void handleIconClick(DashboardLabelComponentDTO item, View v) {
        EventDTO[] eventsList = item.events;

        if (eventsList != null) {
            // Actions run in array order. Events with a null action are skipped, and a null events
            // array runs nothing.
            for (EventDTO event : eventsList) {
                if (event.action != null) {
                    BandarActionFactory.runAction(activity, event.action, null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one accounts for the header row, so an empty list still shows the header.
        return contentTabList.size() + 1;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private DashboardLabelComponentDTO getItem(int position) {
        // Shifts past the header: adapter position 3 reads list index 2.
        return contentTabList.get(position - 1);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;


    /**
     * Resolves the icon name to a resource id. A null name, or a name whose lookup gives 0, falls
     * back to the "ic_action_chevron_right" resource.
     */
    private int getDefaultIcon(String iconId) {
        int returnIcon = 0;

        if (iconId != null) {
            returnIcon = ResourceUtils.getResourceId(iconId);
        }
        if (returnIcon == 0) {
            returnIcon = ResourceUtils.getResourceId("ic_action_chevron_right");
        }
        return returnIcon;
    }

    /**
     * Parses colour strings accepted by Color.parseColor, such as "#FF0000" for red. A null
     * string, or one that parseColor rejects with IllegalArgumentException, such as "#12", gives
     * black.
     */
    private int getDefaultTextColor(String textColor) {
        int returnColor = Color.BLACK;

        try {
            if (textColor != null) {
                returnColor = Color.parseColor(textColor);
            }
        } catch (IllegalArgumentException e) {

        }

        return returnColor;
    }


    /**
     * Holds the title, subtitle and icon views of an item row, looked up once per inflated row.
     */
    public class ContentTabViewHolder extends RecyclerView.ViewHolder {
        public TypefacedTextView title;
        public TypefacedTextView subtitle;
        public ImageView icon;

        private ContentTabViewHolder(View v) {
            super(v);
            title = (TypefacedTextView) v.findViewById(R.id.title_label);
            subtitle = (TypefacedTextView) v.findViewById(R.id.subtitle_label);
            icon = (ImageView) v.findViewById(R.id.icon);
        }
    }

    /**
     * Holds only the title view of the header row. Nothing in this adapter writes to it.
     */
    public class ContentTabHeaderViewHolder extends RecyclerView.ViewHolder {
        public TypefacedTextView title;

        private ContentTabHeaderViewHolder(View v) {
            super(v);
            title = (TypefacedTextView) v.findViewById(R.id.title_label);
        }
    }

}
