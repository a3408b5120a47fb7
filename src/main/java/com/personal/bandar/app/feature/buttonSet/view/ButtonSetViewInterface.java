/*
 * Contract for a view with up to three button slots: each slot can be shown with a start and end
 * background color, a top margin, an icon id and left and right margins, or it can be hidden.
 */
package com.personal.bandar.app.feature.buttonSet.view;

public interface ButtonSetViewInterface {

    void displayButton1(String backgroundColorStart, String backgroundColorEnd, int marginTop, int iconId, int marginLeft, int marginRight);

    void displayButton2(String backgroundColorStart, String backgroundColorEnd, int marginTop, int iconId, int marginLeft, int marginRight);

    void displayButton3(String backgroundColorStart, String backgroundColorEnd, int marginTop, int iconId, int marginLeft, int marginRight);

    void hideButton1();

    void hideButton2();

    void hideButton3();
}
