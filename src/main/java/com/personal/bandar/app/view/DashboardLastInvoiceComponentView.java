/*
 * Renders the last-invoice dashboard card as a view that its presenter drives. inflate() loads the
 * layout, caches the label, chevron, price and due-date views, maps the component DTO into a
 * DashboardLastInvoice model through a mapper that also receives this view, and builds the
 * presenter from that model. The presenter is started with this view when the card is attached to
 * a window and stopped when it is detached, and it fills the card through the display methods.
 * Every click listener set here hands its Runnable to presenter.onActionSelected instead of
 * running it directly.
 */
package com.personal.bandar.app.view;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.feature.dashboard.DashboardLastInvoiceModelMapper;
import com.personal.bandar.app.feature.dashboard.DashboardLastInvoicePresenter;
import com.personal.bandar.app.feature.dashboard.model.DashboardLastInvoice;
import com.personal.bandar.app.feature.dashboard.view.DashboardLastInvoiceInterface;
import com.personal.bandar.app.utils.AndroidUtils;

public class DashboardLastInvoiceComponentView extends ComponentView implements DashboardLastInvoiceInterface {

    /**
     * Null until inflate() runs, yet onAttachedToWindow and every click listener dereference it,
     * so inflate() must come before the view is attached.
     */
    private DashboardLastInvoicePresenter presenter;

    /**
     * These five views are cached by initViews() and stay null before inflate(); the download, pay
     * and coupon views are instead looked up on each display call.
     */
    private TextView labelView;
    private ImageView chevronView;
    private TextView priceView;
    private TextView dueDateLabelView;
    private TextView dueDateDayView;

    public DashboardLastInvoiceComponentView(BandarActivity context, ComponentDTO metadata, BandarView parent) {
        super(context, metadata, parent);
    }

    private void createPresenter() {
        DashboardLastInvoiceModelMapper mapper = new DashboardLastInvoiceModelMapper(activity, this);
        DashboardLastInvoice invoice = mapper.mapFromDto(dto);
        presenter = new DashboardLastInvoicePresenter(invoice);
    }

    private void initViews() {
        labelView = findViewById(R.id.view_dashboard_last_invoice_component_label);
        chevronView = findViewById(R.id.view_dashboard_last_invoice_component_chevron);
        priceView = findViewById(R.id.view_dashboard_last_invoice_component_price_label);
        dueDateLabelView = findViewById(R.id.view_dashboard_last_invoice_component_due_date_label);
        dueDateDayView = findViewById(R.id.view_dashboard_last_invoice_component_due_date_day);
    }

    @Override
    public View inflate() {
        // The layout has to be inflated into this view before initViews(), otherwise every cached
        // findViewById lookup would return null.
        inflate(getContext(), R.layout.view_dashboard_last_invoice_component, this);
        initViews();
        // The presenter is only built here; it does not start until onAttachedToWindow passes it
        // this view.
        createPresenter();
        return this;
    }

    /**
     * Styles a text view as an action button: the stroke width is
     * AndroidUtils.getPixelFloat(context, 1.5f) rounded to the nearest int. The view's existing
     * background must be a GradientDrawable, or the cast throws ClassCastException.
     */
    private void setAction(TextView view, String text, int textColor, int backgroundColor, int strokeColor, Runnable action) {
        setUpTextAndColor(view, text, textColor);
        GradientDrawable background = (GradientDrawable)view.getBackground();
        background.setColor(backgroundColor);
        background.setStroke(Math.round(AndroidUtils.getPixelFloat(context, 1.5f)), strokeColor);
        // Here the action goes to the presenter without the null check used in
        // displayInvoiceLabel.
        view.setOnClickListener(v -> presenter.onActionSelected(action));
    }

    private void setUpTextAndColor(TextView view, String text, int color) {
        // Every display call forces its view VISIBLE, so a view the layout starts hidden shows up
        // once the presenter fills it.
        view.setVisibility(VISIBLE);
        view.setText(text);
        view.setTextColor(color);
    }

    @Override
    public void displayInvoiceLabel(String text, int textColor, boolean showChevron, Runnable action) {
        setUpTextAndColor(labelView, text, textColor);
        chevronView.setVisibility(showChevron ? VISIBLE : GONE);
        // Label and chevron share the same behaviour; with a null action a tap does nothing. The
        // chevron gets its listener even when showChevron is false and it is GONE.
        labelView.setOnClickListener(v -> {
            if(action != null) {
                presenter.onActionSelected(action);
            }
        });
        chevronView.setOnClickListener(v -> {
            if(action != null) {
                presenter.onActionSelected(action);
            }
        });
    }

    @Override
    public void displayPriceLabel(String text, int textColor) {
        setUpTextAndColor(priceView, text, textColor);
    }

    @Override
    public void displayDueDateLabel(String labelText, int labelColor, String dayText, int dayColor) {
        setUpTextAndColor(dueDateLabelView, labelText, labelColor);
        setUpTextAndColor(dueDateDayView, dayText, dayColor);
    }

    @Override
    public void displayDownloadAction(String text, int textColor, int backgroundColor, int strokeColor, Runnable action) {
        // Looked up on every call rather than cached in initViews().
        TextView downloadView = findViewById(R.id.view_dashboard_last_invoice_component_due_date_download);
        setAction(downloadView, text, textColor, backgroundColor, strokeColor, action);
    }

    @Override
    public void displayPayAction(String text, int textColor, int backgroundColor, int strokeColor, Runnable action) {
        TextView payView = findViewById(R.id.view_dashboard_last_invoice_component_due_date_pay);
        setAction(payView, text, textColor, backgroundColor, strokeColor, action);
    }

    @Override
    public void displayCouponAction(String text, int textColor, int backgroundColor, int strokeColor, Runnable action) {
        TextView couponView = findViewById(R.id.view_dashboard_last_invoice_component_due_date_coupon);
        setAction(couponView, text, textColor, backgroundColor, strokeColor, action);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a detach followed by a reattach stops and restarts the same
        // presenter instance.
        presenter.start(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.stop();
    }
}
