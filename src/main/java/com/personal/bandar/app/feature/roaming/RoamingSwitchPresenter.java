/*
 * Drives a roaming switch view from a RoamingSwitch model. start binds the view and pushes the
 * title, description and switch position in that order, and stop clears the view reference. The
 * switch position is kept in StoreValueManager under the key switchRoaming as the string true or
 * false. The panel flag is kept separately in RoamingPanelPreference, and setRoamingPanelEnabled
 * writes both. Methods that touch the view need start to have run and stop not yet called.
 */
package com.personal.bandar.app.feature.roaming;

import android.graphics.Color;

import com.personal.bandar.app.dto.StoreValueDTO;
import com.personal.bandar.app.feature.FeaturePresenter;
import com.personal.bandar.app.feature.roaming.model.RoamingSwitch;
import com.personal.bandar.app.feature.roaming.view.RoamingSwitchView;
import com.personal.bandar.app.manager.StoreValueManager;

public class RoamingSwitchPresenter extends FeaturePresenter {
    private final RoamingPanelPreference roamingPanelPref;

    private final RoamingSwitch model;
    /**
     * A single DTO instance is reused for every write to StoreValueManager, and its fields are
     * overwritten each time.
     */
    private StoreValueDTO storeValueDTO = new StoreValueDTO();
    private RoamingSwitchView view;

    public RoamingSwitchPresenter(RoamingPanelPreference roamingPanelPref, RoamingSwitch model) {
        this.roamingPanelPref = roamingPanelPref;

        this.model = model;
    }

    private void setUpDescription() {
        RoamingSwitch.Label label = model.getDescription();

        view.displayDescription(label.getText(), parseColorOrDefault(label.getTextHexColor()));
    }

    private void setUpSwitch() {
        // Seeds false when no value is stored yet, so the lookup below finds a value and the
        // switch starts off.
        if(StoreValueManager.getStoreValuesByKey("switchRoaming") == null){
            storeValueDTO.key = "switchRoaming";
            storeValueDTO.mode = "required";
            storeValueDTO.value = String.valueOf(false);
            StoreValueManager.addValue(storeValueDTO);
        }
        // Compares against the exact string form, so any other stored text, such as TRUE, shows
        // the switch off.
        if(String.valueOf(true).equals(StoreValueManager.getStoreValuesByKey("switchRoaming").value)){
            view.setRoamingSwitchOn();
        } else {
            view.setRoamingSwitchOff();
        }
    }

    private void setUpTitle() {
        RoamingSwitch.Label label = model.getTitle();

        view.displayTitle(label.getText(), parseColorOrDefault(label.getTextHexColor()));
    }

    /**
     * Falls back to black when the model colour is missing or not a format Color.parseColor
     * accepts.
     */
    @Override
    public int getDefaultTextColor() {
        // For example, a colour string the parser rejects, or a null one, gives Color.BLACK
        // instead of propagating the exception.
        try {
            return Color.parseColor(model.getDefaultTextColor());
        } catch (IllegalArgumentException | NullPointerException e) {
            return Color.BLACK;
        }
    }

    public void setRoamingPanelEnabled(boolean turnOn) {
        storeValueDTO.key = "switchRoaming";
        storeValueDTO.mode = "required";
        if (turnOn) {
            roamingPanelPref.enablePanel();
            storeValueDTO.value = String.valueOf(true);
        } else {
            roamingPanelPref.disablePanel();
            storeValueDTO.value = String.valueOf(false);
        }
        // Both the panel preference and the stored switch value are updated on every call,
        // whichever way the switch goes.
        StoreValueManager.addValue(storeValueDTO);

        // The view is asked to perform the switch action only when the model carries one. Without
        // one, only the stored state changes.
        if (model.getRunnableAction() != null) {
            view.actionRoamingSwitch();
        }
    }

    public void start(RoamingSwitchView view) {
        this.view = view;

        setUpTitle();
        setUpDescription();
        setUpSwitch();
    }

    public void stop() {
        view = null;
    }

    public void switchPressed() {
        executeAction(model.getRunnableAction());
    }
}
