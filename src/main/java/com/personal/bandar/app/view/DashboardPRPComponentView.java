/*
 * Shows a dashboard card made of top-left, top-right and bottom title/subtitle labels, a top-right
 * button, a bottom-right button and SMS, voice and data figures. inflate() loads the layout and
 * maps the component DTO into a DashboardPRPModel through a mapper that also receives this view.
 * It then creates the presenter around this view and starts it with that model, which drives the
 * display and hide callbacks. The two buttons report taps back through rightOptionSelected and
 * rightBottomOptionSelected.
 */
package com.personal.bandar.app.view;

import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.feature.dashboardPRP.DashboardPRPModelMapper;
import com.personal.bandar.app.feature.dashboardPRP.DashboardPRPPresenter;
import com.personal.bandar.app.feature.dashboardPRP.model.DashboardPRPModel;
import com.personal.bandar.app.feature.dashboardPRP.view.DashboardPRPViewInterface;

public class DashboardPRPComponentView extends ComponentView implements DashboardPRPViewInterface {

    /**
     * Null until inflate() runs; both button click listeners dereference it.
     */
    private DashboardPRPPresenter presenter;

    public DashboardPRPComponentView(BandarActivity context, ComponentDTO metadata, BandarView parent) {
        super(context, metadata, parent);
    }

    @Override
    public View inflate() {
        inflate(getContext(), R.layout.view_dashboard_prp_component, this);

        DashboardPRPModelMapper mapper = new DashboardPRPModelMapper(activity, this);
        DashboardPRPModel model = mapper.mapFromDto(dto);

        presenter = new DashboardPRPPresenter(this);
        // The presenter starts inside inflate(), so the display and hide callbacks may run before
        // inflate() returns.
        presenter.start(model);

        return this;
    }

    /**
     * Scales by the screen's physical horizontal dpi (xdpi) over the 160 dpi baseline and rounds
     * to the nearest pixel. For example, 1.5 dp at an xdpi of 320 gives 1.5 * 2 = 3 px.
     */
    private int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * The container is looked up by viewId, and its title and subtitle are found inside it, so the
     * three labels can reuse the same child ids.
     */
    private void displayLabel(int viewId, String title, int titleColor, String subtitle, int subtitleColor) {
        View topLeftView = findViewById(viewId);
        topLeftView.setVisibility(VISIBLE);

        TextView title1 = topLeftView.findViewById(R.id.title);
        title1.setText(title);
        title1.setTextColor(titleColor);

        TextView subtitle1 = topLeftView.findViewById(R.id.subtitle);
        subtitle1.setText(subtitle);
        subtitle1.setTextColor(subtitleColor);
    }

    private void setVisibilityGone(int viewId) {
        findViewById(viewId).setVisibility(GONE);
    }

    @Override
    public void displayTopLeftLabel(String title, int titleColor, String subtitle, int subtitleColor) {
        displayLabel(R.id.dashboard_prp_top_left_label, title, titleColor, subtitle, subtitleColor);
    }

    @Override
    public void displayTopRightLabel(String title, int titleColor, String subtitle, int subtitleColor) {
        displayLabel(R.id.dashboard_prp_top_right_label, title, titleColor, subtitle, subtitleColor);
    }

    @Override
    public void displayTopRightButton(String text, int textColor, int backgroundColor, int borderColor) {
        Button upgradeView = (Button) findViewById(R.id.top_right_button);
        upgradeView.setVisibility(VISIBLE);
        upgradeView.setText(text);
        upgradeView.setTextColor(textColor);
        // The cast requires background_dashboard_button to be a shape drawable. Its stroke and
        // fill are set from the arguments, and it then replaces the button's layout background.
        GradientDrawable buttonBgDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.background_dashboard_button);
        buttonBgDrawable.setStroke(dpToPx(1.5f), borderColor);
        buttonBgDrawable.setColor(backgroundColor);
        upgradeView.setBackgroundDrawable(buttonBgDrawable);

        upgradeView.setOnClickListener(v -> presenter.rightOptionSelected());
    }

    @Override
    public void displayBottomLabel(String title, int titleColor, String subtitle, int subtitleColor, String info, int infoColor) {
        // The info text sits outside the bottom label container, so it is shown separately here
        // and hidden together with the container in hideBottomLabel.
        displayLabel(R.id.dashboard_prp_bottom_label, title, titleColor, subtitle, subtitleColor);

        TextView infoText = findViewById(R.id.bottom_plan_info_label);
        infoText.setVisibility(VISIBLE);
        infoText.setText(info);
        infoText.setTextColor(infoColor);
    }

    @Override
    public void displayPaidButton(String text, int textColor, int backgroundColor, int borderColor) {
        Button payView = (Button) findViewById(R.id.bottom_right_button);
        payView.setVisibility(VISIBLE);
        payView.setText(text);
        payView.setTextColor(textColor);
        GradientDrawable buttonBgDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.background_dashboard_button);
        buttonBgDrawable.setStroke(dpToPx(1.5f), borderColor);
        buttonBgDrawable.setColor(backgroundColor);
        payView.setBackgroundDrawable(buttonBgDrawable);

        payView.setOnClickListener(v -> presenter.rightBottomOptionSelected());
    }

    /**
     * Only the text is set; visibility and colors stay as the layout defines them, and no hide
     * method touches these four views.
     */
    @Override
    public void displayPlanAvailableValues(String sms, String minutes, String data, String dataPrice) {
        TextView smsTextView = findViewById(R.id.available_sms);
        smsTextView.setText(sms);
        TextView minutesTextView = findViewById(R.id.available_voice);
        minutesTextView.setText(minutes);
        TextView dataTextView = findViewById(R.id.available_data);
        dataTextView.setText(data);
        TextView dataPriceTextView = findViewById(R.id.available_data_label);
        dataPriceTextView.setText(dataPrice);
    }

    @Override
    public void hideTopLeftLabel() {
        setVisibilityGone(R.id.dashboard_prp_top_left_label);
    }

    @Override
    public void hideTopRightLabel() {
        setVisibilityGone(R.id.dashboard_prp_top_right_label);
    }

    @Override
    public void hideTopRightButton() {
        setVisibilityGone(R.id.top_right_button);
    }

    @Override
    public void hideBottomLabel() {
        // Hides both views that displayBottomLabel makes visible.
        setVisibilityGone(R.id.dashboard_prp_bottom_label);
        setVisibilityGone(R.id.bottom_plan_info_label);
    }

    @Override
    public void hidePaidButton() {
        setVisibilityGone(R.id.bottom_right_button);
    }
}
