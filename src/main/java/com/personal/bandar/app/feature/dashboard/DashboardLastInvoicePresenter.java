package com.personal.bandar.app.feature.dashboard;

import android.graphics.Color;

import com.personal.bandar.app.feature.FeaturePresenter;
import com.personal.bandar.app.feature.dashboard.model.DashboardAction;
import com.personal.bandar.app.feature.dashboard.model.DashboardLabel;
import com.personal.bandar.app.feature.dashboard.model.DashboardLastInvoice;
import com.personal.bandar.app.feature.dashboard.view.DashboardLastInvoiceInterface;

/**
 * Presents a DashboardLastInvoice model through a DashboardLastInvoiceInterface view. start stores
 * the view and then pushes the model's labels and actions to it one after another. stop clears the
 * view. Color strings from the model go through the inherited parseColorOrTransparent before they
 * reach the view. The click Runnables built by the mapper are passed through unchanged.
 */
public class DashboardLastInvoicePresenter extends FeaturePresenter {

    private final DashboardLastInvoice model;
    /**
     * Assigned by start and cleared by stop. Every setUp method dereferences it, so those methods
     * only work after start has assigned it.
     */
    private DashboardLastInvoiceInterface view;

    public DashboardLastInvoicePresenter(DashboardLastInvoice model) {
        this.model = model;
    }

    private void setUpCouponAction() {
        final DashboardAction action = model.getCouponAction();
        // The coupon, download and pay actions and the due-date label are optional, and each is
        // skipped without a view call when the model lacks it.
        if (action == null) {
            return;
        }
        view.displayCouponAction(action.getTitle(), parseColorOrTransparent(action.getForegroundColor()), parseColorOrTransparent(action.getBackgroundColor()), parseColorOrTransparent(action.getBorderColor()), action.getAction());
    }

    private void setUpDownloadAction() {
        final DashboardAction action = model.getDownloadAction();
        if (action == null) {
            return;
        }
        view.displayDownloadAction(action.getTitle(), parseColorOrTransparent(action.getForegroundColor()), parseColorOrTransparent(action.getBackgroundColor()), parseColorOrTransparent(action.getBorderColor()), action.getAction());
    }

    private void setUpDueDateLabel() {
        final DashboardLabel label = model.getInvoiceDueDateLabel();
        if (label == null) {
            return;
        }
        view.displayDueDateLabel(label.getTitle(), parseColorOrTransparent(label.getTitleColor()), label.getSubtitle(), parseColorOrTransparent(label.getSubtitleColor()));
    }

    /**
     * Unlike the optional parts, the invoice label is not null-checked, so the model must contain
     * one before start is called.
     */
    private void setUpInvoiceLabel() {
        final DashboardLabel label = model.getInvoiceLabel();
        view.displayInvoiceLabel(label.getTitle(), parseColorOrTransparent(label.getTitleColor()), label.isDisplayArrow(), label.getAction());
    }

    private void setUpPayAction() {
        final DashboardAction action = model.getPayAction();
        if (action == null) {
            return;
        }
        view.displayPayAction(action.getTitle(), parseColorOrTransparent(action.getForegroundColor()), parseColorOrTransparent(action.getBackgroundColor()), parseColorOrTransparent(action.getBorderColor()), action.getAction());
    }

    /**
     * Like the invoice label, the price label must be present in the model.
     */
    private void setUpPriceLabel() {
        final DashboardLabel label = model.getInvoicePriceLabel();
        view.displayPriceLabel(label.getTitle(), parseColorOrTransparent(label.getTitleColor()));
    }

    /**
     * Parses the model's default text color with Color.parseColor; for example "#FF0000" gives
     * opaque red. Any string that parseColor rejects with IllegalArgumentException falls back to
     * Color.BLACK.
     */
    @Override
    public int getDefaultTextColor() {
        try {
            return Color.parseColor(model.getDefaultTextColor());
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    /**
     * Hands the Runnable that the view received with a label or action to the inherited
     * executeAction.
     */
    public void onActionSelected(Runnable action) {
        executeAction(action);
    }

    /**
     * The view is stored first because each setUp call below writes to it. The labels are pushed
     * before the actions.
     */
    public void start(DashboardLastInvoiceInterface view) {
        this.view = view;
        setUpInvoiceLabel();
        setUpPriceLabel();
        setUpDueDateLabel();
        setUpPayAction();
        setUpDownloadAction();
        setUpCouponAction();
    }

    /**
     * Drops the view reference. start has to be called again with a view before anything is shown
     * again.
     */
    public void stop() {
        this.view = null;
    }
}
