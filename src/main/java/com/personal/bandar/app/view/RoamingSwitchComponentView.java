/*
 * Shows a roaming switch row whose title, description and checked state are set by a
 * RoamingSwitchPresenter through the RoamingSwitchView callbacks. inflate must run first. It
 * inflates the layout, builds the presenter from a RoamingPanelPreference and a RoamingSwitch
 * mapped from the dto, and then binds the widgets. Attaching to a window starts the presenter with
 * this view and detaching stops it, while user taps flow back as setRoamingPanelEnabled and
 * switchPressed calls.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.feature.roaming.RoamingPanelPreference;
import com.personal.bandar.app.feature.roaming.RoamingSwitchPresenter;
import com.personal.bandar.app.feature.roaming.model.RoamingSwitch;
import com.personal.bandar.app.feature.roaming.model.RoamingSwitchModelMapper;
import com.personal.bandar.app.feature.roaming.view.RoamingSwitchView;

public class RoamingSwitchComponentView extends ComponentView implements RoamingSwitchView {

    private RoamingSwitchPresenter presenter;
    private TextView titleView;
    private TextView descriptionView;
    private Switch switchView;

    public RoamingSwitchComponentView(BandarActivity activity, ComponentDTO dto, BandarView parentView){
        super(activity, dto, parentView);
    }

    private RoamingSwitchPresenter createPresenter(){
        RoamingPanelPreference roamingPanelPreference = RoamingPanelPreference.create(getContext());
        RoamingSwitch roamingSwitch = new RoamingSwitchModelMapper(activity, this).mapFromDto(dto);
        return new RoamingSwitchPresenter(roamingPanelPreference, roamingSwitch);
    }

    private void initViews(RoamingSwitchPresenter presenter) {
        this.titleView = (TextView) findViewById(R.id.view_roaming_switch_title);
        this.descriptionView = (TextView) findViewById(R.id.view_roaming_switch_subtitle);
        this.switchView = (Switch) findViewById(R.id.view_roaming_switch);
        // Every checked-state change, whether from a tap or from setChecked in
        // setRoamingSwitchOn/Off, is forwarded to the presenter.
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setRoamingPanelEnabled(isChecked));
    }

    @Override
    public void actionRoamingSwitch() {
        // Adds a click listener beside the checked-change one, so a tap that flips the switch
        // reaches the presenter through both switchPressed and setRoamingPanelEnabled.
        switchView.setOnClickListener(view -> presenter.switchPressed());
    }


    @Override
    public void displayDescription(String description, int color) {
        descriptionView.setVisibility(TextView.VISIBLE);
        descriptionView.setText(description);
        descriptionView.setTextColor(color);
    }


    @Override
    public void displayTitle(String title, int color) {
        this.titleView.setVisibility(TextView.VISIBLE);
        this.titleView.setText(title);
        this.titleView.setTextColor(color);
    }

    @Override
    public View inflate() {
        LinearLayout.inflate(getContext(), R.layout.view_dashboard_roaming_switch, this);
        // The presenter is created after inflation and before initViews, which captures it in the
        // checked-change listener.
        this.presenter = createPresenter();
        initViews(this.presenter);
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.start(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.stop();
    }

    @Override
    public void setRoamingSwitchOff() {
        // setChecked notifies the checked-change listener only when the state actually changes, so
        // turning off a switch that is already off does not reach setRoamingPanelEnabled.
        switchView.setChecked(false);
    }

    @Override
    public void setRoamingSwitchOn() {
        switchView.setChecked(true);
    }
}
