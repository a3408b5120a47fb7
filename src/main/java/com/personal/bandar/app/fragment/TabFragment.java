/*
 * Base for fragments shown as tabs, notified through onTabSelected when their tab is chosen.
 */
package com.personal.bandar.app.fragment;

import androidx.fragment.app.Fragment;

public abstract class TabFragment extends Fragment {
    public abstract void onTabSelected();
}
