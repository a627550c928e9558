/*
 * Presenter for the launcher screens that sends three API calls (a request by media id, a config
 * fetch by app id and a click report) and hands each result back to the view. Every call
 * subscribes on the RxJava io scheduler and observes on the Android main thread, so view callbacks
 * and error messages run on the UI thread. Success goes to the matching view method, while failure
 * text goes to MyUtils.show and the view is not called.
 */
package com.zalreren.youwu.ui.activity.Presenter;

import com.zalreren.Rta;
import com.zalreren.youwu.api.Callapi;
import com.zalreren.youwu.base.BaseResult;
import com.zalreren.youwu.entity.ConfigItem;
import com.zalreren.youwu.retrofit.BaseCallback;
import com.zalreren.youwu.ui.activity.contacts.LauncherContacts;
import com.zalreren.youwu.utils.MyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class LauncherPresenter implements LauncherContacts.Presenter {
    private LauncherContacts.View view;
    private Callapi api;

    /**
     * Dagger calls this constructor, supplying the api and view from the component graph.
     */
    @Inject
    public LauncherPresenter(Callapi api, LauncherContacts.View view) {
        this.view = view;
        this.api = api;
    }

    @Override
    public void request(String media_id) {
        api.request(media_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseCallback<BaseResult<Rta>>() {
                    @Override
                    public void onSuccess(BaseResult<Rta> result) {
                        // The whole result goes to the view, including whatever code it carries;
                        // the presenter does no checking of its own.
                        view.OnRequest(result);
                    }

                    @Override
                    public void onFailure(String error) {
                        // Only the error text is shown, so OnRequest is never called for a failed
                        // request.
                        MyUtils.show(error);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void configv1(String app_id) {
        api.configv1(app_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseCallback<BaseResult<List<ConfigItem>>>() {
                    @Override
                    public void onSuccess(BaseResult<List<ConfigItem>> result) {
                        // The config list is forwarded as received, with no filtering or caching
                        // here.
                        view.OnConfig(result);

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
    public void report(String type, int is_lite, int status) {
        // The timestamp is Unix seconds as a decimal string. Integer division drops the
        // milliseconds, e.g. 12345678 ms gives "12345". type, is_lite and status pass through unchanged.
        api.report(10045, "clicks", type, is_lite, status, (System.currentTimeMillis() / 1000) + "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseCallback<BaseResult<Object>>() {
                    @Override
                    public void onSuccess(BaseResult<Object> result) {
                        // OnReport gets an untyped body, and judging whether the report succeeded
                        // is left to the view.
                        view.OnReport(result);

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

    /**
     * The lifecycle hooks are empty, so start, stop and onDestroy change no state and cancel no
     * request in flight.
     */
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
