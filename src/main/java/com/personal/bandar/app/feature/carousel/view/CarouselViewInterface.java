/*
 * Contract for a view that lays out carousel items from five layout values.
 */
package com.personal.bandar.app.feature.carousel.view;

public interface CarouselViewInterface {

    void refreshItems(int itemsVisibles, int itemsSeparator, int itemsHeight, int marginsSide, int sideRightWidth);
}
