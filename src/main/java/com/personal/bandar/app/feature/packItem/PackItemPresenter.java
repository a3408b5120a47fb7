/*
 * Presenter for a pack item: start stores the model, converts its color strings to ints and sends
 * texts, colors, background and the unconverted BorderDTO to the view in one displayItemView call;
 * itemSelected later runs the stored action.
 */
package com.personal.bandar.app.feature.packItem;

import android.graphics.Color;

import com.personal.bandar.app.dto.BorderDTO;
import com.personal.bandar.app.feature.FeaturePresenter;
import com.personal.bandar.app.feature.packItem.model.PackItemModel;
import com.personal.bandar.app.feature.packItem.view.PackItemViewInterface;

public class PackItemPresenter extends FeaturePresenter {

    private PackItemModel itemModel;

    private PackItemViewInterface view;

    public PackItemPresenter(PackItemViewInterface view) {
        this.view = view;
    }

    /**
     * Valid only after start; before it itemModel is null.
     */
    public void itemSelected() {
        executeAction(itemModel.getAction());
    }

    public void start(PackItemModel itemModel) {
        if (itemModel == null)
            throw new IllegalArgumentException("Argument itemModel null");

        this.itemModel = itemModel;

        int titleColorInt = parseColorOrDefault(itemModel.getTitleColor());
        int subtitleColorInt = parseColorOrDefault(itemModel.getSubtitleColor());
        int priceColorInt = parseColorOrDefault(itemModel.getPriceColor());
        // A missing background becomes Color.TRANSPARENT (0) instead of going through
        // parseColorOrDefault, so an absent background is see-through while a present one is
        // parsed normally.
        int bgColor = (itemModel.getBackgroundColor() == null) ? Color.TRANSPARENT : parseColorOrDefault(itemModel.getBackgroundColor());

        BorderDTO border = itemModel.getBorder();

        view.displayItemView(itemModel.getTitleText(), titleColorInt, itemModel.getSubtitleText(), subtitleColorInt, itemModel.getPriceText(), priceColorInt, bgColor, border);
    }

    @Override
    public int getDefaultTextColor() {
        return Color.BLACK;
    }

}
