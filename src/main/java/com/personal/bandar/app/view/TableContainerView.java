/*
 * Lays out a container screen with a header, a footer, a menu area and a swipe-to-refresh list
 * whose rows are BandarViews held by a TableAdapter. inflate binds these child views and creates
 * the adapter, so it must run before any add, loader or title method. Ordinary views become list
 * rows and hide the menu, while overlay-type views go into the menu and hide the list layer
 * instead. A progress bar can be centered over the main container and later removed on the UI
 * thread.
 */
package com.personal.bandar.app.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.adapter.TableAdapter;
import com.personal.bandar.app.dto.ContainerDTO;
import com.personal.bandar.app.factory.BandarViewFactory;

public class TableContainerView extends ContainerView {
    private RelativeLayout mainContainer;
    private LinearLayout containerHeader;
    private ListView containerBody;
    private LinearLayout containerMenu;
    private LinearLayout containerFooter;
    private ProgressBar progressBar;
    private TableAdapter tableAdapter;

    private SwipeRefreshLayout containerSwipe;

    public TableContainerView(BandarActivity activity, ContainerDTO dto) {
        super(activity, dto);
    }

    /**
     * Reached through runOnUiThread from hideLoader; clearing the field makes a later hideLoader
     * do nothing until addLoader runs again.
     */
    private void removeProgressBar() {
        mainContainer.removeView(progressBar); // Remove da view que le fue asignado (mainContainer)
        progressBar = null;
    }

//region ContainerInterface
    @Override
    public void addFooterView(View view) {
        // Views are added only when the base class's canAddToContainer allows it for this target.
        if (canAddToContainer(containerFooter, view)) {
            containerFooter.addView(view);
        }
    }

    @Override
    public void addHeaderView(View view) {
        if (canAddToContainer(containerHeader, view)) {
            containerHeader.addView(view);
        }
    }

    @Override
    public void addLoader() {
        // Each call builds a new bar and overwrites the field, so hideLoader removes only the most
        // recently added one.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

        // A fixed 100 by 100 pixel box centered in the RelativeLayout, drawn above the list
        // content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainContainer.addView(progressBar, params); // Ahora el padre es este mainContainer
    }

    @Override
    public void addMenuView(View view) {
        // Menu content takes over the screen: the background becomes transparent and the swipe
        // layer holding the list is hidden.
        containerMenu.addView(view);
        mainContainer.setBackgroundColor(Color.TRANSPARENT);
        containerSwipe.setVisibility(View.GONE);
    }

    @Override
    public void addView(View view) {
        if (view instanceof BackgroundOverlayComponentView || view instanceof SlidesWithButtonComponentView) {
            // Check for overlay views, these views change-up the layout
            addMenuView(view);
        } else {
            // Non-overlay views must be BandarViews or the cast throws; the adapter is notified at
            // once so the ListView shows the new row, and the menu area is hidden.
            tableAdapter.addView((BandarView) view);
            tableAdapter.notifyDataSetChanged();
            containerMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public View getContainerForDialog() {
        // Empties the swipe layout and hands back the ListView for a dialog to use.
        containerSwipe.removeAllViews();
        return containerBody;
    }

    @Override
    public int getLastIndexAdded() {
        // Index of the newest row, or -1 when the adapter holds none (count 0 minus 1).
        return tableAdapter.getCount() - 1;
    }

    public String getTitle() {
        // Uses the first header entry, so header must have at least one element; a null text
        // becomes "unknown".
        String title = dto.header[0].text;
        if (title == null) {
            title = "unknown";
        }
        return title;
    }

    @Override
    public void hideLoader() {
        if (progressBar != null) {
            // Posting the removal to the UI thread lets hideLoader be called from a background
            // thread.
            activity.runOnUiThread(() -> removeProgressBar());
        }
    }

    @Override
    public void inflate() {
        TableContainerView.inflate(getContext(), R.layout.view_table_container, this);
        mainContainer = (RelativeLayout) findViewById(R.id.table_container_main);
        containerHeader = (LinearLayout) findViewById(R.id.table_container_header);
        containerBody = (ListView) findViewById(R.id.table_container_listview);
        containerMenu = (LinearLayout) findViewById(R.id.table_container_menu);
        containerFooter = (LinearLayout) findViewById(R.id.table_container_footer);
        containerSwipe = (SwipeRefreshLayout) findViewById(R.id.table_container_swipe);
        setPullToRefresh(containerSwipe);
        tableAdapter = new TableAdapter(activity);
        containerBody.setAdapter(tableAdapter);

        if (dto.backgroundImage != null) {
            BandarViewFactory.loadDTOImage(getContext(), dto.backgroundImage, mainContainer);
        }

        if (dto.backgroundColor != null) {
            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" (or a named color) and throws
            // IllegalArgumentException for anything else.
            mainContainer.setBackgroundColor(Color.parseColor(dto.backgroundColor));
        }
    }

    public void notifyDataSetChanged() {
        // Redraws and relayouts the whole container before the adapter refreshes its rows.
        TableContainerView.this.invalidate();
        TableContainerView.this.requestLayout();
        TableContainerView.this.computeScroll();
        tableAdapter.notifyDataSetChanged();
    }

    @Override
    public void addView(View view, int position) {
        // Unlike addView(View), there is no overlay check here: every view is cast to BandarView
        // and inserted at the given position.
        tableAdapter.addView((BandarView) view, position);
        tableAdapter.notifyDataSetChanged();
        containerMenu.setVisibility(View.GONE);
    }
//endregion
}
