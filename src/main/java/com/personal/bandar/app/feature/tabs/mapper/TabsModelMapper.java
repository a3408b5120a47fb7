/*
 * Turns the tabs array of a ComponentDTO into an ordered list of TabModel, one per tab. Each
 * header gets an optional icon, a title label, the container's shared colours and a Runnable that
 * hands its tap action to BandarActionFactory. Each tab's child components become its body
 * unchanged.
 */
package com.personal.bandar.app.feature.tabs.mapper;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.dashboard.TabComponentDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.feature.tabs.model.TabHeader;
import com.personal.bandar.app.feature.tabs.model.TabIcon;
import com.personal.bandar.app.feature.tabs.model.TabLabel;
import com.personal.bandar.app.feature.tabs.model.TabModel;
import com.personal.bandar.app.view.ComponentView;

import java.util.LinkedList;
import java.util.List;

public class TabsModelMapper {
    private final BandarActivity activity;

    private final ComponentView component;

    public TabsModelMapper(BandarActivity activity, ComponentView component) {
        this.activity = activity;

        this.component = component;
    }

    private void runTabAction(ActionDTO actionDTO) {
        BandarActionFactory.runAction(activity, actionDTO, component);
    }

    private Runnable getRunnableAction(ActionDTO actionDTO) {
        if (actionDTO == null) {
            return null;
        }

        // Deferred: the action reaches BandarActionFactory only when the Runnable is run.
        return () -> runTabAction(actionDTO);
    }

    private TabModel mapFromTabDto(TabComponentDTO tabComponentDTO, String barSelectedColor, String tabsBackgroundColor) {
        TabIcon tabIcon = null;

        // A null or empty icon id yields no icon, so TabHeader.getIcon may return null.
        if (tabComponentDTO.iconId != null && !tabComponentDTO.iconId.isEmpty()) {
            tabIcon = new TabIcon(tabComponentDTO.iconId);
        }

        TabLabel tabLabel = new TabLabel(tabComponentDTO.title, tabComponentDTO.colorText);

        // barSelectedColor becomes the selected colour and tabsBackgroundColor the unselected
        // colour, the same for every tab.
        TabHeader header = new TabHeader(tabIcon, tabLabel, barSelectedColor, tabsBackgroundColor, getRunnableAction(tabComponentDTO.tapAction));
        // Arrays are Serializable, so the component array can serve as TabModel content directly.
        ComponentDTO[] body = tabComponentDTO.components;

        return new TabModel(header, body);
    }

    public int getIndexSelected(ComponentDTO componentDTO) {
        // Returns the selected index unchanged, with no range check against the mapped list.
        return componentDTO.selected;
    }

    public List<TabModel> mapFromDto(ComponentDTO componentDTO) {
        TabComponentDTO[] arrayTabs = componentDTO.tabs;

        if (arrayTabs == null) {
            // Fails with IllegalArgumentException when the DTO has no tabs array. An empty array
            // instead yields an empty list.
            throw new IllegalArgumentException("ComponentDTO with tabs null.");
        }

        List<TabModel> listTabs = new LinkedList<>();

        // Order follows the array, so tabs [a, b] land at list positions 0 and 1.
        for (TabComponentDTO tabComponentDTO : arrayTabs) {
            TabModel tabModel = mapFromTabDto(tabComponentDTO, componentDTO.barSelectedColor, componentDTO.tabsBackgroundColor);

            listTabs.add(tabModel);
        }

        return listTabs;
    }
}
