/*
 * Pairs each of the presenter's three calls with one view callback: request with OnRequest,
 * configv1 with OnConfig and report with OnReport.
 */
package com.zalreren.youwu.ui.activity.contacts;

import com.zalreren.Rta;
import com.zalreren.youwu.base.BasePresenter;
import com.zalreren.youwu.base.BaseResult;
import com.zalreren.youwu.base.BaseView;
import com.zalreren.youwu.entity.ConfigItem;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.List;

public interface LauncherContacts {
    /**
     * Typed on ActivityEvent, so views of this contract follow activity lifecycle events.
     */
    interface View extends BaseView<Presenter, ActivityEvent> {

        void OnRequest(BaseResult<Rta> result);

        void OnConfig(BaseResult<List<ConfigItem>> result);

        void OnReport(BaseResult<Object> result);

    }

    interface Presenter extends BasePresenter {
        void request(String media_id);

        void configv1(String app_id);

        void report(String type, int is_lite, int status);
    }
}
