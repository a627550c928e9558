/*
 * Builds a home screen of category tabs. init injects a HomePresenter through Dagger and asks it
 * for video categories. On a successful result, OnCatagory creates one tab and one
 * LongVideoFragment per category, and passes the titles and pages to a CommPagerAdapter on the
 * ViewPager, which is then linked to the tab layout. Lazy loading and the long-video callback do
 * nothing here.
 */
package com.zalreren.youwu.ui.Fragment.view;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zalreren.youwu.CallApplication;
import com.zalreren.youwu.R;
import com.zalreren.youwu.adapter.CommPagerAdapter;
import com.zalreren.youwu.base.BaseFragment;
import com.zalreren.youwu.base.BaseResult;
import com.zalreren.youwu.entity.ClassType;
import com.zalreren.youwu.entity.LongVideo;
import com.zalreren.youwu.ui.Dialog.TipsDialog;
import com.zalreren.youwu.ui.Fragment.Module.HomeModule;
import com.zalreren.youwu.ui.Fragment.Presenter.HomePresenter;
import com.zalreren.youwu.ui.Fragment.component.DaggerHomeComponent;
import com.zalreren.youwu.ui.Fragment.contacts.HomeContacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends BaseFragment implements HomeContacts.View {
    TipsDialog dialog;
    private CommPagerAdapter pagerAdapter;
    @BindView(R.id.tab_title)
    XTabLayout tabTitle;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @Inject
    HomePresenter presenter;
    /**
     * Pages handed to the pager adapter; the list is refilled on each successful category result.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.search)
    LinearLayout search;

    @Override
    protected int setLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void init() {
        // Injection must run before the next line, since presenter stays null until the component
        // fills it; HomeModule is given this fragment as the view.
        DaggerHomeComponent.builder().appComponent(CallApplication.getAppComponent()).homeModule(new HomeModule(this)).build().inject(this);
        presenter.Catagory_video();
    }

    @Override
    public void OnLongVideo(BaseResult<List<LongVideo>> result) {

    }

    @Override
    public void OnCatagory(BaseResult<List<ClassType>> result) {
        // Any code other than 200 leaves the tabs and pager untouched.
        if (result.getCode() == 200) {
            List<ClassType> body = result.getBody();
            // Reverses the body list in place, so the titles come out in reverse server order; for
            // example, categories A, B, C give titles C, B, A.
            Collections.reverse(body);
            List<String> list = new ArrayList<>();
            for (ClassType classType : body) {
                list.add(classType.getName());
            }
            // Titles for the adapter are taken from getBody, while the tabs and pages below come
            // from getData.
            String[] mTitles = list.toArray(new String[list.size()]);
            // Clearing first keeps a repeated callback from adding a second set of pages to the
            // same list.
            fragments.clear();
            for (ClassType classType : result.getData()) {
                tabTitle.addTab(tabTitle.newTab().setText(classType.getName()));
                int id = classType.getId();
                if (!LongVideoFragment.newInstance(id).isAdded())
                    fragments.add(LongVideoFragment.newInstance(id));
            }
            //个配适配
            pagerAdapter = new CommPagerAdapter(getChildFragmentManager(), fragments, mTitles);
            viewPager.setAdapter(pagerAdapter);

            //关联
            tabTitle.setupWithViewPager(viewPager);
        }
    }

}
