/*
 * Converts the last-invoice part of a ComponentDTO into a DashboardLastInvoice model. mapFromDto
 * reads three labels and three actions from the DTO and converts each one through
 * getDashboardLabel or getDashboardAction. Both of those use getDashboardIcon and
 * getRunnableAction. Events are not run during mapping. Instead they are wrapped in Runnables
 * that, when invoked, pass each event's action to BandarActionFactory together with the activity
 * and component given to the constructor.
 */
package com.personal.bandar.app.feature.dashboard;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.dto.dashboard.DashboardActionComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardLabelComponentDTO;
import com.personal.bandar.app.dto.dashboard.DashboardLastInvoiceComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.feature.dashboard.model.DashboardAction;
import com.personal.bandar.app.feature.dashboard.model.DashboardIcon;
import com.personal.bandar.app.feature.dashboard.model.DashboardLabel;
import com.personal.bandar.app.feature.dashboard.model.DashboardLastInvoice;
import com.personal.bandar.app.utils.Strings;
import com.personal.bandar.app.view.ComponentView;

public class DashboardLastInvoiceModelMapper {

    private final BandarActivity activity;
    private final ComponentView component;

    public DashboardLastInvoiceModelMapper(BandarActivity activity, ComponentView component) {
        this.activity = activity;
        this.component = component;
    }

    /**
     * Runs the events in array order and skips those with no action. The array and its elements
     * must be non-null, because each element's action field is read directly.
     */
    private void runEvents(EventDTO[] events) {
        for(EventDTO eventDTO : events){
            if(eventDTO.action != null){
                BandarActionFactory.runAction(activity, eventDTO.action, component);
            }
        }
    }

    private DashboardAction getDashboardAction(DashboardActionComponentDTO action) {
        if (action == null) {
            return null;
        }
        final DashboardIcon icon = getDashboardIcon(action.iconId);
        final Runnable action1 = getRunnableAction(action.events);
        return new DashboardAction(action.titleText, icon, action.foregroundColor, action.backgroundColor, action.borderColor, action1);
    }

    /**
     * Returns the DashboardIcon constant whose name matches iconId exactly. A null, empty or
     * unknown name gives null, because valueOf throws IllegalArgumentException and that exception
     * is caught here. valueOf is case-sensitive, so a name in different letter case also gives
     * null.
     */
    private DashboardIcon getDashboardIcon(String iconId) {
        DashboardIcon iconEnum = null;
        try {
            if (!Strings.isNullOrEmpty(iconId)) {
                iconEnum = DashboardIcon.valueOf(iconId);
            }
        } catch (IllegalArgumentException e) {
            iconEnum = null;
        }
        return iconEnum;
    }

    private DashboardLabel getDashboardLabel(DashboardLabelComponentDTO item) {
        if (item == null) {
            return null;
        }
        final Runnable action = getRunnableAction(item.events);
        // The DTO flags are nullable Booleans, and null counts as false.
        final boolean thinBar = item.thinBar != null && item.thinBar;
        final boolean displayArrow = item.displayArrow != null && item.displayArrow;
        final DashboardIcon icon = getDashboardIcon(item.iconId);
        return new DashboardLabel(item.titleText, item.titleColor, item.subtitleText, item.subtitleColor, item.detailsText, item.detailsColor, item.barColor, thinBar, icon, displayArrow, action);
    }

    /**
     * A missing event list gives null, so "no action" stays distinct from an action that does
     * nothing. Otherwise the lambda captures the array and runs it each time the Runnable is
     * invoked, not now.
     */
    private Runnable getRunnableAction(EventDTO[] events) {
        if(events == null){
            return null;
        }
        final Runnable action = () -> {
            runEvents(events);
        };
        return action;
    }

    /**
     * A missing dashboardLastInvoice is rejected with IllegalArgumentException. A missing label or
     * action inside it simply becomes null in the model.
     */
    public DashboardLastInvoice mapFromDto(ComponentDTO component) {
        final DashboardLastInvoiceComponentDTO dto = component.dashboardLastInvoice;
        if (dto == null) {
            throw new IllegalArgumentException("ComponentDTO with last invoice null.");
        }

        return new DashboardLastInvoice(dto.defaultTextColor)
                .setInvoiceLabel(getDashboardLabel(dto.invoiceLabel))
                .setInvoicePriceLabel(getDashboardLabel(dto.invoicePriceLabel))
                .setInvoiceDueDateLabel(getDashboardLabel(dto.invoiceDueDateLabel))
                .setPayAction(getDashboardAction(dto.payAction))
                .setDownloadAction(getDashboardAction(dto.downloadAction))
                .setCouponAction(getDashboardAction(dto.couponAction));
    }
}
