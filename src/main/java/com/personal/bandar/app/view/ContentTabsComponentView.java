/*
 * Component that shows tabbed content: inflate loads the tab layout into this view, maps the DTO
 * to a ContentTabsModel, sizes the BandarViewPager, spaces the tabs, binds the TabLayout to the
 * pager and feeds it the model. It runs from the ComponentView constructor, so activity and dto
 * are already set when it starts.
 */
package com.personal.bandar.app.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.feature.contentTabs.ContentTabsModelMapper;
import com.personal.bandar.app.feature.contentTabs.model.ContentTabsModel;
import com.personal.bandar.app.feature.contentTabs.view.ContentTabsViewInterface;

public class ContentTabsComponentView extends ComponentView implements ContentTabsViewInterface {

    public ContentTabsComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
        super(activity, dto, parent);

    }

    @Override
    public View inflate() {
        LinearLayout.inflate(getContext(), R.layout.view_tab_component, this);

        ContentTabsModelMapper mapper = new ContentTabsModelMapper(activity, this);
        ContentTabsModel model = mapper.mapFromDto(dto);

        BandarViewPager viewPager = this.findViewById(R.id.info_view_pager);
        viewPager.setFragmentManager(activity.getSupportFragmentManager());
        viewPager.setBandarActivity(activity);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();

        // The pager height is 80% of the display height in pixels, cast down to an int: a 2000 px
        // display gives 1600 px.
        DisplayMetrics maxHeightMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(maxHeightMetrics);
        params.height = (int) (maxHeightMetrics.heightPixels * 0.8);

        viewPager.setLayoutParams(params);
        TabLayout mTabLayout = (TabLayout) this.findViewById(R.id.tab_layout);

        View firstChild = mTabLayout.getChildAt(0);

        // Dividers are only configured when the first child is a LinearLayout; a transparent 15x3
        // px drawable shown only between children (SHOW_DIVIDER_MIDDLE) adds 15 px gaps between
        // tabs and none at the ends.
        if (firstChild instanceof LinearLayout) {
            LinearLayout container = (LinearLayout) firstChild;
            container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(Color.TRANSPARENT);
            divider.setSize(15, 3);
            container.setDividerPadding(1);
            container.setDividerDrawable(divider);
        }


        // The tab bar is bound to the pager before the model is set, and both are made visible
        // last.
        mTabLayout.setupWithViewPager(viewPager);
        viewPager.setData(model);
        mTabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        return this;
    }

}
