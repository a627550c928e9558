/*
 * Checks CommonInterceptor and LogInterceptor by sending each request through a client whose last
 * interceptor records what it receives and answers 200 with a JSON body without calling proceed,
 * so nothing goes over the network. The signing test covers each kind of host. Base-server form
 * posts get a trailing sign field and an Appid header, while statistics URLs get a timestamp and
 * an MD5 signature but no sign. Base GETs get a sign query parameter, the rta host gets a bearer
 * token from the rat_token config with its query left as it was, and any other host passes
 * unchanged.
 */
package com.zalreren.youwu.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalreren.youwu.AppTest;
import com.zalreren.youwu.api.Constant;
import com.zalreren.youwu.utils.MD5Utils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterceptorTest {
    /**
     * Overwritten by the terminal interceptor on every call, so it holds only the latest request.
     */
    private Request sent;

    /** Runs the request through the interceptor to a terminal one that keeps what would be sent. */
    private Response call(Interceptor interceptor, Request request) throws IOException {
        // Application interceptors run in the order they are added, so the interceptor under test
        // sees the request first and the terminal one sees its output.
        return new OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(chain -> {
            sent = chain.request();
            // A fixed 200 response with body {"code":200}, tied to the recorded request.
            return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{\"code\":200}")).build();
        }).build().newCall(request).execute();
    }

    @Test
    public void commonInterceptorSignsEachKindOfServer() throws IOException {
        CommonInterceptor interceptor = new CommonInterceptor();

        call(interceptor, new Request.Builder().url("https://base.mediahub.example/api//fingertip/video/long?")
                .post(new FormBody.Builder().add("page", "1").build()).build());
        FormBody form = (FormBody) sent.body();
        // The sign field is appended after the original fields, so it is the last name in the
        // rebuilt form.
        assertEquals("sign", form.name(form.size() - 1));
        assertEquals(Constant.APPID, sent.header("Appid"));

        call(interceptor, new Request.Builder().url("https://stats.mediahub.example/report?catid=1").build());
        HttpUrl url = sent.url();
        // The expected signature is the lower-case MD5 of appid, app secret and the timestamp the
        // interceptor added, joined in that order; it is recomputed from the timestamp that was
        // actually sent.
        assertEquals(MD5Utils.digest(Constant.statistics_Appid + Constant.statistics_appsecret + url.queryParameter("timestamp")),
                url.queryParameter("signature"));
        assertNull(url.queryParameter("sign"));

        call(interceptor, new Request.Builder().url("https://base.mediahub.example/api//fingertip/video/class").build());
        assertNotNull(sent.url().queryParameter("sign"));
        assertNull(sent.url().queryParameter("signature"));

        // Stores rat_token, so MySwitch.get_rat_token returns t1 for the Authorization header.
        AppTest.config("[{\"name\": \"rat_token\", \"value\": \"t1\"}]");
        call(interceptor, new Request.Builder().url("http://fastapi.heibailianmeng.com/rta/request?oaid=x").build());
        assertEquals("Bearer t1", sent.header("Authorization"));
        // The query stays exactly oaid=x, so no sign or timestamp is added for this host.
        assertEquals("oaid=x", sent.url().query());

        call(interceptor, new Request.Builder().url("https://www.haote.com/api/getinfo?id=1").build());
        assertEquals("id=1", sent.url().query());
        assertNull(sent.header("Appid"));
    }

    @Test
    public void logInterceptorLogsAndLeavesTheBodyReadable() throws IOException {
        Response response = call(new LogInterceptor(), new Request.Builder().url("https://base.mediahub.example/")
                .post(new FormBody.Builder().add("page", "7").build()).build());
        // A ResponseBody can be read only once, so reading the full JSON here shows the logger
        // read the body without using up the copy returned to the caller.
        assertEquals("{\"code\":200}", response.body().string());
        String logs = ShadowLog.getLogsForTag("LogInterceptor").toString();
        // The log holds both the posted form field and the response body.
        assertTrue(logs.contains("page=7"));
        assertTrue(logs.contains("{\"code\":200}"));
    }
}
