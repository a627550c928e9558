/*
 * Application entry point that builds the app-wide Dagger component in onCreate and exposes it,
 * and the application itself, through static getters.
 */
package com.zalreren.youwu;

import android.app.Application;

import com.zalreren.youwu.api.Constant;
import com.zalreren.youwu.retrofit.AppComponent;
import com.zalreren.youwu.retrofit.AppModule;
import com.zalreren.youwu.retrofit.DaggerAppComponent;
import com.zalreren.youwu.retrofit.RetrofitModule;

public class CallApplication extends Application {
    private static CallApplication instance;
    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static fields are filled only here, so the getters return null if read before
        // Application.onCreate has run.
        instance = this;
        appComponent = DaggerAppComponent.builder()
                .retrofitModule(new RetrofitModule(Constant.BaseUrl1))
                .appModule(new AppModule(this))
                .build();
    }

    public static CallApplication getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }
}
