/*
 * Presenter for the home screens. Each request calls Callapi, runs on the IO scheduler, delivers
 * on the main thread and forwards the whole BaseResult to the view, which checks the code itself.
 * Failures only show the error message through MyUtils.show and never reach the view. The
 * lifecycle hooks hold no work, so requests start only from the view's calls.
 */
package com.zalreren.youwu.ui.Fragment.Presenter;

import com.zalreren.youwu.api.Callapi;
import com.zalreren.youwu.base.BaseResult;
import com.zalreren.youwu.entity.ClassType;
import com.zalreren.youwu.entity.LongVideo;
import com.zalreren.youwu.retrofit.BaseCallback;
import com.zalreren.youwu.ui.Fragment.contacts.HomeContacts;
import com.zalreren.youwu.utils.MyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class HomePresenter implements HomeContacts.Presenter {
    private HomeContacts.View view;
    private Callapi api;

    /**
     * Built by Dagger from AppComponent's Callapi and HomeModule's view, so each component build
     * makes a new presenter.
     */
    @Inject
    public HomePresenter(Callapi api, HomeContacts.View view) {
        this.view = view;
        this.api = api;
    }

    @Override
    public void Catagory_video() {
        // subscribeOn moves the network call off the main thread; observeOn brings the result
        // back, because the view callbacks touch UI.
        api.Catagory_video().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseCallback<BaseResult<List<ClassType>>>() {
                    @Override
                    public void onSuccess(BaseResult<List<ClassType>> result) {
                        view.OnCatagory(result);
                    }

                    @Override
                    public void onFailure(String error) {
                        MyUtils.show(error);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void Long(int page, int limit, int label, String name) {
        // The arguments go to the API as given; e.g. LongVideoFragment asks for page 1 with a
        // limit of 20, its category label and an empty name.
        api.Long(page, limit, label, name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseCallback<BaseResult<List<LongVideo>>>() {
                    @Override
                    public void onSuccess(BaseResult<List<LongVideo>> result) {
                        view.OnLongVideo(result);
                    }

                    @Override
                    public void onFailure(String error) {
                        MyUtils.show(error);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void onDestroy() {

    }
}
