/*
 * Signs outgoing requests inside an OkHttp interceptor, choosing a scheme from the request's host
 * and method. Hosts whose text from the first dot is .haote.com or .gameyx.yaoyl.com pass through
 * unchanged, and the heibailianmeng host gets only a bearer header. Form POSTs get timestamp,
 * identifier and an MD5 sign over the sorted fields plus KEY. GETs to the statistics or download
 * hosts get an app-id signature, and other GETs get a sign over their sorted query values.
 * getDomain and getDomainName extract the host parts that drive these choices.
 */
package com.zalreren.youwu.retrofit;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zalreren.youwu.api.Constant;
import com.zalreren.youwu.utils.DevicesUtil;
import com.zalreren.youwu.utils.MD5Utils;
import com.zalreren.youwu.utils.MySwitch;
import com.zalreren.youwu.utils.Rx.RxLogUtils;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonInterceptor implements Interceptor {

    @Inject
    public CommonInterceptor() {
    }

    /**
     * The oaid read first becomes the identifier in both the POST and the generic GET branch. Host
     * checks run before method checks, so pass-through and bearer-only hosts are never signed,
     * even for POST. Methods other than GET and POST fall through and are sent unchanged.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        String oaid = DevicesUtil.getOaid();
        //获取请求
        Request request = chain.request();
        Log.e("url", getDomain(request.url().toString()));
        //如果是请求好特的接口，不加参数
        if (getDomain(request.url().toString()).equals(".haote.com") || (getDomain(request.url().toString()).equals(".gameyx.yaoyl.com"))) {
            return chain.proceed(request);
        }

        // Returns early, so this host never gets timestamp, identifier, sign or the Appid header.
        if (getDomain(request.url().toString()).equals(".heibailianmeng.com")) {
            Request build = request.newBuilder()
                    .header("Authorization", "Bearer " + MySwitch.get_rat_token())
                    .build();
            return chain.proceed(build);
        }

        //如果使用post请求
        if ("POST".equals(request.method())) {
            //对与post请求,参数又在Request的body中，所以可以想到,追加的参数也要在原request的body的基础上再添加,这个body就是表单body的构造器
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // One timestamp is computed and reused for both the signature and the body, so the
            // fields the server receives match the signed input.
            String sign = Sign((FormBody) request.body(), oaid, timestamp);
            FormBody.Builder formBuilder = new FormBody.Builder();
            FormBody oldFormBody = (FormBody) request.body();

            // Copies the existing fields in their encoded form so values are not encoded a second
            // time, then appends timestamp, identifier and sign after them.
            for (int i = 0; i < oldFormBody.size(); i++) {
                formBuilder.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
            }
            //加密唯一标识，参数
            FormBody newFormBody = formBuilder.addEncoded("timestamp", timestamp)
                    .addEncoded("identifier", oaid).addEncoded("sign", sign).build();
            //将构造好的表单body设置给request
            request = request.newBuilder().header("Appid", Constant.APPID).post(newFormBody).build();
            // Logs each field of the signed body and then each header, including the Appid just
            // set.
            for (int i = 0; i < newFormBody.size(); i++) {
                formBuilder.addEncoded(newFormBody.encodedName(i), newFormBody.encodedValue(i));
                Log.e("请求参数", newFormBody.encodedName(i) + ":=" + newFormBody.encodedValue(i));
            }

            Headers headers = request.headers();
            for (int i = 0; i < headers.size(); i++) {
                Log.e("headers", headers.name(i) + ":" + headers.value(i));
            }

        } else if ("GET".equals(request.method())) { //如果使用GET请求
            //如果是统计接口
            if (getDomainName(request.url().toString()).equals(getDomainName(Constant.statistics))) {
                // Statistics and download hosts use their own app-id signatures in place of the
                // generic sign and get no Appid header. The match is on the full host, so a
                // different subdomain of the same site does not match.
                return chain.proceed(statistics_encrypt(request));
            }

            if (getDomainName(request.url().toString()).equals(getDomainName(Constant.download))) {
                return chain.proceed(download_encrypt(request));
            }

            /**
             * 在请求链接后面添加加密的参数
             */
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // This URL exists only to collect the parameters to sign. The sent URL is rebuilt
            // below from the original with the same timestamp and identifier plus sign, so sign
            // never becomes part of its own input.
            HttpUrl.Builder httpUrlBuilder = request.url().newBuilder()
                    .addQueryParameter("timestamp", timestamp)
                    .addQueryParameter("identifier", oaid);

            HttpUrl httpUrl = httpUrlBuilder.build();
            String string = httpUrl.url().toString();
            // Two parameters were just added, so a '?' is always present and this keeps the whole
            // query string.
            string = string.substring(string.indexOf("?") + 1, string.length());
            StringBuilder stringBuilder = new StringBuilder();

            List<String> stringList = Arrays.asList(string.split("\\&"));

            // Sorting whole name=value pieces orders them by name first. For example,
            // ?page=2&catid=5 with timestamp 1700 and identifier X sorts to catid=5, identifier=X,
            // page=2, timestamp=1700, which joins to 5X21700.
            Collections.sort(stringList);

            //按参数名排序后只拼接各参数的值
            for (String as : stringList) {

                // An empty piece, as produced by consecutive '&', is skipped. Otherwise everything
                // after the first '=' is kept, so a value containing '=' stays whole.
                if (as.equals("")) {

                } else {
                    as = as.substring(as.indexOf("=") + 1, as.length());

                    stringBuilder.append(as);
                }
            }
            // The values are joined first and the result is then URL-decoded as UTF-8. The MD5
            // therefore covers decoded text, whereas Sign hashes encoded form values.
            String joinedValues = URLDecoder.decode(stringBuilder.toString(), "UTF-8");
            RxLogUtils.e("CommonInterceptor", joinedValues);
            //进行签名的动作,
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("timestamp", timestamp)
                    .addQueryParameter("identifier", oaid)
                    .addQueryParameter("sign", MD5Utils.digest(joinedValues)).build();
            //将新的含有签名的请求返回,这样就相当于每次请求都会被添加一个sign参数,这样一次性要向所有url添加可以使用拦截器
            request = request.newBuilder().header("Appid", Constant.APPID).url(url).build();
        }
        return chain.proceed(request);
    }

    /**
     * retrofit 统计接口之前拦截
     */
    Request statistics_encrypt(Request request) {
        // The signature is the MD5 of app id, secret and timestamp only; the request's own query
        // parameters do not enter it.
        RxLogUtils.e("encrypt", "统计加密开始...");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        //对请求参数进行签名
        String signature = MD5Utils.digest(Constant.statistics_Appid + Constant.statistics_appsecret + timestamp);
        //在所有请求中,都添加上appid,timestamp,singal参数
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("timestamp", timestamp)
                .addQueryParameter("appid", Constant.statistics_Appid)
                .addQueryParameter("app_id", Constant.statistics_Appid)
                .addQueryParameter("v", "2")
                .addQueryParameter("signature", signature).build();
        //将新的含有签名的请求返回,这样就相当于每次请求都会被添加一个signature参数,这样一次性要向所有url添加可以使用拦截器
        request = request.newBuilder().url(url).build();
        // Returns a new Request, because OkHttp requests are immutable and the one passed in stays
        // as it was.
        return request;
    }

    /**
     * retrofit 下载接口之前拦截
     */
    Request download_encrypt(Request request) {
        // Same scheme as statistics_encrypt with the download credentials, but only appid is
        // added, without app_id.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        //对请求参数进行签名
        String signature = MD5Utils.digest(Constant.download_Appid + Constant.download_appsecret + timestamp);
        //在所有请求中,都添加上appid,timestamp,singal参数
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("timestamp", timestamp)
                .addQueryParameter("appid", Constant.download_Appid)
                .addQueryParameter("v", "2")
                .addQueryParameter("signature", signature).build();
        //将新的含有签名的请求返回,这样就相当于每次请求都会被添加一个signature参数,这样一次性要向所有url添加可以使用拦截器
        request = request.newBuilder().url(url).build();

        return request;
    }

    /**
     * 签名方法
     *
     * @param oldFormBody
     * @return
     */
    public String Sign(FormBody oldFormBody, String oaid, String timestamp) {
        // Rebuilds the form with timestamp and identifier appended so they are signed along with
        // the caller's fields; intercept adds the sign field itself afterwards.
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (int i = 0; i < oldFormBody.size(); i++) {
            formBuilder.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
        }
        //加签名参数
        FormBody newFormBody = formBuilder.addEncoded("timestamp", timestamp)
                .addEncoded("identifier", oaid).build();
        /**
         * 进行参数合并
         */
        List<String> list = new ArrayList<>();


        for (int i = 0; i < newFormBody.size(); i++) {

            formBuilder.addEncoded(newFormBody.encodedName(i), newFormBody.encodedValue(i));
            list.add(newFormBody.encodedName(i) + "=" + newFormBody.encodedValue(i));
        }
        // Sorts case-sensitively on the whole pair. The loop below gives every entry except the
        // last a trailing '&'; for example, page=1 and limit=10 with timestamp 1700 and identifier
        // X become identifier=X&limit=10&page=1&timestamp=1700.
        Collections.sort(list);
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                list1.add(list.get(i));
            } else {
                String string = list.get(i);
                string += "&";
                list1.add(string);
            }
        }

        StringBuilder stringBuilder1 = new StringBuilder();
        for (String as : list1) {
            stringBuilder1.append(as);
        }


        // KEY follows the last pair directly, with no separator, and the MD5 of that string is the
        // sign.
        String sign = MD5Utils.digest(stringBuilder1.append(Constant.KEY).toString());
        return sign;
    }


    /**
     * 获取一级域名：
     *
     * @param url
     * @return
     */
    public static String getDomain(String url) {
        if (!TextUtils.isEmpty(url)) {
            //判断url是否是网址
            if (url.startsWith("http")) {
                try {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    if (!TextUtils.isEmpty(host) && host.contains(".")) {
                        return host.substring(host.indexOf("."), host.length());
                    }
                } catch (Exception e) {
                }
            }
        }
        return "";
    }

    /**
     * 获取域名
     *
     * @return
     */
    public static String getDomainName(String url) {
        // Returns the full host, for example stats.mediahub.example for Constant.statistics. A
        // malformed URL prints its stack trace and yields an empty string, which matches neither
        // special host.
        URL netUrl = null;
        String domainName = "";
        try {
            netUrl = new URL(url);
            domainName = netUrl.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return domainName;
    }

}
