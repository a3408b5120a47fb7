/*
 * Builds a fragment that shows one container description as a view and turns its navigation bar
 * and context menu entries into action-bar items. The description comes in through newInstance,
 * survives recreation through the saved-instance Bundle, and feeds onCreate, onCreateOptionsMenu
 * and onCreateView. A search entry becomes an inline SearchView whose submitted text is written
 * into the item's action before the action runs. Menu selections are matched back to their items
 * by title rather than by id. The hosting activity must implement the delegate interface, because
 * the menu, side menu and view building all go through mCallback.
 */
package com.personal.bandar.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.TableFragmentDelegate;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.dto.ContainerDTO;
import com.personal.bandar.app.dto.ContextItemComponentDTO;
import com.personal.bandar.app.dto.SideMenuItemDTO;
import com.personal.bandar.app.dto.action.LaunchShareActionDTO;
import com.personal.bandar.app.dto.action.RefreshCompositeCommonsDTO;
import com.personal.bandar.app.dto.action.RefreshFragmentActionDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.UriUtils;
import com.personal.bandar.app.view.BandarMenuItem;

import java.util.List;

public final class TableFragment extends Fragment {
    private final String TAG = TableFragment.class.getSimpleName();
    private static final String KEY_CONTENT = "Fragment:Content";
    private static final String KEY_POSITION = "Fragment:Position";

    /**
     * Container description that drives the whole fragment. It is set by newInstance or restored
     * from the Bundle in onCreate.
     */
    private ContainerDTO dto;
    /**
     * Hosting activity cast to the delegate in onAttach. It stays null when the host does not
     * implement the interface.
     */
    private TableFragmentDelegate mCallback;
    /**
     * Menu item that holds the SearchView. onSearchFocusChange collapses it when the search field
     * loses focus.
     */
    private MenuItem searchItem;
    private SearchView sv;
    /**
     * Menu items built from the context menu description. They are kept so onOptionsItemSelected
     * can find the clicked item again by title and run its action.
     */
    private List<BandarMenuItem> buttonMenuItems;
    private List<BandarMenuItem> moreMenuItems;
    private SideMenuItemDTO[] sideMenuItems;
    /**
     * Position inside a multi-container parent. It stays -1 unless newInstance or a restored
     * Bundle supplies another value, and it is passed on to the view factory.
     */
    private int positionInMulti = -1;

    /**
     * Losing focus collapses the search action view back to its icon. Gaining focus closes the
     * side menu so the two do not overlap, which assumes the host is a BandarActivity.
     */
    private void onSearchFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            searchItem.collapseActionView();
        } else {
            BandarActivity c = ((BandarActivity) getActivity());
            c.closeSideMenu();
        }
    }

    /**
     * Copies only the title, hint, image and events of a search bar component into a context item,
     * so the component can be wrapped as a BandarMenuItem like any other menu entry.
     */
    private ContextItemComponentDTO convertToContextItem(ComponentDTO dto) {
        ContextItemComponentDTO ci = new ContextItemComponentDTO();

        ci.title = dto.title;
        ci.hint = dto.hint;
        ci.image = dto.image;
        ci.events = dto.events;

        return ci;
    }

    /**
     * Returns the first right-hand navigation bar button whose type is "SearchBarComponent". It
     * returns null when there is no navigation bar, no right buttons, or no match.
     */
    private ComponentDTO getSearchBarComponentInNavBar() {
        if (dto.navigationBar != null && dto.navigationBar.rightButton != null) {
            for (ComponentDTO c : dto.navigationBar.rightButton) {

                if (c.type.equals("SearchBarComponent")) {
                    return c;
                }

            }
        }

        return null;
    }

    public static TableFragment newInstance(ContainerDTO dto, int positionInMulti) {
        TableFragment fragment = new TableFragment();

        // An untitled container gets a random title, for example "tableContainer0.42…". That title
        // is later used as the share title in onOptionsItemSelected.
        if (dto.title == null) {
            dto.title = "tableContainer" + Math.random();
        }

        fragment.dto = dto;
        fragment.positionInMulti = positionInMulti;

        return fragment;
    }

    private void setNativeSearch(Menu menu, BandarMenuItem item,
                                 ComponentDTO componentSearch) {
        FragmentActivity activity = getActivity();
        if(activity != null) {
            sv = new SearchView(activity);
        }
        // The lookups below reach into the SearchView's internal layout by id. Each one is
        // null-checked, so a layout without these views keeps its default look.
        View pv = sv.findViewById(R.id.search_plate);
        if(pv != null) {
            ImageView searchButton = (ImageView) sv
                    .findViewById(R.id.search_button);
            if (searchButton != null) {
                if(item.getIcon() != null) {
                    searchButton.setImageDrawable(item.getIcon());
                }
            }
            ImageView close = (ImageView) pv.findViewById(R.id.search_close_btn);
            if (close != null) {
                close.setImageResource(R.drawable.close_icon);
            }
            TextView searchText = (TextView) pv.findViewById(R.id.search_src_text);
            if (searchText != null) {
                searchText.setTextColor(Color.WHITE);
                searchText.setHintTextColor(Color.WHITE);
            }
        }
        // The search entry is re-added with the same id, title and icon as the item it stands for,
        // and always shows in the action bar, so the SearchView is reachable without the overflow
        // menu.
        searchItem = menu.add(0, item.getItemId(), 0, item.getTitle()).setIcon(item.getIcon());
        searchItem.setActionView(sv);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        CharSequence searchHint;

        // The shared default hint is set first, and the item's own hint replaces it only when
        // present.
        searchHint = getResources().getText(R.string.search_query_hint);

        sv.setQueryHint(searchHint);

        if (item.getHint() != null) {
            sv.setQueryHint(item.getHint());
        }

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                sv.clearFocus();
                // Every required parameter of type "Search" receives the trimmed, URI-encoded
                // query before the action runs. For example, " red shoes " is trimmed to "red
                // shoes" and then encoded into each such parameter.
                for(int i=0;i<item.getAction().requiredParams.length;i++){
                    if("Search".equals(item.getAction().requiredParams[i].type)){
                        item.getAction().requiredParams[i].searchParamValue =
                                UriUtils.getEncodedToken(query.trim());
                    }
                }

                item.runAction();
                // Returning false leaves the default SearchView submit handling in place after the
                // action has been started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

        });
        sv.setOnQueryTextFocusChangeListener((v, hasFocus) -> onSearchFocusChange(v, hasFocus));
    }

    /**
     * The container's own side menu items take precedence. Only when it has none does the host's
     * left container become the side menu, and if neither exists the side menu is left unchanged.
     */
    private void setSideMenu() {
        if (sideMenuItems != null) {
            mCallback.setSideMenuAdapter(sideMenuItems);
        } else if (mCallback.getActivity().getLeftContainer() != null) {
            mCallback.setLeftMenuContainer(mCallback.getActivity().getLeftContainer());
        }
    }

    public ContainerDTO getDto() {
        return dto;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mCallback = (TableFragmentDelegate) context;
        } catch (ClassCastException e) {
            LogUtils.e(TAG, "Must implement TableFragmentDelegate");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated fragment takes its description and position from the Bundle written in
        // onSaveInstanceState. A missing position key keeps the current value.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_CONTENT)) {
                dto = (ContainerDTO) savedInstanceState.getSerializable(KEY_CONTENT);
            }
            positionInMulti = savedInstanceState.getInt(KEY_POSITION, positionInMulti);
        }

        if (dto != null && dto.sideMenu != null) {
            sideMenuItems = dto.sideMenu.items;
        }

        // When the container points to fragment URLs, the host is asked to refresh with them at
        // once. This is also the only place in this class that enables the options menu, and it
        // happens only when an activity is attached.
        if (dto != null && dto.urlFragments != null) {
            RefreshCompositeCommonsDTO rfa = new RefreshFragmentActionDTO();
            rfa.url = dto.urlFragments;

            BandarActivity c = (BandarActivity) getActivity();
            if(c != null) {
                c.onRefreshFragmentAction(rfa);
                setHasOptionsMenu(true);
                getActivity().invalidateOptionsMenu();
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the placeholder entry so it does not appear next to the container's own items.
        menu.removeItem(R.id.action_fake);

        if (dto != null && dto.debug) {
            // Debug entries are added with id 0 and are recognised later only by their titles.
            menu.add(0, 0, 0, getString(R.string.show_json));
            menu.add(0, 0, 0, getString(R.string.share_json));
        }

        ComponentDTO componentDTO = getSearchBarComponentInNavBar();

        if (componentDTO != null) {
            // The search component is looked up a second time here. The result is the same button
            // as componentDTO because the lookup returns the first match each time.
            ContextItemComponentDTO ci = convertToContextItem(getSearchBarComponentInNavBar());

            BandarMenuItem item = new BandarMenuItem(menu, (BandarActivity) getActivity(), ci);

            setNativeSearch(menu, item, componentDTO);
        }

        if (dto != null && dto.contextMenu != null) {

            buttonMenuItems = BandarViewFactory.getMenuItems(menu, mCallback.getActivity(),
                    dto.contextMenu.buttonItems);
            moreMenuItems = BandarViewFactory.getMenuItems(menu, mCallback.getActivity(),
                    dto.contextMenu.moreItems);
        }

        if (buttonMenuItems != null) {
            for (int i = 0; i < buttonMenuItems.size(); i++) {
                BandarMenuItem item = buttonMenuItems.get(i);

                // An item is treated as search either by its subtype or by the literal title
                // "buscar". Both cases get an inline SearchView instead of a plain action-bar
                // button.
                if ("Search".equals(item.getSubType()) ||
                        "buscar".equals(item.getTitle())) {
                    setNativeSearch(menu, item, null);
                } else {
                    menu.add(0, item.getItemId(), 0, item.getTitle()).setIcon(item.getIcon()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                }
            }
        }

        if (moreMenuItems != null) {
            for (int i = 0; i < moreMenuItems.size(); i++) {
                MenuItem item = moreMenuItems.get(i).getMenuItem();
                // "More" items are added without setShowAsAction, so they go to the overflow menu.
                menu.add(0, item.getItemId(), 0, item.getTitle());
            }
        }

        // The side menu is set up on each menu creation, after the context menu items have been
        // built.
        setSideMenu();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole content view comes from the factory, built from the description and the
        // position inside a multi-container.
        return BandarViewFactory.getContainer(mCallback.getActivity(), dto, false, positionInMulti);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selection is resolved by title, in this order: debug entries, the "buscar" title, button
        // items, then "more" items. When two entries share a title, the first match in this order
        // wins.
        if (getString(R.string.show_json).equals(item.getTitle())) {
            mCallback.onShowJson();
            return true;
        } else if (getString(R.string.share_json).equals(item.getTitle().toString())) {
            LaunchShareActionDTO action = new LaunchShareActionDTO();

            action.title = dto.title;
            // The share message is the host's indented JSON, titled with the container title,
            // which newInstance guarantees is set.
            action.message = ((BandarActivity) getActivity()).getIndentJson();

            BandarActionFactory.runAction((BandarActivity) getActivity(), action,
                    null);

            return true;
        }

        if ("buscar".equals(item.getTitle().toString())) {
            item.expandActionView();
            return true;
        }

        for (int i = 0; buttonMenuItems != null && i < buttonMenuItems.size(); i++) {
            // A search-subtype button only expands its inline SearchView here; its action runs
            // later, on query submit.
            if ((buttonMenuItems.get(i).getMenuItem().getTitle().equals(item.getTitle()))
                    && "Search".equals(buttonMenuItems.get(i).getSubType())) {
                item.expandActionView();
                return true;
            } else if ((buttonMenuItems.get(i).getMenuItem().getTitle().equals(item.getTitle()))) {
                buttonMenuItems.get(i).runAction();
                return true;
            }
        }

        for (int i = 0; moreMenuItems != null && i < moreMenuItems.size(); i++) {
            if ((moreMenuItems.get(i).getMenuItem().getTitle().equals(item.getTitle()))) {
                moreMenuItems.get(i).runAction();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The whole description is serialized so onCreate can rebuild the same container after
        // recreation.
        outState.putSerializable(KEY_CONTENT, dto);
        outState.putInt(KEY_POSITION, positionInMulti);
    }
}
