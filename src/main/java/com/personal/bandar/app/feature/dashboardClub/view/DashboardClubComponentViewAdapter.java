/*
 * Feeds a fixed array of club items into a RecyclerView. onCreateViewHolder inflates one row
 * layout, and the ViewHolder looks up its child views once. onBindViewHolder then fills those
 * views for a position with the item's promotion texts, colors parsed with a transparent fallback,
 * a circle-cropped image loaded by Picasso and a multiplied tint. Clicks on a row go to the
 * listener set through setClubItemClickListener, with the item and its position.
 */
package com.personal.bandar.app.feature.dashboardClub.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.personal.bandar.R;
import com.personal.bandar.app.feature.dashboardClub.model.DashboardClubItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class DashboardClubComponentViewAdapter extends RecyclerView.Adapter<DashboardClubComponentViewAdapter.ViewHolder> {

    private final DashboardClubItem[] items;
    private DashboardClubItemClickListener clubItemClickListener;

    public DashboardClubComponentViewAdapter(DashboardClubItem[] items){
        this.items = items;
    }

    /**
     * Any exception from Color.parseColor, as for an unrecognized string, yields Color.TRANSPARENT
     * (0), so a bad color makes the text or tint invisible instead of failing the bind; "#FF0000"
     * returns opaque red.
     */
    private int parseColorOrTransparent(String colorString){
        try{
            return Color.parseColor(colorString);
        }catch (Exception e){
            return Color.TRANSPARENT;
        }
    }
    @Override
    public int getItemCount() {
        return items.length;
    }

    public void setClubItemClickListener(DashboardClubItemClickListener clubItemClickListener){
        this.clubItemClickListener = clubItemClickListener;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final DashboardClubItem data = items[position];
        // The listener field is read when the click happens, not at bind time, so a listener set
        // after rows are bound is still used.
        holder.container.setOnClickListener(view -> clubItemClickListener.onDashboardClubItemClickListener(data, position));

        holder.title.setText(data.getPromotionLabel().getTitle());
        holder.title.setTextColor(parseColorOrTransparent(data.getPromotionLabel().getTitleColor()));

        RequestCreator requestCreator = Picasso.get().load(data.getImageURL());
        // The transform has to be added before into(), which starts the request.
        requestCreator.transform(new CircleTransformation());
        requestCreator.into(holder.image);
        // Multiplying by the transparent fallback gives zero alpha, so an unparseable tint color
        // hides the tint overlay rather than coloring the image.
        holder.imageTint.setColorFilter(parseColorOrTransparent(data.getImageTintColor()), PorterDuff.Mode.MULTIPLY);

        holder.subtitle.setText(data.getPromotionLabel().getSubtitle());
        holder.subtitle.setTextColor(parseColorOrTransparent(data.getPromotionLabel().getSubtitleColor()));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_dashboard_club_component_item, parent, false);
        return new ViewHolder(itemView);
    }

    public interface DashboardClubItemClickListener {
        public void onDashboardClubItemClickListener(DashboardClubItem item, int position);
    }

    /**
     * Holds the row's views, found once when the row is created, so rebinding a recycled row skips
     * the findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private TextView title;
        private ImageView image;
        private ImageView imageTint;
        private TextView subtitle;


        public ViewHolder(View itemView) {
            super(itemView);
            this.container = itemView;
            title = (TextView) itemView.findViewById(R.id.view_dashboard_club_component_item_title);
            image = (ImageView) itemView.findViewById(R.id.view_dashboard_club_component_item_image);
            imageTint = itemView.findViewById(R.id.view_dashboard_club_component_item_image_tint);
            subtitle = (TextView) itemView.findViewById(R.id.view_dashboard_club_component_item_subtitle);

        }
    }
}
