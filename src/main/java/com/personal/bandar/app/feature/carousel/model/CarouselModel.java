/*
 * Immutable holder for a carousel's layout values and its item component DTOs. The mapper builds
 * it and the presenter reads it through the getters.
 */
package com.personal.bandar.app.feature.carousel.model;

import com.personal.bandar.app.dto.ComponentDTO;

import java.io.Serializable;

public class CarouselModel implements Serializable {


    /**
     * The layout values are boxed Integers, so any of them can be null as passed to the
     * constructor, and callers that unbox them must allow for that.
     */
    private final Integer itemsVisibles;
    private final Integer itemsSeparator;
    private final Integer itemsHeight;
    private final Integer marginsSide;
    private final Integer sideRightWidth;
    private final ComponentDTO[] items;

    public CarouselModel(Integer itemsVisibles, Integer itemsSeparator, Integer itemsHeight, Integer marginsSide, Integer sideRightWidth, ComponentDTO[] items) {
        this.itemsVisibles = itemsVisibles;
        this.itemsSeparator = itemsSeparator;
        this.itemsHeight = itemsHeight;
        this.marginsSide = marginsSide;
        this.sideRightWidth = sideRightWidth;
        // The array reference is stored and returned as it is, so changes made through getItems
        // affect this model too. Serialization also requires ComponentDTO to be serializable.
        this.items = items;
    }

    public ComponentDTO[] getItems() {
        return items;
    }

    public Integer getItemsHeight() {
        return this.itemsHeight;
    }

    public Integer getItemsSeparator() {
        return this.itemsSeparator;
    }

    public Integer getItemsVisibles() {
        return this.itemsVisibles;
    }

    public Integer getMarginsSide(){
        return this.marginsSide;
    }

    public Integer getSideRightWidth() {
        return this.sideRightWidth;
    }

}
