/*
 * Contract the tabs presenter drives: three fixed tab slots, each shown with a label and an icon
 * name, hidden, or recolored with text and background color strings, plus one shared content area.
 */
package com.personal.bandar.app.feature.tabs.view;

import java.io.Serializable;

public interface TabsView {

    void displayTabContent(Serializable tabContentModel);

    void displayTab1(String tabLabel, String icon);

    void displayTab2(String tabLabel, String icon);

    void displayTab3(String tabLabel, String icon);

    void hideTab1();

    void hideTab2();

    void hideTab3();

    void changeColorTab1(String textColor, String backgroundColor);

    void changeColorTab2(String textColor, String backgroundColor);

    void changeColorTab3(String textColor, String backgroundColor);


}
