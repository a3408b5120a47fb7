/*
 * Presenter for the error feature: start stores the model, resolves its three color strings
 * through the base class's parseColorOrDefault, and pushes the texts, colors and icon resource id
 * to the view in a single displayError call.
 */
package com.personal.bandar.app.feature.error;

import android.graphics.Color;

import com.personal.bandar.app.feature.FeaturePresenter;
import com.personal.bandar.app.feature.error.model.ErrorModel;
import com.personal.bandar.app.feature.error.view.ErrorViewInterface;

public class ErrorPresenter extends FeaturePresenter {

    private ErrorModel model;

    private ErrorViewInterface view;

    public ErrorPresenter(ErrorViewInterface view) {
        this.view = view;
    }

    /**
     * Must follow start; before it the model field is null and getAction would throw.
     */
    public void optionSelected() {
        executeAction(model.getAction());
    }

    public void start(ErrorModel model) {
        if (model == null)
            throw new IllegalArgumentException("Argument model null");

        this.model = model;

        int titleColorInt = parseColorOrDefault(model.getTitleColor());
        int subtitleColorInt = parseColorOrDefault(model.getSubtitleColor());
        int detailsColorInt = parseColorOrDefault(model.getDetailsColor());

        view.displayError(model.getTitle(), titleColorInt, model.getSubtitle(), subtitleColorInt, model.getDetails(), detailsColorInt, getIconResourceId(model.getIcon()));
    }

    @Override
    public int getDefaultTextColor() {
        return Color.BLACK;
    }

}
