/*
 * Shows up to three tab headers above a content area, and fills that area with components built
 * from the active tab's data. inflate inflates the layout, binds the headers, then maps the DTO to
 * tab models and a selected index and starts a TabsPresenter with them. The presenter holds this
 * view as its TabsView, whose callbacks show, hide, recolor and fill the tabs, and header taps are
 * forwarded to it. As a form component, the view collects input from, and pushes input to,
 * whatever child components the content area holds at the time.
 */
package com.personal.bandar.app.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.EventDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.feature.tabs.mapper.TabsModelMapper;
import com.personal.bandar.app.feature.tabs.model.TabModel;
import com.personal.bandar.app.feature.tabs.presenter.TabsPresenter;
import com.personal.bandar.app.feature.tabs.view.TabsView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TabsComponentView extends FormComponentView implements TabsView {
    private static final String TAG = TabsComponentView.class.getSimpleName();
    private ViewGroup tab1, tab2, tab3;
    private LinearLayout tabContentLayout;
    private TabsPresenter presenter;

    public TabsComponentView(BandarActivity activity, ComponentDTO dto, BandarView bandarParent) {
        super(activity, dto, bandarParent);
    }

//region Private Methods
    private void bindComponents() {
        // The three headers are fixed slots in view_tab_bar; their listeners read presenter only
        // on a tap, after inflate has assigned it.
        tab1 = (ViewGroup) findViewById(R.id.tab_1);
        tab2 = (ViewGroup) findViewById(R.id.tab_2);
        tab3 = (ViewGroup) findViewById(R.id.tab_3);

        tab1.setOnClickListener(view -> presenter.tab1Tapped());
        tab2.setOnClickListener(view -> presenter.tab2Tapped());
        tab3.setOnClickListener(view -> presenter.tab3Tapped());

        tabContentLayout = (LinearLayout) findViewById(R.id.tab_content);
        applyBackgroundColorRounded(tabContentLayout, dto.border, dto.backgroundColor);

        // Starts with an empty content area: null is not a ComponentDTO[], so displayTabContent
        // only clears.
        displayTabContent(null);
    }

    private void displayTab(ViewGroup tabView, String text, String image) {
        tabView.setVisibility(View.VISIBLE);

        ImageView icon = (ImageView) tabView.findViewById(R.id.header_icon);
        TextView title = (TextView) tabView.findViewById(R.id.header_text);
        // The icon is resolved by resource name in the drawable folder; getIdentifier returns 0
        // when no drawable has that name.
        int drawableId = getResources().getIdentifier(image, "drawable", context.getPackageName());
        icon.setImageResource(drawableId);
        title.setText(text);
    }

    private void hideTab(ViewGroup tab) {
        tab.setVisibility(View.GONE);
    }
//endregion

//region Public Methods
    @Override
    public void changeColorTab1(String albumId, String hexColor) {
        ImageView icon = (ImageView) tab1.findViewById(R.id.header_icon);
        TextView title = (TextView) tab1.findViewById(R.id.header_text);
        View selectorView = tab1.findViewById(R.id.header_selector);
        // hexColor colors the selector strip, while albumId colors the title and tints the icon
        // with SRC_ATOP; both must be strings Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        selectorView.setBackgroundColor(Color.parseColor(hexColor));
        title.setTextColor(Color.parseColor(albumId));
        icon.setColorFilter(Color.parseColor(albumId), android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void changeColorTab2(String albumId, String hexColor) {
        ImageView icon = (ImageView) tab2.findViewById(R.id.header_icon);
        TextView title = (TextView) tab2.findViewById(R.id.header_text);
        View selectorView = tab2.findViewById(R.id.header_selector);
        selectorView.setBackgroundColor(Color.parseColor(hexColor));
        title.setTextColor(Color.parseColor(albumId));
        icon.setColorFilter(Color.parseColor(albumId), android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void changeColorTab3(String albumId, String hexColor) {
        ImageView icon = (ImageView) tab3.findViewById(R.id.header_icon);
        TextView title = (TextView) tab3.findViewById(R.id.header_text);
        View selectorView = tab3.findViewById(R.id.header_selector);
        selectorView.setBackgroundColor(Color.parseColor(hexColor));
        title.setTextColor(Color.parseColor(albumId));
        icon.setColorFilter(Color.parseColor(albumId), android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void displayTab1(String text, String image) {
        displayTab(tab1, text, image);
    }

    @Override
    public void displayTab2(String text, String image) {
        displayTab(tab2, text, image);
    }

    @Override
    public void displayTab3(String text, String image) {
        displayTab(tab3, text, image);
    }

    @Override
    public void displayTabContent(Serializable data) {
        // Old content is dropped on every call, so switching tabs rebuilds the area instead of
        // adding to it.
        tabContentLayout.removeAllViews();

        ComponentDTO[] tabDTOs;
        // Anything other than a ComponentDTO[], including null, leaves the area empty.
        if (data instanceof ComponentDTO[]) {
            tabDTOs = (ComponentDTO[]) data;
        } else {
            tabDTOs = null;
        }

        if (tabDTOs == null) {
            return;
        }

        for (ComponentDTO tabDTO : tabDTOs) {
            try {
                // Content without its own events inherits the parent's events, except OnShowEvent.
                if (tabDTO.events == null && dto.events != null) {
                    // The copy is written into tabDTO, so it persists, and on later displays
                    // events is no longer null and is not rebuilt; for example, parent events
                    // [TapEvent, OnShowEvent] give the child [TapEvent].
                    List<EventDTO> eventsList = new ArrayList<>();
                    for (EventDTO event : dto.events) {
                        // Written as a constant-first comparison so an event with a null type is
                        // kept rather than throwing.
                        if (!"OnShowEvent".equals(event.type)) {
                            eventsList.add(event);
                        }
                    }
                    tabDTO.events = eventsList.toArray(new EventDTO[eventsList.size()]);
                }

                // Children get this view's bandarParent as their parent, not the tabs view itself.
                BandarView view = BandarViewFactory.getComponent(activity, tabDTO, bandarParent);
                tabContentLayout.addView((View) view);
            } catch (NullPointerException npe) {
                // Skip if error.
            }
        }
    }

    @Override
    public void getInput(JSONObject parent, String rootForm) {
        View view;
        // Only direct children that are FormComponentViews contribute, each writing into the same
        // parent JSON object.
        for (int i = 0; i < tabContentLayout.getChildCount(); i++) {
            view = tabContentLayout.getChildAt(i);
            if (view instanceof FormComponentView) {
                ((FormComponentView) view).getInput(parent, rootForm);
            }
        }
    }

    @Override
    public void hideTab1() {
        hideTab(tab1);
    }

    @Override
    public void hideTab2() {
        hideTab(tab2);
    }

    @Override
    public void hideTab3() {
        hideTab(tab3);
    }
//endregion

//region ComponentView
    @Override
    public View inflate() {
        TabsComponentView.inflate(getContext(), R.layout.view_tab_bar, this);
        bindComponents();

        TabsModelMapper mapper = new TabsModelMapper(activity, this);
        presenter = new TabsPresenter(this);

        // The mapper produces both the tab models and the starting index from the same DTO before
        // the presenter starts.
        List<TabModel> models = mapper.mapFromDto(dto);
        int selectedIndex = mapper.getIndexSelected(dto);

        presenter.start(models, selectedIndex);

        return this;
    }
//endregion

//region FormComponentInterface
    @Override
    public String getInput() {
        // No value of its own: data reaches the form through the children in getInput(JSONObject,
        // String).
        return null;
    }

    @Override
    public void setInput(Object object) {
        // Passes the value down to the components currently in the content area.
        setInputInChilds(object, tabContentLayout);
    }

    @Override
    public void showInLineValidation(boolean valid, String errorMessage) {

    }
//endregion
}
