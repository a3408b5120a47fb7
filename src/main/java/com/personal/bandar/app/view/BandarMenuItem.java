/*
 * Wraps a `ContextItemComponentDTO` as an Android menu item. The constructor adds an item to the
 * given menu with the DTO title and an optional icon, then removes the item with id 0. The
 * returned `MenuItem` is still held and serves as the source for `getIcon` and `getItemId`. Title
 * and hint are copied from the DTO. The subtype and tap actions are read from the DTO on every
 * call.
 */
package com.personal.bandar.app.view;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ContextItemComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.utils.ResourceUtils;

public class BandarMenuItem {

    @Deprecated
    public static final String ITEM_TITLE_BUSCAR = "buscar";
    public static final String ITEM_SUBTYPE_SEARCH = "Search";

    private BandarActivity activity;
    private MenuItem menuItem;
    private ContextItemComponentDTO dto;
    /**
     * Starts as the DTO title; `setTitle` can replace it later.
     */
    private String title;
    private String hint;

    public BandarMenuItem(Menu menu, BandarActivity activity, ContextItemComponentDTO dto) {
        this.activity = activity;
        this.dto = dto;
        menuItem = menu.add(0, 0, 0, dto.title);
        // An icon is set only for a non-null, non-empty image path, which is resolved to a
        // resource id.
        if (dto.image != null && dto.image.path != null && !dto.image.path.equals("")) {
            menuItem.setIcon(ResourceUtils.getResourceId(activity, dto.image.path));
        }
        menu.removeItem(0);
        this.title = dto.title;
        this.hint = dto.hint;
    }

    /**
     * Returns the action of the first event whose type is `TapEvent` or `TapButtonEvent`. It
     * returns null when there are no events or none match.
     */
    public ActionDTO getAction() {
        if (dto.events != null) {
            for (int i = 0; i < dto.events.length; i++) {
                if ("TapEvent".equals(dto.events[i].type) || "TapButtonEvent".equals(dto.events[i].type)) {
                    return dto.events[i].action;
                }
            }
        }
        return null;
    }

    public String getHint() {
        return hint;
    }

    public Drawable getIcon() {
        return getMenuItem().getIcon();
    }

    public int getItemId() {
        return getMenuItem().getItemId();
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public String getSubType() {
        return dto.subType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Unlike `getAction`, this runs the action of every matching event, in array order, passing
     * null as the third argument.
     */
    public void runAction() {
        if (dto.events != null) {
            for (int i = 0; i < dto.events.length; i++) {
                if ("TapEvent".equals(dto.events[i].type) || "TapButtonEvent".equals(dto.events[i].type)) {
                    BandarActionFactory.runAction(activity, dto.events[i].action, null);
                }
            }
        }
    }

    /**
     * Changes only the stored title. The menu item and the DTO keep their own titles.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
