/*
 * Renders a form field as a slide switch configured from the component DTO, and writes its boolean
 * state into a JSON receipt when its form is collected. inflate must run first: it inflates the
 * layout, assigns switchView and installs the change listener that every other method relies on.
 * When the switch changes, onSwitchToggled runs the DTO's tap actions, or, if the DTO has no
 * events, passes the tap on to a parent ComponentView. onClick flips the switch before the base
 * click handling runs.
 */
package com.personal.bandar.app.view;

import android.graphics.Color;
import com.component.slideswitch.SlideSwitch;
import android.view.View;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchComponentView extends FormComponentView {
    private SlideSwitch switchView;

    public SwitchComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
        super(activity, dto, bandarParent);
    }

//region Private Methods
    private void onSwitchToggled(SlideSwitch view, boolean isChecked) {
        // A non-null events array takes precedence: only TapEvent and TapButtonEvent entries run,
        // in array order, and the parent is not told. Entries with a null type are skipped, and an
        // array with no matching entries runs nothing.
        if (dto.events != null) {
            for (int i = 0; i < dto.events.length; i++) {
                if (dto.events[i].type != null && (dto.events[i].type.equals("TapEvent") || dto.events[i].type.equals("TapButtonEvent"))) {
                    BandarActionFactory.runAction(activity, dto.events[i].action, this);
                }
            }
        } else if (getBandarParent() != null && getBandarParent() instanceof ComponentView) {
            ((ComponentView) getBandarParent()).onClick(view);
        }
    }
//endregion

//region ComponentInterface and Base Methods
    @Override
    public void getInput(JSONObject receipt, String formName) {
        try {
            // Only a switch whose formId matches the requested form writes to the receipt;
            // formName must not be null, since equals is called on it.
            if (formName.equals(dto.formId)) {
                // Stored as a JSON boolean under fieldId, so a checked switch with fieldId "x"
                // adds "x": true; put replaces any earlier value for that key.
                receipt.put(dto.fieldId, switchView.isChecked());
                LogUtils.d("", "Se guardó el campo: " + dto.fieldId + " con valor: " + switchView.isChecked());
            }
        } catch (JSONException e) {
            LogUtils.e("", "Error parsing text field value");
        }
    }

    @Override
    public View inflate() {
        SwitchComponentView.inflate(getContext(), R.layout.view_switch_component, this);
        switchView = (SlideSwitch) findViewById(R.id.switch_component_view);
        switchView.setTextOff(dto.offText);
        switchView.setTextOn(dto.onText);
        switchView.setInitializeChecked(dto.checked);

        // A missing backgroundColor falls back to light gray, while the thumb color is set only
        // when tintColor is given and otherwise keeps the widget's default.
        if(dto.backgroundColor == null){
            switchView.setBGColor(Color.LTGRAY);
        } else {
            switchView.setBGColor(ColorUtils.getColor(dto.backgroundColor));
        }
        if(dto.tintColor != null){
            switchView.setThumbColor(ColorUtils.getColor(dto.tintColor));
        }

        switchView.setOnCheckedChangeListener((view, isChecked) -> onSwitchToggled(view, isChecked));
        return this;
    }

    @Override
    public void onClick(View v) {
        switchView.setChecked(!switchView.isChecked());
        super.onClick(v);
    }

    @Override
    public void setInput(Object object){
        // The argument must be a Boolean; any other type throws ClassCastException.
        Boolean input = (Boolean) object;
        switchView.setChecked(input);
    }

    @Override
    public String getInput(){
        // Always "true" or "false", taken from the current switch state.
        return String.valueOf(switchView.isChecked());
    }

    // No realiza nada
    @Override
    public void showInLineValidation(boolean valid, String errorMessage){}
//endregion
}
