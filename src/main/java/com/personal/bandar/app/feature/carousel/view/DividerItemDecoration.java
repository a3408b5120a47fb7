/*
 * Adds horizontal spacing around carousel items. The first item gets the side margin on its left,
 * the last item gets it on its right, and every other item gets the separator on its right.
 */
package com.personal.bandar.app.feature.carousel.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.utils.ViewUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spaceBetweenItems;
    private final int marginSide;

    private BandarActivity activity;

    public DividerItemDecoration(BandarActivity activity, int spaceBetweenItems, int marginSide) {
        this.activity = activity;
        this.spaceBetweenItems = spaceBetweenItems;
        this.marginSide = marginSide;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {

        // A view that is not yet bound gives NO_POSITION (-1), which matches neither end, so it
        // gets the separator.
        int position = recyclerView.getChildAdapterPosition(view);

        // With a single item, position 0 is both first and last, so it gets the side margin on
        // both sides.
        if (position == 0) {
            outRect.left = ViewUtils.get(this.activity).getPx(marginSide);
        }

        if (position == recyclerView.getAdapter().getItemCount() - 1) {
            outRect.right = ViewUtils.get(this.activity).getPx(marginSide);
        }
        else {
            outRect.right = ViewUtils.get(this.activity).getPx(spaceBetweenItems);
        }
    }
}
