package com.zalreren.youwu.stub;

import android.os.Looper;

import ask.RequestDatas;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zalreren.youwu.api.Constant;
import com.zalreren.youwu.utils.MD5Utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the app's servers, which can't be had here: the config gateway, the video API,
 * the RTA API, the statistics API, the download host and the Kuaishou RTA endpoint. One server on
 * 127.0.0.1 (http :80, https :443), reached through the host names in stubs/hosts; answers come
 * from the data files in stubs/data and from the request, after checking its signature.
 */
public final class StubServer {
    private static final Path DATA = Paths.get("stubs/data");
    private static final String[] PROMOTION_TYPES = {"kwai_laxin", "kwai_lite_laxin", "kwai_lahui", "kwai_lite_lahui"};
    /** Every event that the statistics API took, as its query parameters. */
    public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        char[] pass = System.getProperty("stub.pass").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/stub.p12")) {
            store.load(in, pass);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        started = true;
    }

    /** Runs the main looper until the condition holds, while the network answers in real time. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
            String path = exchange.getRequestURI().getRawPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String query = exchange.getRequestURI().getRawQuery();
            String route = host + path;
            if (route.equals("gateway.mediahub.example/api/v1.common/verconfig")) {
                answer(exchange, formSigned(new String(body, StandardCharsets.UTF_8))
                        ? result(0, read("config.json")) : result(401, null));
            } else if (route.equals("base.mediahub.example/api//fingertip/video/class")) {
                answer(exchange, getSigned(query) ? result(200, videos().get("classes")) : result(401, null));
            } else if (route.equals("base.mediahub.example/api//fingertip/video/long")) {
                String form = new String(body, StandardCharsets.UTF_8);
                answer(exchange, formSigned(form) ? result(200, longVideos(params(form))) : result(401, null));
            } else if (route.equals("fastapi.heibailianmeng.com/rta/request")) {
                boolean authorized = ("Bearer " + config("rat_token")).equals(exchange.getRequestHeaders().getFirst("Authorization"));
                answer(exchange, authorized ? result(200, rta(params(query).get("oaid"))) : result(401, null));
            } else if (route.equals("stats.mediahub.example/report")) {
                Map<String, String> event = params(query);
                boolean signed = MD5Utils.digest(event.get("appid") + Constant.statistics_appsecret + event.get("timestamp"))
                        .equals(event.get("signature"));
                if (signed) {
                    reports.add(event);
                }
                answer(exchange, result(signed ? 200 : 401, null));
            } else if (host.equals("dl.mediahub.example") && path.startsWith("/apk/")
                    && Files.isRegularFile(DATA.resolve(path.substring(1)))) {
                send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(DATA.resolve(path.substring(1))));
            } else if (route.equals("promotion-partner.kuaishou.com/rest/n/rta/common/kfy")) {
                RequestDatas.RtaRequest rta = RequestDatas.RtaRequest.parseFrom(body);
                if (rta.getDevice().getOaid().isEmpty() && rta.getDevice().getImei().isEmpty()) {
                    send(exchange, 400, "text/plain", "device id required".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/x-protobuf", kuaishouRta(rta).toByteArray());
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The sign of CommonInterceptor.Sign: sorted name=value pairs joined by &, then the key, MD5. */
    private static boolean formSigned(String form) {
        List<String> pairs = sortedPairs(form);
        String sign = pairs.remove(pairs.size() - 1);
        return MD5Utils.digest(String.join("&", pairs) + Constant.KEY).equals(sign);
    }

    /** The sign of CommonInterceptor's GET branch: the values of the sorted pairs, decoded, MD5. */
    private static boolean getSigned(String query) throws IOException {
        List<String> pairs = sortedPairs(query);
        String sign = pairs.remove(pairs.size() - 1);
        StringBuilder values = new StringBuilder();
        for (String pair : pairs) {
            values.append(pair.substring(pair.indexOf('=') + 1));
        }
        return MD5Utils.digest(URLDecoder.decode(values.toString(), "UTF-8")).equals(sign);
    }

    /** The encoded pairs but the sign, sorted, and then the sign (null where there is none). */
    private static List<String> sortedPairs(String encoded) {
        List<String> pairs = new ArrayList<>();
        String sign = null;
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            if (pair.startsWith("sign=")) {
                sign = pair.substring(5);
            } else {
                pairs.add(pair);
            }
        }
        Collections.sort(pairs);
        pairs.add(sign);
        return pairs;
    }

    private static JsonArray longVideos(Map<String, String> form) {
        int page = Integer.parseInt(form.get("page"));
        int limit = Integer.parseInt(form.get("limit"));
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement video : videos().getAsJsonArray("long")) {
            JsonObject item = video.getAsJsonObject();
            if (item.get("label").getAsString().equals(form.get("label"))
                    && item.get("name").getAsString().contains(form.get("name"))) {
                found.add(item);
            }
        }
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < found.size() && i < page * limit; i++) {
            result.add(found.get(i));
        }
        return result;
    }

    private static JsonObject rta(String oaid) {
        JsonArray results = new JsonArray();
        for (String type : PROMOTION_TYPES) {
            JsonObject item = new JsonObject();
            item.addProperty("promotionType", type);
            item.addProperty("accept", accepts(oaid, type));
            results.add(item);
        }
        JsonObject rta = new JsonObject();
        rta.add("promotionResult", results);
        return rta;
    }

    private static RequestDatas.RtaResponse kuaishouRta(RequestDatas.RtaRequest request) {
        RequestDatas.RtaResponse.Builder response = RequestDatas.RtaResponse.newBuilder();
        for (String type : request.getPromotionTypeList()) {
            response.addPromotionResult(RequestDatas.RtaResponse.PromotionResult.newBuilder()
                    .setPromotionType(type).setAccept(accepts(request.getDevice().getOaid(), type)));
        }
        return response.build();
    }

    private static boolean accepts(String oaid, String type) {
        JsonObject devices = read("devices.json").getAsJsonObject();
        return oaid != null && devices.has(oaid) && devices.getAsJsonArray(oaid).toString().contains("\"" + type + "\"");
    }

    private static String config(String name) {
        for (JsonElement entry : read("config.json").getAsJsonArray()) {
            if (entry.getAsJsonObject().get("name").getAsString().equals(name)) {
                return entry.getAsJsonObject().get("value").getAsString();
            }
        }
        return null;
    }

    private static JsonObject videos() {
        return read("videos.json").getAsJsonObject();
    }

    private static JsonElement read(String file) {
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(DATA.resolve(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> params(String encoded) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static JsonObject result(int code, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.add("data", data);
        return result;
    }

    private static void answer(HttpExchange exchange, JsonObject result) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
