package com.fenralia.app.nav2.fragment;

import androidx.fragment.app.Fragment;

/**
 * A column fragment that is told its position among the navigation tabs.
 */
public class HqyNavFragment extends Fragment {
    /**
     * Defaults to 0, the first tab, until the creator sets it.
     */
    public int navigateIndex;
}
