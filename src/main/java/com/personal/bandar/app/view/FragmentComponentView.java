/*
 * Renders a server-described fragment and keeps it refreshable. inflate builds the fragment's
 * child views from the DTO's containerFragment components into fragmentLayout. It also registers
 * the view with FragmentComponentManager under idFragment, so later refresh results can find it.
 * retry sends a RefreshFragmentActionDTO carrying lastRequest to the activity. Results come back
 * through update, which either appends a page or clears the layout and rebuilds through
 * recreateComponent, while showFail reports a failed load to the parent ContainerView. Form calls
 * (getInput, validate, setInput) are forwarded to the child form views, and state records where
 * loading stands.
 */
package com.personal.bandar.app.view;

import android.view.View;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.action.PagingAction;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.BorderDTO;
import com.personal.bandar.app.dto.BoundsDTO;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ContainerDTO;
import com.personal.bandar.app.dto.FragmentDTO;
import com.personal.bandar.app.dto.action.RefreshFragmentActionDTO;
import com.personal.bandar.app.exception.ParserError;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.helper.HideComponentHelper;
import com.personal.bandar.app.manager.FragmentComponentManager;
import com.personal.bandar.app.parser.JacksonParser;

import org.json.JSONObject;

public class FragmentComponentView extends FormComponentView {

    private static final String TAG = FragmentComponentView.class.getSimpleName();

    /**
     * Holds the child views. It is assigned only in inflate, so getInput, validate, setInput,
     * shouldShowRefresh and update all need inflate to have run first.
     */
    private LinearLayout fragmentLayout;

    /**
     * URL that retry sends to refresh this fragment. It comes from the parent ContainerDTO's
     * urlFragments in inflate or from setLastRequest, and stays null otherwise.
     */
    private String lastRequest;

    /**
     * EMPTY until a child is built; OK once inflate adds any child or update finishes; IN_PROGRESS
     * from retry until a result arrives; FAIL after showFail.
     */
    public static final int STATE_EMPTY = 0;
    public static final int STATE_OK = 1;
    public static final int STATE_IN_PROGRESS = 2;
    public static final int STATE_FAIL = 3;

    private int state = STATE_EMPTY;

    /**
     * Set by retryIfExpiredCache so shouldShowRefresh returns true even while the layout has no
     * children.
     */
    public boolean isRefreshInfo = false;

    public FragmentComponentView(BandarActivity activity, ComponentDTO dto, BandarView parent) {
        super(activity, dto, parent);
    }

    /**
     * Copies the new components into a fresh containerFragment on this view's DTO, then builds a
     * new view for the DTO. Unless HideComponentHelper hides it, that view is inserted into the
     * container at this view's index.
     */
    private void recreateComponent(final FragmentDTO dto) {
        this.dto.backFlipComponent = dto.backFlipComponent;
        ComponentDTO containerFragment = new ComponentDTO();
        containerFragment.components = dto.components;
        this.dto.containerFragment = containerFragment;
        if (!HideComponentHelper.get().isHide(this.dto)) {
            ComponentView component = BandarViewFactory.getComponent(activity, this.dto, this.getContainer());
            component.setIndex(this.getIndex());
            this.getContainer().addView(component, this.getIndex());
            if (this.getBaseComponent() != null) {
                this.getBaseComponent().cleanBase();
            }
        }
    }

    @Override
    public void getInput(JSONObject json, String params) {
        // Only FormComponentView children contribute, each writing into the same json; other child
        // views are skipped.
        for (int i = 0; i < fragmentLayout.getChildCount(); i++) {
            if (fragmentLayout.getChildAt(i) instanceof FormComponentView) {
                FormComponentView componentView = (FormComponentView) fragmentLayout.getChildAt(i);
                componentView.getInput(json, params);
            }
        }
    }

    @Override
    public String getInput() {
        // Always null; input is gathered from the children through getInput(JSONObject, String)
        // instead.
        return null;
    }

    public String getLastRequest() {
        return this.lastRequest;
    }

    /**
     * The title of the parent's ContainerDTO when there is one. Otherwise dto.type followed by a
     * random double, for example "x" becomes "x0.7314…", so that key differs on every call.
     */
    public String getParentName() {
        String key = "";
        if (this.getBandarParent().getDto() instanceof ContainerDTO) {
            key = ((ContainerDTO) this.getBandarParent().getDto()).title;
        } else {
            key = this.dto.type + Math.random();
        }
        return key;
    }

    public int getState() {
        return this.state;
    }

    @Override
    public View inflate() {
        LinearLayout.inflate(getContext(), R.layout.view_fragment_component, this);

        this.fragmentLayout = (LinearLayout) this.findViewById(R.id.fragment_layout);

        if (this.getBandarParent().getDto() instanceof ContainerDTO) {
            this.lastRequest = ((ContainerDTO)this.getBandarParent().getDto()).urlFragments;
        }

        //Registra el fragment para futuros refresh
        FragmentComponentManager.get().addFragment(this.dto.idFragment, this);

        ComponentDTO container = this.dto.containerFragment;
        if (container != null) {
            // Falls back to this DTO's color and writes it into the container DTO, so later reads
            // of container.backgroundColor see the same value.
            if (container.backgroundColor == null) {
                container.backgroundColor = this.dto.backgroundColor;
            }

            this.applyBackgroundColorRounded(this.fragmentLayout, this.dto.border, container.backgroundColor);

            // A null components array builds nothing and leaves state EMPTY. The factory may
            // return null for a component, which is skipped, and state turns OK at the first view
            // that is added.
            for (int i = 0; this.dto.containerFragment.components != null && i < this.dto.containerFragment.components.length; i++) {
                ComponentView component = BandarViewFactory.getComponent(activity, this.dto.containerFragment.components[i], this);
                if (component != null) {
                    this.fragmentLayout.addView(component);
                    this.state = STATE_OK;
                }
            }

        }

        // A DTO flagged with an error enables pull-to-refresh on the container so the content can
        // be requested again.
        if (this.dto.hasError) {
            this.getContainer().onEnablePullToRefresh(this.dto.hasError);
        }
        return this;
    }

    @Override
    public void showInLineValidation(boolean loadMessageError, String message) {

    }

    @Override
    public void setInput(Object input) {
        this.setInputInChilds(input, fragmentLayout);
    }

    public void retry() {
        // Marked in progress before dispatching, since the outcome arrives separately through
        // update, which sets OK, or showFail, which sets FAIL.
        this.state = STATE_IN_PROGRESS;
        RefreshFragmentActionDTO action = new RefreshFragmentActionDTO();
        action.idFragment = ((ComponentDTO)this.getDto()).idFragment;
        action.url = this.lastRequest;
        activity.onRefreshFragmentAction(action);
    }

    public void retryIfExpiredCache() {
        // Retries only when volleyUtils reports the cache for lastRequest as expired, and sets
        // isRefreshInfo first so shouldShowRefresh stays true while it loads.
        if (volleyUtils.isExpiredCache(this.getLastRequest()))  {
            isRefreshInfo = true;
            this.retry();
        }
    }

    public void setLastRequest(String lastRequest) {
        this.lastRequest = lastRequest;
    }

    public boolean shouldShowRefresh() {
        if (fragmentLayout.getChildCount() > 0) {
            return true;
        }

        return isRefreshInfo;
    }

    public void showFail() {
        // The parent is cast to ContainerView, so this requires a ContainerView parent; it is told
        // after state becomes FAIL so its check sees the failure.
        this.state = STATE_FAIL;
        ((ContainerView)this.getBandarParent()).onFragmentsCheckLoad();
    }

    public void update(FragmentDTO fragmentDTO, String actionName) {

        try {
            // An unchanged result, judged by comparing the JSON of the old and new components,
            // ends the update early. A NullPointerException (such as no containerFragment yet) or
            // a ParserError falls through to a full update.
            if (JacksonParser.toJson(dto.containerFragment.components).equals(JacksonParser.toJson(fragmentDTO.components))) {
                return;
            }
        } catch (NullPointerException e) {

        } catch (ParserError parserError) {}

        if (fragmentDTO.border != null) {
            this.dto.border = fragmentDTO.border;
        }

        if (fragmentDTO.bounds != null) {
            this.dto.bounds = fragmentDTO.bounds;
        }

        // Paging is chosen when actionName equals PagingAction's simple class name. The last child
        // is removed and the page's components are appended, so 5 children plus 3 new components
        // leave 7.
        if (PagingAction.class.getSimpleName().equals(actionName)) {

            if (fragmentLayout.getChildCount() > 0) {
                fragmentLayout.removeViewAt(fragmentLayout.getChildCount() - 1);
            }

            //Agrega los nuevos nodos que se recibieron en el fragmentDTO
            if (fragmentDTO.components != null) {
                for (int i = 0; i < fragmentDTO.components.length; i++) {
                    ComponentView component = BandarViewFactory.getComponent(activity, fragmentDTO.components[i], this);
                    if (component != null) {
                        // Each appended component is made its own click listener.
                        component.setOnClickListener(component);
                        this.fragmentLayout.addView(component);
                    }
                }
            }

            if (fragmentDTO.backgroundColor != null) {
                this.applyBackgroundColorRounded(this.fragmentLayout, this.dto.border, fragmentDTO.backgroundColor);
            }

        } else {
            // Any other action clears every child and rebuilds from the new DTO.
            fragmentLayout.removeAllViews();
            this.recreateComponent(fragmentDTO);
        }

        // Events are replaced before onAttachedToWindow is called directly, so the attach hook
        // runs again against the new DTO.
        this.dto.events = fragmentDTO.events;
        this.onAttachedToWindow();

        this.state = STATE_OK;

        if (fragmentDTO.hasError) {
            this.getContainer().onEnablePullToRefresh(fragmentDTO.hasError);
        }

    }

    @Override
    public boolean validate() {
        // Stops at the first form child that fails; non-form children are ignored, and an empty
        // layout validates as true.
        for (int i = 0; i < fragmentLayout.getChildCount(); i++) {
            if (fragmentLayout.getChildAt(i) instanceof FormComponentView) {
                FormComponentView componentView = (FormComponentView) fragmentLayout.getChildAt(i);
                if (!componentView.validate()) {
                    return false;
                }
            }
        }
        return true;
    }
}
