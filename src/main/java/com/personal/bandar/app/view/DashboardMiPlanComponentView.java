/*
 * Shows a collapsible plan card with data, SMS, voice and credit figures, a plan price, plan info,
 * line status and a details button. inflate() loads the layout, maps the component DTO into a
 * DashboardMiPlanModel through a mapper that also receives this view, then creates the presenter
 * around this view and starts it with the model right away. As a result, the display, hide and
 * expand/collapse callbacks can already run during inflate(). Tapping the collapsed header asks
 * the presenter to toggle, and it answers through expandSection or collapseSection. Each display
 * method makes its views VISIBLE and each hide method makes them GONE, looking the views up by id
 * on every call.
 */
package com.personal.bandar.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.feature.dashboardMiPlan.DashboardMiPlanModelMapper;
import com.personal.bandar.app.feature.dashboardMiPlan.DashboardMiPlanPresenter;
import com.personal.bandar.app.feature.dashboardMiPlan.model.DashboardMiPlanModel;
import com.personal.bandar.app.feature.dashboardMiPlan.view.DashboardMiPlanViewInterface;

import androidx.core.content.ContextCompat;

public class DashboardMiPlanComponentView extends ComponentView implements DashboardMiPlanViewInterface {

    /**
     * Assigned in inflate(); the header and details-button click handlers dereference it.
     */
    private DashboardMiPlanPresenter presenter;

    public DashboardMiPlanComponentView(BandarActivity context, ComponentDTO metadata, BandarView parent) {
        super(context, metadata, parent);
    }

    @Override
    public View inflate() {
        inflate(getContext(), R.layout.view_dashboard_miplan_component, this);

        DashboardMiPlanModelMapper mapper = new DashboardMiPlanModelMapper(activity, this);
        DashboardMiPlanModel model = mapper.mapFromDto(dto);

        presenter = new DashboardMiPlanPresenter(this);
        presenter.start(model);

        // The header only reports the tap. The presenter decides the direction and calls back into
        // expandSection or collapseSection with the header text.
        findViewById(R.id.collapsed_container).setOnClickListener(v -> presenter.toggleCollapseView());
        return this;
    }

    /**
     * findViewById returns null for an id not in the inflated layout, which would make this throw
     * NullPointerException.
     */
    private void setVisibilityGone(int viewId) {
        findViewById(viewId).setVisibility(GONE);
    }

    /**
     * Header text and chevron change at once, while the content only changes through an animation.
     * Collapsing fades alpha to 0 over 200 ms and sets GONE only when the fade ends. Expanding
     * sets VISIBLE first, so the 300 ms fade back to alpha 1 can be seen.
     */
    private void setCollapsed(boolean collapsed, String text, int chevronId){
        TextView colapsedText = this.findViewById(R.id.collapsed_text);
        colapsedText.setText(text);

        ImageView collapsedChevron = this.findViewById(R.id.collapsed_chevron);
        collapsedChevron.setImageDrawable(ContextCompat.getDrawable(getContext(), chevronId));

        final View myPlanView = findViewById(R.id.my_plan_content);
        if (collapsed) {
            myPlanView.animate().alpha(0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    myPlanView.setVisibility(GONE);
                }
            });
        } else {
            myPlanView.setVisibility(VISIBLE);
            // animate() returns the view's single ViewPropertyAnimator, which keeps its listener
            // until it is replaced. Setting this listener, even though it does nothing extra,
            // stops the collapse listener from firing again and hiding the content at the end of
            // the fade-in.
            myPlanView.animate().alpha(1.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        }
    }

    @Override
    public void expandSection(String text) {
        setCollapsed(false, text, R.drawable.ic_chevron_top);
    }

    @Override
    public void collapseSection(String text) {
        setCollapsed(true, text, R.drawable.ic_chevron_bottom);
    }

    /**
     * A figure row is made of three views: an icon, a value text and a label text. All three are
     * made visible, and each hide method sets the same three ids to GONE.
     */
    private void displayComposedLabel(int iconId, int valueId, String value, int valueColor, int labelViewId, String label, int labelColor) {
        ImageView labelView = this.findViewById(iconId);
        labelView.setVisibility(VISIBLE);

        TextView voiceTextView = this.findViewById(valueId);
        voiceTextView.setText(value);
        voiceTextView.setTextColor(valueColor);
        voiceTextView.setVisibility(VISIBLE);

        TextView voiceLabelTextView = this.findViewById(labelViewId);
        voiceLabelTextView.setText(label);
        voiceLabelTextView.setTextColor(labelColor);
        voiceLabelTextView.setVisibility(VISIBLE);
    }

    @Override
    public void displayDataLabel(String value, int valueColor, String label, int labelColor) {
        // For example, data uses graph_data_icon, available_data and available_data_label;
        // hideDataLabel hides exactly these ids.
        displayComposedLabel(R.id.graph_data_icon, R.id.available_data, value, valueColor, R.id.available_data_label, label, labelColor);
    }

    @Override
    public void displaySmsLabel(String value, int valueColor, String label, int labelColor) {
        displayComposedLabel(R.id.graph_sms_icon, R.id.available_sms, value, valueColor, R.id.available_sms_label, label, labelColor);
    }

    @Override
    public void displayVoiceLabel(String value, int valueColor, String label, int labelColor) {
        displayComposedLabel(R.id.graph_minutes_icon, R.id. available_voice, value, valueColor, R.id.available_voice_label, label, labelColor);
    }

    @Override
    public void displayCreditLabel(String value, int valueColor, String label, int labelColor) {
        displayComposedLabel(R.id.graph_credit_icon, R.id.available_credit, value, valueColor, R.id.available_credit_label, label, labelColor);
    }

    @Override
    public void displayPlanPriceLabel(String title, int titleColor, String subtitle, int subtitleColor) {
        // The title and subtitle are looked up inside this container, so the generic R.id.title
        // and R.id.subtitle ids resolve to the price label's own children.
        View planPriceLabel = findViewById(R.id.plan_price_label);
        planPriceLabel.setVisibility(VISIBLE);

        TextView titleText = planPriceLabel.findViewById(R.id.title);
        titleText.setText(title);
        titleText.setTextColor(titleColor);

        TextView subtitleText = planPriceLabel.findViewById(R.id.subtitle);
        subtitleText.setText(subtitle);
        subtitleText.setTextColor(subtitleColor);
    }

    @Override
    public void displayPlanInfoLabel(String text, int textColor) {
        TextView planInfoLabel = findViewById(R.id.plan_info_label);
        planInfoLabel.setVisibility(VISIBLE);
        planInfoLabel.setText(text);
        planInfoLabel.setTextColor(textColor);
    }

    @Override
    public void displayLineStatusLabel(String text, int textColor, int icon) {
        View lineStatusView = findViewById(R.id.line_status_view);
        lineStatusView.setVisibility(VISIBLE);

        TextView titleText = lineStatusView.findViewById(R.id.line_status_label);
        titleText.setText(text);
        titleText.setTextColor(textColor);

        ImageView iconView = lineStatusView.findViewById(R.id.icon_status);
        // icon is a drawable resource id, not a color.
        iconView.setImageResource(icon);
    }

    @Override
    public void hidePlanPriceLabel() {
        setVisibilityGone(R.id.plan_price_label);
    }

    @Override
    public void hidePlanInfoLabel() {
        setVisibilityGone(R.id.plan_info_label);
    }

    @Override
    public void hideLineStatusLabel() {
        setVisibilityGone(R.id.line_status_view);
    }

    @Override
    public void hideCreditLabel() {
        // Hides the same three views that displayCreditLabel makes visible.
        setVisibilityGone(R.id.graph_credit_icon);
        setVisibilityGone(R.id.available_credit);
        setVisibilityGone(R.id.available_credit_label);
    }

    @Override
    public void hideSmsLabel() {
        setVisibilityGone(R.id.graph_sms_icon);
        setVisibilityGone(R.id.available_sms);
        setVisibilityGone(R.id.available_sms_label);
    }

    @Override
    public void hideVoiceLabel() {
        setVisibilityGone(R.id.graph_minutes_icon);
        setVisibilityGone(R.id.available_voice);
        setVisibilityGone(R.id.available_voice_label);
    }

    @Override
    public void hideDataLabel() {
        setVisibilityGone(R.id.graph_data_icon);
        setVisibilityGone(R.id.available_data);
        setVisibilityGone(R.id.available_data_label);
    }

    @Override
    public void displayDetailsButton(String text, int textColor, int backgroundColor, int borderColor) {
        // The cast requires details_button to be a Button in the layout.
        Button detailsButton = (Button) findViewById(R.id.details_button);
        detailsButton.setVisibility(VISIBLE);
        detailsButton.setText(text);
        detailsButton.setTextColor(textColor);
        // SRC_IN keeps the shape of the button's background and fills it with backgroundColor.
        detailsButton.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);

        // Each call replaces the previous listener, and taps go to the presenter rather than
        // acting directly.
        detailsButton.setOnClickListener(v -> presenter.detailsOptionSelected());
    }

    @Override
    public void hideDetailsButton() {
        setVisibilityGone(R.id.details_button);
    }
}
