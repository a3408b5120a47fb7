package com.personal.bandar.app.feature.dashboardClub.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds half of the given space on the left and right side of every item.
 */
public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spaceBetweenItems;

    public HorizontalSpaceItemDecoration(int space) {
        // Integer division drops an odd pixel: a space of 9 gives 4 per side, so 8 between
        // neighbours.
        this.spaceBetweenItems = space / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Every item, including the first and last, gets the half space, so the row edges are
        // inset by half as well.
        outRect.left = spaceBetweenItems;
        outRect.right = spaceBetweenItems;
    }
}
