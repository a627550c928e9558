/*
 * Launch screen. init injects the presenter, asks for remote configuration for the installed
 * version name, resets the stored reward count when is_first reports true, and shows a splash ad
 * in the frame layout whose onJump opens HomeActivity and finishes this screen. OnConfig stores
 * the configuration and the control value that HomeActivity.ad counts rewards toward.
 * MyWebViewClient hands selected links to other apps and restarts a countdown after each page
 * load; that countdown and onActivityResult for request code 2000 also lead on to HomeActivity.
 */
package com.zalreren.youwu.ui.activity.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalreren.Rta;
import com.zalreren.youwu.R;
import com.zalreren.youwu.AdSDK.AdBase.AdBuilder;
import com.zalreren.youwu.AdSDK.AdBase.AdCode;
import com.zalreren.youwu.AdSDK.AdBase.AdListener;
import com.zalreren.youwu.AdSDK.AdMold.Kwai.KsLoadSplashScreenAd;
import com.zalreren.youwu.AdSDK.AdUtil;
import com.zalreren.youwu.CallApplication;
import com.zalreren.youwu.base.BaseActivity;
import com.zalreren.youwu.base.BaseResult;
import com.zalreren.youwu.entity.ConfigItem;
import com.zalreren.youwu.ui.activity.Module.LauncherModule;
import com.zalreren.youwu.ui.activity.Presenter.LauncherPresenter;
import com.zalreren.youwu.ui.activity.component.DaggerLauncherComponent;
import com.zalreren.youwu.ui.activity.contacts.LauncherContacts;
import com.zalreren.youwu.utils.CountUtils;
import com.zalreren.youwu.utils.DataUtils;
import com.zalreren.youwu.utils.DeviceUtils;
import com.zalreren.youwu.utils.MySwitch;
import com.zalreren.youwu.utils.Tool;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LauncherActivity extends BaseActivity implements LauncherContacts.View {
    @BindView(R.id.web)
    WebView web;

    CountUtils countTimerUtils;

    @Inject
    LauncherPresenter presenter;

    @BindView(R.id.frameLayout)
    FrameLayout framelayout;

    @BindView(R.id.time)
    TextView time;

    @Override
    protected void init() {
        // Injection has to come first because the next line uses presenter.
        DaggerLauncherComponent.builder().appComponent(CallApplication.getAppComponent()).launcherModule(new LauncherModule(this)).build().inject(this);
        // Sends the app version name; OnConfig is the view callback that receives the
        // configuration result.
        presenter.configv1(DeviceUtils.getAppVersionName(this));
        // When is_first reports true, the reward count goes back to 0 and set_first(true) is
        // stored.
        if (DataUtils.getInstance().is_first()) {
            DataUtils.getInstance().setAmount(0);
            DataUtils.getInstance().set_first(true);
        }
        // One-element list handed to setRetry; the same id is also set as the splash ad id on the
        // next line.
        List<Long> list = new ArrayList<>();
        list.add(7196000032L);
        AdCode.setKsLoadSplashScreenId(7196000032L);
        AdUtil.getInstance()
                .get(this)
                .setAdLoad(new AdBuilder(KsLoadSplashScreenAd.getInstance()).setRetry(list)
                        .setListener(new AdListener() {
                            @Override
                            public void onJump(int code) {
                                // Any jump code opens HomeActivity with no transition animation,
                                // and finish keeps back from returning to this screen.
                                startActivity(new Intent(LauncherActivity.this, HomeActivity.class));
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        }).show(framelayout));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Request code used when a link is launched for a result in MyWebViewClient, and matched in
     * onActivityResult.
     */
    int requestCode = 2000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("hjw", requestCode + "=========" + resultCode);
        // Any result for this request code, success or cancel, moves on to HomeActivity.
        if (requestCode == this.requestCode) {
            startActivity(new Intent(LauncherActivity.this, HomeActivity.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Static flag set to false once a link has been handed to another app.
     */
    static boolean is_jump = true;

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            try {
                // Only kwai: links and links with the app-store prefix are handed to an
                // ACTION_VIEW intent; every other URL falls through to return false.
                if (request.getUrl().toString().startsWith("kwai:") || request.getUrl().toString().startsWith("http://a.app.qq.com/")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(request.getUrl().toString()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Launching for a result with requestCode is what lets onActivityResult move
                    // on to HomeActivity afterwards.
                    startActivityForResult(intent, requestCode);
                    is_jump = false;
                    Tool.onEventObject(LauncherActivity.this, "ks_url");
                    if (request.getUrl().toString().startsWith("http://a.app.qq.com/")) {
                    } else if (request.getUrl().toString().startsWith("kwai:")) {
                        return true;
                    }
                }
            } catch (Exception e) {

            }
            // Returning false lets the WebView load the URL itself, also an app-store link handed
            // to an external activity above; a kwai: link handed over returns true instead.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The countdown runs 6000 ms with 1000 ms ticks, so about six ticks. Each finished
            // page load cancels the running timer and starts a new one.
            if (countTimerUtils != null) {
                countTimerUtils.cancel();
            }
            countTimerUtils = new CountUtils(time, 6000, 1000);
            // The listener given to CountUtils opens HomeActivity without animation and finishes
            // this screen.
            countTimerUtils.setOnClickListener(() -> {
                startActivity(new Intent(LauncherActivity.this, HomeActivity.class));
                overridePendingTransition(0, 0);
                finish();
            });
            countTimerUtils.start();
        }
    }


    @Override
    public void OnConfig(BaseResult<List<ConfigItem>> result) {
        // Success here is code 0. The body is saved first, then the two MySwitch values;
        // window_unlock becomes the control that HomeActivity.ad counts rewards toward. Any other
        // code leaves the stored values as they were.
        if (result.getCode() == 0) {
            DataUtils.getInstance().setConfig(result.getBody());
            DataUtils.getInstance().setControl(MySwitch.window_unlock());
            //反弹开关
            DataUtils.getInstance().setControl1(MySwitch.apk_windows());
        }
    }

    @Override
    public void OnReport(BaseResult<Object> result) {

    }

    @Override
    public void OnRequest(BaseResult<Rta> result) {

    }

    @Override
    protected int getLayouId() {
        return R.layout.activity_launcher;
    }
}
