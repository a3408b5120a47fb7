/*
 * Converts content-tab DTOs into models through overloaded mapFromDto methods. Data table, webview
 * and error DTOs each become their own model, and a component DTO becomes a ContentTabsModel that
 * holds its error, its data table and its first two webview DTOs as they are. Event arrays become
 * runnables that, when run, send each action through BandarActionFactory against the stored
 * activity and component.
 */
package com.personal.bandar.app.feature.contentTabs;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.dto.dashboard.ContentTabsComponentDTO;
import com.personal.bandar.app.dto.dashboard.DataTableComponentDTO;
import com.personal.bandar.app.dto.dashboard.ErrorComponentDTO;
import com.personal.bandar.app.dto.dashboard.WebviewComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.feature.contentTabs.model.ContentTabsModel;
import com.personal.bandar.app.feature.contentTabs.model.DataTableModel;
import com.personal.bandar.app.feature.dashboard.model.DashboardIcon;
import com.personal.bandar.app.feature.error.model.ErrorModel;
import com.personal.bandar.app.feature.webview.model.WebViewModel;
import com.personal.bandar.app.utils.Strings;
import com.personal.bandar.app.view.ComponentView;

public class ContentTabsModelMapper {

    private BandarActivity activity;
    private ComponentView component;

    /**
     * With this constructor, activity and component stay null, and those nulls are what the
     * runnables pass to BandarActionFactory when invoked.
     */
    public ContentTabsModelMapper() {
    }

    public ContentTabsModelMapper(BandarActivity activity, ComponentView component) {
        this.activity = activity;
        this.component = component;
    }

    public DataTableModel mapFromDto(DataTableComponentDTO dataTable) {

        // A missing data table is an error, while missing webview or error DTOs map to null below.
        if (dataTable == null) {
            throw new IllegalArgumentException("DataTableComponentDTO is null.");
        }

        return new DataTableModel(dataTable.titleText, dataTable.rowLabels, getRunnableAction(dataTable.events));
    }
    public WebViewModel mapFromDto(WebviewComponentDTO webview) {

        if (webview == null) {
            return null;
        }

        return new WebViewModel(webview.url, webview.requiredParams, webview.requiredHeaders, webview.interceptors, webview.reloadOnShow, getRunnableAction(webview.events));
    }

    public ErrorModel mapFromDto(ErrorComponentDTO error) {

        if (error == null) {
            return null;
        }

        DashboardIcon errorIcon = getDashboardIcon(error.iconId);

        return new ErrorModel(error.titleText, error.titleColor, error.subtitleText, error.subtitleColor, error.detailsText, error.subtitleColor, errorIcon, null);
    }

    public ContentTabsModel mapFromDto(ComponentDTO componentDTO) {

        ContentTabsComponentDTO contentTabsComponentDTO = componentDTO.contentTabs;

        if (contentTabsComponentDTO == null) {
            throw new IllegalArgumentException("ComponentDTO with contentTabs null.");
        }

        // The webviews array must hold at least two entries, or indexing throws
        // ArrayIndexOutOfBoundsException; a null array throws NullPointerException.
        return new ContentTabsModel(contentTabsComponentDTO.error, contentTabsComponentDTO.dataTable, contentTabsComponentDTO.webviews[0], contentTabsComponentDTO.webviews[1]);
    }

    private void runEventActions(EventDTO[] events) {
        for (EventDTO eventDTO : events) {
            if (eventDTO.action != null) {
                BandarActionFactory.runAction(activity, eventDTO.action, component);
            }
        }
    }

    private Runnable getRunnableAction(final EventDTO[] events) {

        if (events == null) {
            return null;
        }

        // Returns null when there are no events. Otherwise the lambda captures the array and runs
        // its actions only when invoked, in array order, skipping events that have no action.
        return () -> runEventActions(events);
    }

    private DashboardIcon getDashboardIcon(String icon) {

        DashboardIcon dashboardIcon = null;
        try {
            if (!Strings.isNullOrEmpty(icon)) {
                // valueOf needs the exact constant name, so an icon string that differs only in
                // letter case also gives null.
                dashboardIcon = DashboardIcon.valueOf(icon);
            }
        }
        catch (IllegalArgumentException e) {
            // Nada, si se introduce mal un icono en el JSON simplemente se muestra sin icono
        }

        return dashboardIcon;
    }
}
