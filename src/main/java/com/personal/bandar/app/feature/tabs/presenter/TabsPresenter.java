/*
 * Drives a three-slot tab strip from a list of tab models. start stores the list and the selected
 * index, and each tap moves the selection, repaints, then runs the tapped tab's header action. The
 * three boolean flags hold the selection, and selectedTab and the tap methods always leave exactly
 * one of them true. updateTabs is the single repaint path: it walks slots one to three, showing,
 * coloring or hiding each based on the list size, and pushes the selected tab's content to the
 * view. start must run before any tap, since updateTabs reads the list.
 */
package com.personal.bandar.app.feature.tabs.presenter;

import android.graphics.Color;

import com.personal.bandar.app.feature.FeaturePresenter;
import com.personal.bandar.app.feature.tabs.model.TabHeader;
import com.personal.bandar.app.feature.tabs.model.TabModel;
import com.personal.bandar.app.feature.tabs.view.TabsView;

import java.util.List;

public class TabsPresenter extends FeaturePresenter {

    /**
     * Label text color for unselected tabs; a selected tab uses its label's own text color
     * instead.
     */
    private static final String DEFAULT_COLOR = "#666666";

    private final TabsView view;
    private List<TabModel> modelList;
    /**
     * One flag per slot; updateTabs pushes content only for the slot whose flag is set.
     */
    private boolean tab1Selected;
    private boolean tab2Selected;
    private boolean tab3Selected;

    public TabsPresenter(TabsView view) {
        this.view = view;
    }

    private void executeAction(TabModel model) {
        // A missing model or header runs nothing; otherwise the header's action goes to the
        // inherited executeAction.
        if (model != null && model.getHeader() != null) {
            executeAction(model.getHeader().getRunnableAction());
        }
    }

    /**
     * A header without icon gives an empty name, which the view resolves to no drawable; a null
     * name would make its resource lookup throw.
     */
    private static String iconName(TabHeader header) {
        return header.getIcon() == null ? "" : header.getIcon().getName();
    }

    /**
     * All flags are cleared first so no earlier selection survives.
     */
    private void selectedTab(int tabIndex) {
        tab1Selected = false;
        tab2Selected = false;
        tab3Selected = false;

        switch (tabIndex) {
            // default shares case 0, so an index outside 0 to 2, such as -1 or 5, selects the
            // first tab.
            default:
            case 0:
                tab1Selected = true;
                break;
            case 1:
                tab2Selected = true;
                break;
            case 2:
                tab3Selected = true;
                break;
        }
    }

    private void updateTabs() {
        // A single tab hides its header and shows its content whatever the selection. For example,
        // size 1 with index 2 still shows the first tab's content, and the later branches hide
        // slots two and three.
        if (modelList.size() == 1) {
            final TabModel first = modelList.get(0);
            view.displayTabContent(first.getContent());
            view.hideTab1();
        } else if (modelList.size() > 1) {
            final TabModel first = modelList.get(0);
            TabHeader firstTabHeader = first.getHeader();
            // From here on each shown tab needs a header with label, or this throws.
            view.displayTab1(firstTabHeader.getLabel().getText(), iconName(firstTabHeader));

            // The selected slot gets its label text color on the header's selected color, plus its
            // content; an unselected slot gets the default gray on the unselected color. Example:
            // with two tabs and index 1, slot one is painted unselected, slot two is selected with
            // its content, and slot three is hidden.
            if (tab1Selected) {
                view.changeColorTab1(firstTabHeader.getLabel().getTextColor(), firstTabHeader.getSelectedColor());
                view.displayTabContent(first.getContent());
            } else {
                view.changeColorTab1(DEFAULT_COLOR, firstTabHeader.getUnselectedColor());
            }
        } else {
            // An empty list hides all three slots and shows no content.
            view.hideTab1();
        }
        if (modelList.size() >= 2) {
            final TabModel second = modelList.get(1);
            TabHeader secondTabHeader = second.getHeader();
            view.displayTab2(secondTabHeader.getLabel().getText(), iconName(secondTabHeader));
            if (tab2Selected) {
                view.changeColorTab2(secondTabHeader.getLabel().getTextColor(), secondTabHeader.getSelectedColor());
                view.displayTabContent(second.getContent());
            } else {
                view.changeColorTab2(DEFAULT_COLOR, secondTabHeader.getUnselectedColor());
            }
        } else {
            view.hideTab2();
        }
        if (modelList.size() >= 3) {
            final TabModel third = modelList.get(2);
            TabHeader thirdTabHeader = third.getHeader();
            view.displayTab3(thirdTabHeader.getLabel().getText(), iconName(thirdTabHeader));
            if (tab3Selected) {
                view.changeColorTab3(thirdTabHeader.getLabel().getTextColor(), thirdTabHeader.getSelectedColor());
                view.displayTabContent(third.getContent());
            } else {
                view.changeColorTab3(DEFAULT_COLOR, thirdTabHeader.getUnselectedColor());
            }
        } else {
            view.hideTab3();
        }
    }

    /**
     * Rejects null, but an empty list is accepted and hides every slot.
     */
    public void start(List<TabModel> modelList, int tabIndex) {
        if (modelList == null) {
            throw new IllegalArgumentException("Model should not be null.");
        }
        this.modelList = modelList;
        selectedTab(tabIndex);
        updateTabs();
    }

    /**
     * The repaint runs before the action, so the view already reflects the new selection when the
     * action runs; the size checks below guard only the action call.
     */
    public void tab1Tapped() {
        tab1Selected = true;
        tab2Selected = false;
        tab3Selected = false;
        updateTabs();
        if (modelList != null && modelList.size() > 0) {
            executeAction(modelList.get(0));
        }
    }

    public void tab2Tapped() {
        tab1Selected = false;
        tab2Selected = true;
        tab3Selected = false;
        updateTabs();
        if (modelList != null && modelList.size() > 1) {
            executeAction(modelList.get(1));
        }
    }

    public void tab3Tapped() {
        tab1Selected = false;
        tab2Selected = false;
        tab3Selected = true;
        updateTabs();
        if (modelList != null && modelList.size() > 2) {
            executeAction(modelList.get(2));
        }
    }

    /**
     * Opaque black is this feature's default text color.
     */
    @Override
    public int getDefaultTextColor() {
        return Color.BLACK;
    }
}
