/*
 * `ViewPager` with one fragment per `ConfigContentTabs` constant. Both touch methods return false,
 * so swiping never changes pages, and pages change only from code. `setFragmentManager` must be
 * called before `setData`. `setData` builds the adapter and registers a listener that notifies the
 * selected `TabFragment`. The adapter records each instantiated fragment's tag by position, so
 * later lookups can fetch the fragment back from the manager.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.personal.bandar.app.ConfigContentTabs;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.feature.contentTabs.model.ContentTabsModel;
import com.personal.bandar.app.fragment.TabFragment;

import com.dynatrace.android.callback.Callback;
import com.google.android.gms.common.internal.Preconditions;

import java.util.HashMap;

public class BandarViewPager extends ViewPager {

    private BandarActivity activity;
    private FragmentManager fragmentManager;
    private ContentTabsPagerAdapter contentTabsPagerAdapter;

    public BandarViewPager(Context context) {
        super(context);
    }

    public BandarViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Never consumes touches, so drag gestures do not move between pages.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent touchEvent){
        // Never intercepts, so touch events always reach the page's child views.
        return false;
    }

    /**
     * Does nothing if the fragment at that position has not been instantiated and tagged yet.
     */
    private void onTabSelected(int position) {
        TabFragment tabFragment = contentTabsPagerAdapter.getTabFragment(position);
        if (tabFragment != null) {
            tabFragment.onTabSelected();
        }
    }

    /**
     * Requires `setData` to have created the adapter. Returns null when the current position has
     * no recorded `TabFragment`.
     */
    public Fragment getCurrentFragment() {
        return contentTabsPagerAdapter.getTabFragment(getCurrentItem());
    }

    public void setBandarActivity(BandarActivity activity){
        this.activity = activity;
    }

    public void setData(ContentTabsModel contentTabsModel) {
        // Fails fast here, because the adapter below is built with the manager.
        Preconditions.checkNotNull(fragmentManager, "Fragment Manager needs to be set before calling setData");
        contentTabsPagerAdapter = new ContentTabsPagerAdapter(fragmentManager, getContext(), contentTabsModel, activity);
        setAdapter(contentTabsPagerAdapter);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The Dynatrace `Callback` ENTER/EXIT pair brackets the tab notification.
                // `finally` ensures EXIT runs even if `onTabSelected` throws.
                Callback.onPageSelected_ENTER(position);
                try{
                    onTabSelected(position);
                }finally{
                    Callback.onPageSelected_EXIT();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Adapter whose pages, titles and fragments all come from `ConfigContentTabs.values()` by
     * index, with `contentTabsModel` passed to every fragment.
     */
    public static class ContentTabsPagerAdapter extends CustomFragmentPagerAdapter {

        private final FragmentManager fragmentManager;
        private final ContentTabsModel contentTabsModel;
        private final Context context;
        private final BandarActivity activity;

        /**
         * Maps position to fragment tag. Entries are written only in `instantiateItem`.
         */
        private HashMap<Integer, String> fragmentTags = new HashMap<>();

        public ContentTabsPagerAdapter(FragmentManager fragmentManager, Context context, ContentTabsModel contentTabsModel, BandarActivity activity) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
            this.context = context;
            this.contentTabsModel = contentTabsModel;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Enum declaration order defines tab order; for example, three constants give three
            // pages, positions 0 to 2.
            return ConfigContentTabs.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ConfigContentTabs.values()[position].getTitle(context);
        }

        /**
         * Resolves through the stored tag, so it returns null for positions never instantiated or
         * when the tagged fragment is not a `TabFragment`.
         */
        public TabFragment getTabFragment(int position) {
            String tag = fragmentTags.get(position);
            if (tag != null) {
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment instanceof TabFragment) {
                    return (TabFragment) fragment;
                }
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Recording the tag on every instantiation keeps the map pointing at the fragment
            // currently attached for that position.
            Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment) {
                // record the fragment tag here.
                Fragment f = (Fragment) item;
                String tag = f.getTag();
                fragmentTags.put(position, tag);
            }
            return item;
        }

        @Override
        public TabFragment getItem(int position) {
            // Builds a new fragment from the enum constant at this position and the shared model.
            return ConfigContentTabs.values()[position].getTabFragment(contentTabsModel);
        }
    }
}
