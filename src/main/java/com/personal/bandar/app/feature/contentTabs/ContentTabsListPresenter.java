/*
 * Shows one content tab as either an error or a data list, depending on whether start receives an
 * error model. The error display reads the title, subtitle and details, each with its color, plus
 * an icon from the error model. The list display copies the data table's row labels into a list
 * and passes it to the view with the title. Selecting the tab runs the data table's action through
 * the inherited executeAction.
 */
package com.personal.bandar.app.feature.contentTabs;

import android.graphics.Color;

import com.personal.bandar.app.dto.dashboard.DashboardLabelComponentDTO;
import com.personal.bandar.app.feature.FeaturePresenter;
import com.personal.bandar.app.feature.contentTabs.model.DataTableModel;
import com.personal.bandar.app.feature.contentTabs.view.ContentTabsListViewInterface;
import com.personal.bandar.app.feature.error.model.ErrorModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContentTabsListPresenter extends FeaturePresenter {

    private ContentTabsListViewInterface view;
    private DataTableModel dataTableModel;
    private ErrorModel errorModel;

    public ContentTabsListPresenter(ContentTabsListViewInterface view) {
        this.view = view;
    }

     /**
      * The error model takes precedence: when both models are given, only the error is shown, but
      * the data table is still kept for onTabSelected.
      */
     public void start(DataTableModel dataTableModel, ErrorModel errorModel) {

        this.dataTableModel = dataTableModel;
        this.errorModel = errorModel;

        if (errorModel != null) {
            this.displayError();
        }
        else {
            this.displayListData();
        }
     }

    private void displayError() {

        int titleColor = this.parseColorOrDefault(this.errorModel.getTitleColor());
        int subtitleColor = this.parseColorOrDefault(this.errorModel.getSubtitleColor());
        int detailsColor = this.parseColorOrDefault(this.errorModel.getDetailsColor());

        this.view.displayError(this.errorModel.getTitle(), titleColor, this.errorModel.getSubtitle(), subtitleColor, this.errorModel.getDetails(), detailsColor, getIconResourceId(this.errorModel.getIcon()));
    }


    private void displayListData() {
        List<DashboardLabelComponentDTO> rowLabels = convertDashboardLabelComponentArrayToList(this.dataTableModel.getRowLabels());
        view.populateList(this.dataTableModel.getTitleText(), rowLabels);
    }

    private static List<DashboardLabelComponentDTO> convertDashboardLabelComponentArrayToList(DashboardLabelComponentDTO[] labels) {
        List<DashboardLabelComponentDTO> list = new ArrayList<>();

        // The row labels array must not be null, because Collections.addAll throws on a null
        // array. The copy is an ArrayList that is independent of the model's array.
        Collections.addAll(list, labels);

        return list;
    }

    @Override
    public int getDefaultTextColor() {
        return Color.BLACK;
    }

    public void onTabSelected() {
        // Requires start to have been called with a data table model. The action is null when the
        // table had no events.
        Runnable action = this.dataTableModel.getRunnableAction();
        executeAction(action);
    }
}
