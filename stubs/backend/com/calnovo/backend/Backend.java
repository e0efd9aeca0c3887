/*
 * Stand-in for the course backend, which can't be had here. One JDK HTTP server on this machine:
 * the app's URLs stay as they are and the JVM proxy settings (http.proxyHost/http.proxyPort) send
 * them here, so the host is ignored and /v2/<endpoint> picks the answer. The answers are computed
 * from the request and an in-memory store loaded from seed.json beside this file.
 */
package com.calnovo.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class Backend {
    private final HttpServer server;
    public final Store store;
    private final Map<String, Function<Map<String, String>, Object>> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    /** How many /v2/ requests were answered. */
    public volatile int requests;

    /** Starts the stand-in on a free port of this machine and points the JVM's HTTP proxy at it. */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.server.getAddress().getPort()));
        return backend;
    }

    private Backend() throws IOException {
        try (InputStream seed = Backend.class.getResourceAsStream("seed.json")) {
            store = gson.fromJson(new InputStreamReader(seed, StandardCharsets.UTF_8), Store.class);
        }
        Accounts.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    void endpoint(String name, Function<Map<String, String>, Object> answer) {
        endpoints.put(name, answer);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Function<Map<String, String>, Object> answer = endpoints.get(path.replaceFirst("^/v2/", ""));
        byte[] body;
        int status = 200;
        if (path.startsWith("/v2/") && answer != null) {
            Object result;
            synchronized (store) {
                requests++;
                result = answer.apply(params(exchange));
            }
            body = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query's and the form body's parameters. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        URI uri = exchange.getRequestURI();
        decode(uri.getRawQuery(), params);
        decode(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void decode(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** A JSON object built from key/value pairs, in order. */
    static Map<String, Object> json(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The store: what seed.json holds, changed by the requests. */
    public static class Store {
        public List<User> users;

        public User user(String uid) {
            for (User user : users) {
                if (user.uid.equals(uid)) {
                    return user;
                }
            }
            return null;
        }

        public User userByPhone(String phone) {
            for (User user : users) {
                if (user.phone.equals(phone)) {
                    return user;
                }
            }
            return null;
        }
    }

    public static class User {
        public String uid;
        public String phone;
        public String password;
        public String nickname;
        public String openID;
        public String images;
        public String registrationId;
        public List<String> oldPasswords;
    }
}
