/*
 * Dagger module that wires the network stack. It provides a singleton OkHttpClient with URL
 * switching, logging and signing interceptors, and a singleton Retrofit built on that client from
 * the constructor's base URL, with Gson conversion and RxJava 2 Observables. Building the client
 * also registers the host for each Domain-Name key used in Callapi.
 */
package com.zalreren.youwu.retrofit;

import android.app.Application;

import com.zalreren.youwu.CallApplication;

import dagger.Provides;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class RetrofitModule {
    /**
     * Used for every endpoint without a Domain-Name header; Retrofit rejects a base URL whose path
     * does not end in '/'.
     */
    private String baseUrl;

    public RetrofitModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Singleton
    @Provides
    Retrofit provideRetrofit(OkHttpClient client, CallApplication application) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Singleton
    @Provides
    OkHttpClient provideOKHttpClient(Application application, TimeHttpLoggingInterceptor loggingInterceptor,
                                     CommonInterceptor commonInterceptor) {
        // with() attaches the URL manager's host rewrite to the builder before the other
        // interceptors are added, so CommonInterceptor sees the final host when choosing its
        // branch. Logging is added ahead of CommonInterceptor, so it receives each request before
        // signing parameters are appended. The timeouts are 10 s for connect and read and 8 s for
        // write.
        OkHttpClient client = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                .proxy(Proxy.NO_PROXY)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(commonInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(8, TimeUnit.SECONDS)
                .build();
        // These registrations run when the client is first provided. Because provideRetrofit
        // depends on the client, every key is mapped before any Callapi call can be made.
        RetrofitUrlManager.getInstance().putDomain("liaowanghong", "https://gateway.mediahub.example");

        RetrofitUrlManager.getInstance().putDomain("yiketianqi", "https://www.yiketianqi.com/");

        RetrofitUrlManager.getInstance().putDomain("xzq", "https://bundle.distrohost.example/");

        RetrofitUrlManager.getInstance().putDomain("haote", "https://www.haote.com/");

        RetrofitUrlManager.getInstance().putDomain("gameyx", "http://api.gameyx.yaoyl.com");

        RetrofitUrlManager.getInstance().putDomain("statistics", "https://stats.mediahub.example");

        RetrofitUrlManager.getInstance().putDomain("download", "https://dl.mediahub.example/");

        RetrofitUrlManager.getInstance().putDomain("shenmantang", " http://api.shenmantang.com/");
        RetrofitUrlManager.getInstance().putDomain("heibailianmeng", "http://fastapi.heibailianmeng.com");
        return client;
    }

    @Singleton
    @Provides
    TimeHttpLoggingInterceptor provideHttpLoggingInterceptor() {
        TimeHttpLoggingInterceptor httpLoggingInterceptor = new TimeHttpLoggingInterceptor(new TimeHttpLoggingInterceptor.Logger() {
            public final Logger logger = LoggerFactory.getLogger(getClass());

            @Override
            public void log(String message) {
                logger.info(message);
            }
        });
        // BODY level passes headers and full bodies of every request and response to the slf4j
        // logger.
        httpLoggingInterceptor.setLevel(TimeHttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }
}
