/*
 * Drives the three-slot button-set view from a ButtonSetModel. start stores the model and shows or
 * hides each slot; the buttonNSelected methods later run that slot's action. It resolves colors
 * through FeaturePresenter: the foreground falls back to the model's default text color, and
 * background and border fall back to transparent. start must run before any selection or color
 * call, because all of them read model.
 */
package com.personal.bandar.app.feature.buttonSet;

import android.graphics.Color;

import com.personal.bandar.app.feature.FeaturePresenter;
import com.personal.bandar.app.feature.buttonSet.model.ButtonSetAction;
import com.personal.bandar.app.feature.buttonSet.model.ButtonSetModel;
import com.personal.bandar.app.feature.buttonSet.view.ButtonSetViewInterface;
import com.personal.bandar.app.utils.Strings;

public class ButtonSetPresenter extends FeaturePresenter {

    private ButtonSetViewInterface view;
    private ButtonSetModel model;

    public ButtonSetPresenter(ButtonSetViewInterface view) {
        this.view = view;
    }

    public void start(ButtonSetModel buttonSetModel) {
        this.model = buttonSetModel;
        displayButtonSet();
    }

    /**
     * Each slot is decided on its own, so any mix of shown and hidden buttons is possible.
     */
    private void displayButtonSet() {
        displayOrHideOption1();
        displayOrHideOption2();
        displayOrHideOption3();
    }

    /**
     * A slot is hidden when its button is missing or its title is null or empty; a subtitle or
     * icon alone does not make it visible.
     */
    private void displayOrHideOption1() {
        ButtonSetAction button1 = model.getButton1();
        if (button1 == null || Strings.isNullOrEmpty(button1.getTitle())) {
            view.hideButton1();
        } else {
            view.displayButton1(
                    button1.getTitle(),
                    button1.getSubtitle(),
                    getIconResourceId(button1.getIcon()),
                    parseColorOrDefault(button1.getForegroundColor()),
                    parseColorOrTransparent(button1.getBackgroundColor()),
                    parseColorOrTransparent(button1.getBorderColor())
            );
        }
    }

    private void displayOrHideOption2() {
        ButtonSetAction button2 = model.getButton2();
        if (button2 == null || Strings.isNullOrEmpty(button2.getTitle())) {
            view.hideButton2();
        } else {
            view.displayButton2(
                    button2.getTitle(),
                    button2.getSubtitle(),
                    getIconResourceId(button2.getIcon()),
                    parseColorOrDefault(button2.getForegroundColor()),
                    parseColorOrTransparent(button2.getBackgroundColor()),
                    parseColorOrTransparent(button2.getBorderColor())
            );
        }
    }

    private void displayOrHideOption3() {
        ButtonSetAction button3 = model.getButton3();
        if (button3 == null || Strings.isNullOrEmpty(button3.getTitle())) {
            view.hideButton3();
        } else {
            view.displayButton3(
                    button3.getTitle(),
                    button3.getSubtitle(),
                    getIconResourceId(button3.getIcon()),
                    parseColorOrDefault(button3.getForegroundColor()),
                    parseColorOrTransparent(button3.getBackgroundColor()),
                    parseColorOrTransparent(button3.getBorderColor())
            );
        }
    }

    /**
     * Only a missing button stops the call; a null action is ignored by executeAction.
     */
    public void button1Selected() {
        ButtonSetAction button1 = model.getButton1();
        if (button1 == null) {
            return;
        }
        executeAction(button1.getAction());
    }

    public void button2Selected() {
        ButtonSetAction button2 = model.getButton2();
        if (button2 == null) {
            return;
        }
        executeAction(button2.getAction());
    }

    public void button3Selected() {
        ButtonSetAction button3 = model.getButton3();
        if (button3 == null) {
            return;
        }
        executeAction(button3.getAction());
    }

    /**
     * Supplies the fallback used by parseColorOrDefault: a null or unparseable model default gives
     * black.
     */
    @Override
    public int getDefaultTextColor() {
        int defaultTextColor;
        if (model.getDefaultTextColor() == null) {
            return Color.BLACK;
        }
        try {
            defaultTextColor = Color.parseColor(model.getDefaultTextColor());
        } catch (IllegalArgumentException e) {
            defaultTextColor = Color.BLACK;
        }
        return defaultTextColor;
    }

}
