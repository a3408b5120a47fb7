package com.personal.bandar.app.manager;

import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.FragmentDTO;
import com.personal.bandar.app.dto.action.RefreshFragmentActionDTO;
import com.personal.bandar.app.view.FragmentComponentView;

import java.util.HashMap;

/**
 * Singleton registry of fragment views keyed by fragment id. Adding an id a second time replaces
 * the earlier view.
 */
public class FragmentComponentManager {

    private static final String TAG = "FragmentComponentManager";

    private HashMap<String, FragmentComponentView> fragments;
    private static FragmentComponentManager instance;

    private FragmentComponentManager() {
        fragments = new HashMap<>();
    }

    public static FragmentComponentManager get() {
        if (instance == null) {
            instance = new FragmentComponentManager();
        }
        return instance;
    }

    public void addFragment(String id, FragmentComponentView view) {
        fragments.put(id, view);
    }

    /**
     * This method is used to check if a container is in failed state
     * all the fragment that belong to a container.
     *
     * @param parentName parent name to compare with
     *
     * @return if a fragment is in failed state
     */
    public boolean haveFails(String parentName) {
        boolean haveFail = false;

        FragmentComponentView fragmentComponentView;
        // Iterates a copy of the values, so callbacks that add fragments do not break the loop.
        Object[] fragments = this.fragments.values().toArray();
        for (Object fragment: fragments) {
            fragmentComponentView = (FragmentComponentView) fragment;
            // getParentName must not return null, or this throws NullPointerException.
            if (fragmentComponentView.getParentName().equals(parentName)) {
                // state 3: failed
                if (fragmentComponentView.getState() == 3) {
                    haveFail = true;
                }
            }
        }

        return haveFail;
    }

    public void loadFail(String idFragment) {
        FragmentComponentView fragmentComponentView = fragments.get(idFragment);
        if (fragmentComponentView != null) {
            fragmentComponentView.showFail();
        }
    }

    /**
     * Calls the retryIfExpiredCache method on the fragments whose parentName equals the parameter `parentName`.
     *
     * @param parentName name of the (fragment) container to search for
     */
    public void refreshExpiredCacheByContainer(String parentName) {
        FragmentComponentView fragmentComponentView;
        Object[] fragments = this.fragments.values().toArray();
        for (Object fragment: fragments) {
            fragmentComponentView = (FragmentComponentView) fragment;
            if (fragmentComponentView.getParentName().equals(parentName)) {
                fragmentComponentView.retryIfExpiredCache();
            }
        }
    }

    /**
     * Retries every fragment that is not loading, not only the failed ones, across all containers.
     */
    public void refreshFailed() {
        FragmentComponentView fragmentComponentView;
        Object[] fragments = this.fragments.values().toArray();
        for (Object fragment: fragments) {
            fragmentComponentView = (FragmentComponentView) fragment;
            // state 1: loading
            if (fragmentComponentView.getState() != 1) {
                fragmentComponentView.retry();
            }
        }
    }

    public void refreshFailedByContainer(String parentName) {
        FragmentComponentView fragmentComponentView;
        Object[] fragments = this.fragments.values().toArray();
        for (Object fragment: fragments) {
            fragmentComponentView = (FragmentComponentView) fragment;
            if (fragmentComponentView.getParentName().equals(parentName)) {
                fragmentComponentView.retry();
            }
        }
    }

    public void setRequest(String idFragment, String lastRequest) {
        FragmentComponentView fragmentComponentView = fragments.get(idFragment);
        if (fragmentComponentView != null) {
            fragmentComponentView.setLastRequest(lastRequest);
        }
    }

    /**
     * Decides if an action to refresh fragments by ids should proceed.
     *
     * @param actionInfo the information of the action (action misc info) to check
     * @return true if and only if at least one of the referenced fragments should be refreshed
     */
    public boolean shouldShowFragmentRefreshInfo(ActionDTO actionInfo) {
        // Any action that is not a RefreshFragmentActionDTO gives false. An unknown id also gives
        // false.
        final boolean ret;

        try {
            RefreshFragmentActionDTO actionDto = (RefreshFragmentActionDTO) actionInfo;
            FragmentComponentView fragmentComponentView = fragments.get(actionDto.idFragment);
            ret = fragmentComponentView != null && fragmentComponentView.shouldShowRefresh();
        }
        catch (ClassCastException e){
            return false;
        }

        return ret;
    }

    /**
     * A null array is ignored, as are null entries and ids that were never registered.
     */
    public void updateFragments(FragmentDTO[] fragmentsUpdated, String parentName) {
        if (fragmentsUpdated == null) {
            return;
        }

        FragmentComponentView fragmentComponentView;
        for (FragmentDTO fragment: fragmentsUpdated) {
            if (fragment != null) {
                fragmentComponentView = fragments.get(fragment.idFragment);
                if (fragmentComponentView != null) {
                    if (fragmentComponentView.getContainer() != null) {
                        fragmentComponentView.getContainer().hideLoader();
                    }
                    fragmentComponentView.update(fragment, parentName);
                }
            }
        }
    }
}
