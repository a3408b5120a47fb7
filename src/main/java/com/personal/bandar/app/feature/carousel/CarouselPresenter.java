/*
 * Holds a CarouselModel and sends its five layout values to the view on start. After that it
 * answers item lookups and the item count from the model's item array.
 */
package com.personal.bandar.app.feature.carousel;

import android.graphics.Color;

import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.feature.FeaturePresenter;
import com.personal.bandar.app.feature.carousel.model.CarouselModel;
import com.personal.bandar.app.feature.carousel.view.CarouselViewInterface;

public class CarouselPresenter extends FeaturePresenter {

    private CarouselViewInterface view;
    private CarouselModel model;

    public CarouselPresenter(CarouselViewInterface view) {
        this.view = view;
    }

    /**
     * Must run before item lookups return anything; until then getItem returns null and
     * getItemsCount returns 0.
     */
    public void start(CarouselModel model) {
        this.model = model;
        displayItems();
    }

    @Override
    public int getDefaultTextColor() {
        return Color.BLACK;
    }

    private void displayItems() {
        // The model stores Integer values that are unboxed into the int parameters of
        // refreshItems, so a null value throws NullPointerException here.
        view.refreshItems(this.model.getItemsVisibles(),this.model.getItemsSeparator(),this.model.getItemsHeight(),this.model.getMarginsSide(),this.model.getSideRightWidth());
    }

    public ComponentDTO getItem(int position) {
        if (model == null || model.getItems() == null) {
            return null;
        }
        else if (model.getItems().length <= position) {
            return null;
        }
        else {
            return model.getItems()[position];
        }
    }

    public int getItemsCount() {
        if (model == null || model.getItems() == null) {
            return 0;
        }
        else {
            return model.getItems().length;
        }

    }
}
