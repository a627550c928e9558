/*
 * Fragment pager adapter that also supplies a tab title for each page.
 */
package com.zalreren.youwu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class CommPagerAdapter extends TabFragmentPagerAdapter {
    private String[] titles;

    public CommPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every fragment position, or this throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
