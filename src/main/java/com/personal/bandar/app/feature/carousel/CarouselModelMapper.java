/*
 * Turns a component DTO's carousel section into a CarouselModel and copies its layout numbers and
 * item DTOs across unchanged. The activity and component that the mapper holds are what event
 * actions run against when a runnable from getRunnableAction is invoked.
 */
package com.personal.bandar.app.feature.carousel;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.CarouselComponentDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.feature.carousel.model.CarouselModel;
import com.personal.bandar.app.view.ComponentView;

/* Una instancia por cada componente */
public class CarouselModelMapper {

    private final BandarActivity activity;
    private final ComponentView component;

    public CarouselModelMapper(BandarActivity activity, ComponentView component) {
        this.activity = activity;
        this.component = component;
    }

    public CarouselModel mapFromDto(ComponentDTO componentDTO) {

        CarouselComponentDTO carouselDTO = componentDTO.carousel;

        // Fails fast when the DTO has no carousel section, so it never builds a model with no
        // layout data.
        if (carouselDTO == null) {
            throw new IllegalArgumentException("ComponentDTO with carousel null.");
        }

        return new CarouselModel(carouselDTO.itemsVisibles, carouselDTO.itemsSeparator, carouselDTO.itemsHeight, carouselDTO.marginsSide, carouselDTO.sideRightWidth, carouselDTO.items);
    }

    private void runEventActions(EventDTO[] events) {
        // Actions run in array order, and events without an action are skipped without stopping
        // the loop.
        for (EventDTO eventDTO : events) {
            if (eventDTO.action != null) {
                BandarActionFactory.runAction(activity, eventDTO.action, component);
            }
        }
    }

    private Runnable getRunnableAction(final EventDTO[] events) {

        // A null events array gives no runnable at all, not one that does nothing. The returned
        // lambda runs the actions only when it is invoked, not at mapping time.
        if (events == null) {
            return null;
        }

        return () -> runEventActions(events);
    }
}
