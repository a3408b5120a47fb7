/*
 * Bundles a title, an array of row labels and a click action for one data table. The constructor
 * sets them and the getters only read them.
 */
package com.personal.bandar.app.feature.contentTabs.model;

import com.personal.bandar.app.dto.dashboard.DashboardLabelComponentDTO;

public class DataTableModel {
    private String titleText;
    private DashboardLabelComponentDTO[] rowLabels;
    private Runnable runnableAction;

    public DataTableModel(String titleText, DashboardLabelComponentDTO[] rowLabels, Runnable runnableAction) {
        this.titleText = titleText;
        this.rowLabels = rowLabels;
        this.runnableAction = runnableAction;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to its elements are
     * seen by every other holder.
     */
    public DashboardLabelComponentDTO[] getRowLabels() {
        return rowLabels;
    }

    public Runnable getRunnableAction() {
        return runnableAction;
    }

    public String getTitleText() {
        return titleText;
    }
}
