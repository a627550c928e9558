/*
 * Dagger module that provides the application object as two types and builds the Callapi service
 * from the Retrofit instance supplied by RetrofitModule.
 */
package com.zalreren.youwu.retrofit;

import android.app.Application;

import com.zalreren.youwu.CallApplication;
import com.zalreren.youwu.api.Callapi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class AppModule {
    private CallApplication application;

    public AppModule(CallApplication application) {
        this.application = application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    CallApplication provideCallApplication() {
        return application;
    }

    @Singleton
    @Provides
    Callapi provideCallapi(Retrofit retrofit) {
        return retrofit.create(Callapi.class);
    }
}
