/*
 * Logs each HTTP exchange that passes through an OkHttp chain. Before forwarding, it copies the
 * request body into a local buffer and logs the method, URL, headers and body text. After
 * chain.proceed returns, it buffers the whole response body and logs the status, URL, the request
 * body again and the response text. The response is returned unchanged.
 */
package com.zalreren.youwu.retrofit;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 自定义日志拦截器
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = LogInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        // UTF-8 is the fallback when the body's media type names no charset.
        Charset charset = Charset.forName("UTF-8");

        Request request = chain.request();

        RequestBody requestBody = request.body();
        String requestBodyString = null;
        if (requestBody != null) {
            // The body is written into a local buffer only for logging; chain.proceed later writes
            // it again from the RequestBody itself.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);

            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            requestBodyString = buffer.readString(charset);
        }

        // 请求日志
        Log.d(TAG, String.format("发送请求\nmethod：%s\nurl：%s\nheaders: %s\nbody：%s",
                request.method(), request.url(), request.headers(), requestBodyString));

        // Reset to UTF-8 so that a charset taken from the request's content type does not carry
        // over to decoding the response.
        charset = Charset.forName("UTF-8");

        Response response = chain.proceed(request);

        String responseBodyString = null;
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes makes the source load the whole body into its
            // buffer, stopping at the end of the stream.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // If this throws, charset keeps its previous value.
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Reading from a clone leaves the source's buffer intact, so whoever reads the
            // returned response still gets the full body.
            responseBodyString = buffer.clone().readString(charset);
        }

        // 响应日志
        Log.d(TAG, String.format("收到响应\n%s %s\n请求url：%s\n请求body：%s\n响应body：%s",
                response.code(), response.message(), response.request().url(), requestBodyString
                , responseBodyString));

        return response;
    }
}
