/*
 * RecyclerView adapter that shows each item DTO in a carousel slot. Each bind asks
 * BandarViewFactory for a new component view, puts it in the holder's container and forces that
 * container to the shared item width and the full parent height. The width is set from outside
 * through setItemWidth and applies to every item bound after that call.
 */
package com.personal.bandar.app.feature.carousel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.view.BandarView;
import com.personal.bandar.app.view.ComponentView;

public class CarouselComponentViewAdapter extends RecyclerView.Adapter<CarouselComponentViewAdapter.ViewHolder> {

    private final ComponentDTO[] items;
    /**
     * Stays 0 until setItemWidth is called, so items bound before then get zero width.
     */
    private int itemWidth;
    private BandarActivity activity;
    private final BandarView bandarParent;

    public CarouselComponentViewAdapter(BandarActivity activity, ComponentDTO[] items, BandarView bandarParent) {
        this.items = items;
        this.activity = activity;
        this.bandarParent = bandarParent;
    }

    @Override
    public int getItemCount() {
        // The items array must not be null; its length is the item count.
        return items.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_carousel_component_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ComponentDTO componentItemDTO = items[position];

        ComponentView componentView = BandarViewFactory.getComponent(this.activity, componentItemDTO, this.bandarParent);
        // A recycled holder keeps the views added on earlier binds, so they are cleared first.
        holder.container.removeAllViews();
        holder.container.addView(componentView);

        // The existing layout params are changed and set back, which makes the container lay out
        // again at the new size. For example, an itemWidth of 300 gives a slot 300 px wide that
        // fills the parent's height.
        final ViewGroup.LayoutParams newParams = holder.container.getLayoutParams();
        newParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        newParams.width = this.itemWidth;
        holder.container.setLayoutParams(newParams);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup container;

        public ViewHolder(View itemView) {
            super(itemView);
            // The container is looked up once per holder and reused on every bind.
            container = (ViewGroup) itemView.findViewById(R.id.view_carousel_component_item_container);
        }
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }
}
