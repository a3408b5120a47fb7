/*
 * Calls the roaming presenter makes: coloured title and description, switch on or off, and the
 * switch action.
 */
package com.personal.bandar.app.feature.roaming.view;

public interface RoamingSwitchView {
    void actionRoamingSwitch();

    void displayDescription(String text, int textColor);

    void displayTitle(String text, int textColor);

    void setRoamingSwitchOff();

    void setRoamingSwitchOn();
}
