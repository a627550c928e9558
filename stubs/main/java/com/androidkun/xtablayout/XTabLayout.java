/*
 * Unlike the library's XTabLayout, which scrolls and draws an indicator under the selected tab,
 * this stub is a fixed row of TextViews that marks the selected one only with setSelected.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for XTabLayout (not served here), written from this app's calls: a row of text tabs;
 * linked to a ViewPager it shows one tab per page title, follows the pager, and a tab click turns it.
 */
public class XTabLayout extends LinearLayout {
    private ViewPager viewPager;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab newTab() {
        return new Tab(new TextView(getContext()));
    }

    public void addTab(Tab tab) {
        int position = getChildCount();
        tab.view.setPadding(30, 20, 30, 20);
        tab.view.setOnClickListener(v -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }
        });
        addView(tab.view);
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public static class Tab {
        final TextView view;

        Tab(TextView view) {
            this.view = view;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }
    }
}
