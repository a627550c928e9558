/*
 * Base fragment that inflates and binds its layout, then runs init each time a view is created.
 * lazyLoad runs once, on the first onResume, which with TabFragmentPagerAdapter means the first
 * time the page is shown. A dialog helper delegates to BaseActivity.
 */
package com.zalreren.youwu.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalreren.youwu.utils.Tool;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    protected List<Long> ads = Tool.GetID();
    private boolean isLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // init runs again whenever the view is recreated, e.g. on return from the back stack,
        // while lazyLoad does not.
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //第一次显示时加载
        if (!isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    protected abstract int setLayoutId();

    protected abstract void init();

    protected abstract void lazyLoad();

    public void showDialogSafety(Activity activity, Dialog dialog) {
        BaseActivity.showDialogSafety(activity, dialog);
    }
}
