package io.ralmelio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * A small API server inside the tests on 127.0.0.1. It records each request's endpoint and body
 * and answers with what {@link #answer} returns for the body (null answers HTTP 500). Every test
 * that reaches Apis calls {@link #start()} first, so api.base.url points here before
 * Constants.ApiLinks is loaded.
 */
public class LocalApiServer {

    public static final List<String> endpoints = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> bodies = new CopyOnWriteArrayList<>();
    public static volatile Function<JSONObject, String> answer;
    private static HttpServer server;

    public static synchronized void start() throws Exception {
        endpoints.clear();
        bodies.clear();
        answer = body -> "{\"status\":1,\"message\":\"ok\",\"result\":[]}";
        if (server != null)
            return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> {
            JSONObject body;
            try {
                body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                body = null;
            }
            endpoints.add(exchange.getRequestURI().getPath().substring(5));
            bodies.add(body);
            String reply = answer.apply(body);
            byte[] bytes = (reply == null ? "Server error" : reply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply == null ? 500 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    /** Runs the main looper, where Volley delivers replies, until done holds or 10 s pass. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
