/*
 * OkHttp interceptor that logs the wall-clock time of each request, then delegates request and
 * response logging to an inner HttpLoggingInterceptor that writes to the same logger. Until
 * setLevel is called the inner interceptor stays at its default of NONE, so only the time line is
 * logged.
 */
package com.zalreren.youwu.retrofit;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 带时间的日志拦截器，日志内容交给 okhttp 的 HttpLoggingInterceptor
 */
public class TimeHttpLoggingInterceptor implements Interceptor {
    private final Logger logger;
    private final HttpLoggingInterceptor interceptor;

    public TimeHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
        this.interceptor = new HttpLoggingInterceptor(logger::log);
    }

    public void setLevel(Level level) {
        // Maps by constant name, so the names of this enum must stay equal to
        // HttpLoggingInterceptor.Level's, or valueOf throws IllegalArgumentException.
        interceptor.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
        // across OkHttp threads.
        logger.log("请求时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        return interceptor.intercept(chain);
    }

    public interface Logger {
        void log(String message);
    }

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }
}
