/*
 * Converts a ComponentDTO's packItem section into a PackItemModel, copying texts, colors and size
 * from that section but background color and border from the enclosing component itself. Events
 * become one deferred Runnable that, when run, dispatches each event's action through
 * BandarActionFactory with the activity and component captured at construction.
 */
package com.personal.bandar.app.feature.packItem;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.BorderDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.dto.PackItemComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.feature.packItem.model.PackItemModel;
import com.personal.bandar.app.view.ComponentView;

public class PackItemModelMapper {

    private final BandarActivity activity;
    private final ComponentView component;

    public PackItemModelMapper(BandarActivity activity, ComponentView component) {
        this.activity = activity;
        this.component = component;
    }

    private void runEventActions(EventDTO[] events) {
        // Order follows the array; events with a null action are skipped, but each element itself
        // must be non-null.
        for (EventDTO event : events) {
            ActionDTO action = event.action;

            if (action != null) {
                BandarActionFactory.runAction(this.activity, action, this.component);
            }
        }
    }

    private Runnable getRunnableAction(final EventDTO[] events) {
        // No events yields a null action rather than a Runnable that does nothing.
        if (events == null) {
            return null;
        }

        return () -> runEventActions(events);
    }

    public PackItemModel mapFromDto(ComponentDTO component) {
        PackItemComponentDTO dto = component.packItem;

        if (dto == null)
            throw new IllegalArgumentException("ComponentDTO with packItem null.");

        String titleText = dto.titleText;
        String titleColor = dto.titleColor;
        String subtitleText = dto.subtitleText;
        String subtitleColor = dto.subtitleColor;
        String priceText = dto.priceText;
        String priceColor = dto.priceColor;
        // Height and width are boxed, so either may be null.
        Integer itemHeight = dto.itemHeight;
        Integer itemWidth = dto.itemWidth;

        // Taken from the outer component, not from dto, unlike the text, color and size fields
        // above.
        String backgroundColor = component.backgroundColor;
        BorderDTO border = component.border;
        Runnable action = getRunnableAction(dto.events);

        return new PackItemModel(titleText, titleColor, subtitleText, subtitleColor, priceText, priceColor, itemHeight, itemWidth, backgroundColor, border, action);
    }
}
