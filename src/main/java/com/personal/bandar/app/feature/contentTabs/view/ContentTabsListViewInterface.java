/*
 * Contract for a content tabs list view, which either shows a titled list of labels or shows an
 * error whose texts each come with their own color.
 */
package com.personal.bandar.app.feature.contentTabs.view;

import com.personal.bandar.app.dto.dashboard.DashboardLabelComponentDTO;

import java.util.List;

public interface ContentTabsListViewInterface {

    void populateList(String titleText , List<DashboardLabelComponentDTO> labels);

    void displayError(String titleText, int titleColor, String subtitleText, int subTitleColor,
                      String detailsText, int detailsColor, int background);
}
