/*
 * Contract for a view that draws one pack item; unlike PackItemModel, it receives colors as
 * already resolved int values rather than strings.
 */
package com.personal.bandar.app.feature.packItem.view;

import com.personal.bandar.app.dto.BorderDTO;

public interface PackItemViewInterface {

    void displayItemView(String titleText, int titleColor,
                         String subtitleText, int subtitleColor,
                         String priceText, int priceColor,
                         int backgroundColor,
                         BorderDTO border);

}
