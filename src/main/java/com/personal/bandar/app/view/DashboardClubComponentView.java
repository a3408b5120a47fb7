/*
 * Club dashboard component split into view and presenter: inflate builds the layout, maps the DTO
 * to a DashboardClubModel, sets up a horizontal RecyclerView of club items and hands the model to
 * DashboardClubPresenter, which calls back the display and hide methods here to fill or hide the
 * labels. Taps on the right-side labels and the member message go to
 * presenter.optionRightLabelSelected, and item taps go to promotionItemSelected by position. The
 * adapter's click listener points at this view only while it is attached to a window.
 */
package com.personal.bandar.app.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.feature.dashboardClub.DashboardClubModelMapper;
import com.personal.bandar.app.feature.dashboardClub.DashboardClubPresenter;
import com.personal.bandar.app.feature.dashboardClub.model.DashboardClubItem;
import com.personal.bandar.app.feature.dashboardClub.model.DashboardClubModel;
import com.personal.bandar.app.feature.dashboardClub.view.DashboardClubComponentViewAdapter;
import com.personal.bandar.app.feature.dashboardClub.view.DashboardClubViewInterface;
import com.personal.bandar.app.feature.dashboardClub.view.HorizontalSpaceItemDecoration;

import com.dynatrace.android.callback.Callback;

public class DashboardClubComponentView extends ComponentView
        implements DashboardClubViewInterface, DashboardClubComponentViewAdapter.DashboardClubItemClickListener {

    /**
     * These fields are assigned in inflate, which runs inside the ComponentView constructor; they
     * have no initializers, and adding one would reset them after the super constructor returns.
     */
    private View container;
    private TypefacedTextView title, subtitle, points, pointsLabel, pointsMember, infoText;
    private DashboardClubComponentViewAdapter dashboardClubItemsAdapter;
    private DashboardClubPresenter presenter;
    private RecyclerView listItems;

    public DashboardClubComponentView(BandarActivity activity, ComponentDTO dto, BandarView view) {
        super(activity, dto, view);
    }

    /**
     * Applies one visibility to each view given, so label groups are shown or hidden together.
     */
    private void changeVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Looks up child views by id; must run after the layout is inflated into this view, as inflate
     * does.
     */
    private void initViews() {
        container = findViewById(R.id.view_dashboard_club_component_container);
        title = findViewById(R.id.view_dashboard_club_component_title);
        subtitle = findViewById(R.id.view_dashboard_club_component_item_subtitle);
        points = findViewById(R.id.view_dashboard_club_component_item_total_points);
        pointsLabel = findViewById(R.id.view_dashboard_club_component_item_total_points_label);
        pointsMember = findViewById(R.id.view_dashboard_club_component_item_total_points_member);
        infoText = findViewById(R.id.view_dashboard_club_component_item_info_text);
        listItems = findViewById(R.id.view_dashboard_club_component_list);
    }

    @Override
    public View inflate() {
        LinearLayout.inflate(getContext(), R.layout.view_dashboard_club_component, this);
        initViews();
        DashboardClubModelMapper mapper = new DashboardClubModelMapper(activity, this);
        DashboardClubModel model = mapper.mapFromDto(dto);
        presenter = new DashboardClubPresenter(this);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size.
        listItems.setHasFixedSize(true);
        // Horizontal layout
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        listItems.setLayoutManager(layoutManager);
        listItems.addItemDecoration(new HorizontalSpaceItemDecoration(40));
        // The adapter is created and attached before presenter.start, so refreshItems has an
        // adapter if the presenter calls it during start.
        dashboardClubItemsAdapter = new DashboardClubComponentViewAdapter(model.getItems());
        listItems.setAdapter(dashboardClubItemsAdapter);
        presenter.start(model);
        return this;
    }

    @Override
    public void refreshItems() {
        // Rebinds all items, then hides the list entirely when the presenter reports zero items.
        dashboardClubItemsAdapter.notifyDataSetChanged();
        listItems.invalidate();
        listItems.setVisibility(presenter.getItemsCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayHeaderBackgroundColor(int color) {
        container.setBackgroundColor(color);
    }

    @Override
    public void displayItemsBackgroundColor(int color) {
        listItems.setBackgroundColor(color);
    }

    /**
     * Shows both left labels before setting their text and colour, undoing any earlier
     * hideLeftLabel.
     */
    @Override
    public void displayLeftLabel(String titleText, int titleColor, String subTitleText, int subTitleColor) {
        changeVisibility(View.VISIBLE, title, subtitle);
        title.setText(titleText);
        title.setTextColor(titleColor);
        subtitle.setText(subTitleText);
        subtitle.setTextColor(subTitleColor);
    }

    @Override
    public void hideLeftLabel() {
        changeVisibility(View.GONE, title, subtitle);
    }

    @Override
    public void displayInfoLabel(String text, int color) {
        changeVisibility(View.VISIBLE, infoText);
        infoText.setText(text);
        infoText.setTextColor(color);
    }

    @Override
    public void hideInfoLabel() {
        changeVisibility(View.GONE, infoText);
    }

    @Override
    public void displayRightLabel(String titleText, int titleColor, String subTitleText,
                                  int subTitleColor) {
        changeVisibility(View.VISIBLE, points, pointsLabel);
        points.setText(titleText);
        points.setTextColor(titleColor);
        // Each call replaces the click listeners on points and pointsLabel; Callback enter and
        // exit bracket the presenter call, with exit in finally.
        points.setOnClickListener((view) -> {
            Callback.onClick_ENTER(view);
            try {
                presenter.optionRightLabelSelected();
            } finally {
                Callback.onClick_EXIT();
            }
        });
        // The whole title must be digits with an optional decimal part: "1250" or "12.5" get the
        // label sizing and a HelveticaNeue-Regular subtitle, while "1,250" or plain text get the
        // club title size and Platform-Regular. titleText must not be null.
        if (titleText.matches("\\d+(\\.\\d+)?")) {
            points.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.dashboard_label_text_size));
            pointsLabel.setCustomFont(context, "HelveticaNeue-Regular");
            pointsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.dashboard_subs_text_size));
        } else {
            points.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.dashboard_club_title_text_size));
            pointsLabel.setCustomFont(context, "Platform-Regular");
            pointsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.dashboard_club_title_text_size));
        }
        pointsLabel.setText(subTitleText);
        pointsLabel.setTextColor(subTitleColor);
        pointsLabel.setOnClickListener((view) -> {
            Callback.onClick_ENTER(view);
            try {
                presenter.optionRightLabelSelected();
            } finally {
                Callback.onClick_EXIT();
            }
        });
    }

    @Override
    public void hideRightLabel() {
        // Hides both right labels; pointsMember is shown and hidden separately.
        changeVisibility(View.GONE, points, pointsLabel);
    }

    @Override
    public void displayMemberMessageLabel(String message, int textColor) {
        changeVisibility(View.VISIBLE, pointsMember);
        pointsMember.setText(message);
        pointsMember.setTextColor(textColor);
        // The member message leads to the same presenter action as the right labels.
        pointsMember.setOnClickListener((view) -> {
            Callback.onClick_ENTER(view);
            try {
                presenter.optionRightLabelSelected();
            } finally {
                Callback.onClick_EXIT();
            }
        });
    }

    @Override
    public void hideMemberMessageLabel() {
        changeVisibility(View.GONE, pointsMember);
    }

    @Override
    public void onDashboardClubItemClickListener(DashboardClubItem item, int position) {
        presenter.promotionItemSelected(position);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and cleared on detach, so the adapter only calls back into an
        // attached view; super also runs ComponentView's OnShowEvent actions.
        dashboardClubItemsAdapter.setClubItemClickListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dashboardClubItemsAdapter.setClubItemClickListener(null);
    }
}
