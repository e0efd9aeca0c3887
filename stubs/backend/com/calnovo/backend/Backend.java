/*
 * Stand-in for the course backend, which can't be had here. One JDK HTTP server on this machine,
 * and the same over HTTPS: the app's URLs stay as they are and the JVM proxy settings
 * (http.proxyHost/http.proxyPort, https.proxyHost/https.proxyPort) send them here, so the host is
 * ignored and /v2/<endpoint> picks the answer. HTTPS requests reach the proxy as CONNECT tunnels,
 * which are relayed to a JDK HTTPS server holding the stand-in's own certificate for the app's
 * hosts (target/stand-in.p12, made by the build with keytool); the JVM trusts that certificate
 * while the stand-in runs. The answers are computed from the request and an in-memory store loaded
 * from seed.json beside this file. Paths under /files/ answer the small stand-in files the seed's
 * image, video, download and tool URLs name.
 */
package com.calnovo.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    private static final String KEYSTORE = "target/stand-in.p12";
    private static final String KEYSTORE_PASSWORD = "stand-in";
    private final HttpServer server;
    private final HttpsServer secure;
    private final ServerSocket tunnels;
    public final Store store;
    private final Map<String, Function<Map<String, String>, Object>> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    /** How many /v2/ requests were answered. */
    public volatile int requests;
    /** The /v2/ paths asked for over plain HTTP. */
    public final Set<String> cleartext = ConcurrentHashMap.newKeySet();
    /** The body every /v2/ request gets instead of its answer, when set: a server answering an unreadable page. */
    private volatile String unreadable;

    /** Starts the stand-in on free ports of this machine and points the JVM's HTTP and HTTPS proxies at it. */
    public static Backend start() throws IOException {
        System.setProperty("javax.net.ssl.trustStore", KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // The JDK's own trust manager, which reads the store above, for every TLS context made
        // without trust managers of its own (okhttp's among them).
        Security.setProperty("ssl.TrustManagerFactory.algorithm", "SunX509");
        Backend backend = new Backend();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(backend.tunnels.getLocalPort()));
        return backend;
    }

    private Backend() throws IOException {
        try (InputStream seed = Backend.class.getResourceAsStream("seed.json")) {
            store = gson.fromJson(new InputStreamReader(seed, StandardCharsets.UTF_8), Store.class);
        }
        Accounts.register(this);
        Courses.register(this);
        Home.register(this);
        Search.register(this);
        Exams.register(this);
        Catalogue.register(this);
        Packages.register(this);
        Personal.register(this);
        Downloads.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
        secure.createContext("/", this::handle);
        secure.start();
        tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::tunnel, "stand-in https proxy");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() {
        server.stop(0);
        secure.stop(0);
        try {
            tunnels.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The HTTPS proxy: answers each CONNECT and relays the tunnel's bytes to the HTTPS server. */
    private void tunnel() {
        while (true) {
            try {
                Socket client = tunnels.accept();
                InputStream in = client.getInputStream();
                for (int matched = 0, c; matched < 4 && (c = in.read()) != -1; ) {
                    matched = c == "\r\n\r\n".charAt(matched) ? matched + 1 : c == '\r' ? 1 : 0;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket server = new Socket(InetAddress.getLoopbackAddress(), secure.getAddress().getPort());
                relay(in, server.getOutputStream(), client, server);
                relay(server.getInputStream(), client.getOutputStream(), client, server);
            } catch (IOException stopped) {
                return;
            }
        }
    }

    private static void relay(InputStream from, OutputStream to, Socket client, Socket server) {
        Thread copy = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                for (int n; (n = from.read(buffer)) != -1; ) {
                    to.write(buffer, 0, n);
                    to.flush();
                }
            } catch (IOException closed) {
                // one side has gone
            } finally {
                try {
                    client.close();
                    server.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    /** From now on every /v2/ request is answered with this body as it is. */
    public void answerEveryRequestWith(String body) {
        unreadable = body;
    }

    void endpoint(String name, Function<Map<String, String>, Object> answer) {
        endpoints.put(name, answer);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/v2/") && !(exchange instanceof HttpsExchange)) {
            cleartext.add(path);
        }
        Function<Map<String, String>, Object> answer = endpoints.get(path.replaceFirst("^/v2/", ""));
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        Raw file;
        if (path.startsWith("/v2/") && unreadable != null) {
            requests++;
            type = "text/html; charset=utf-8";
            body = unreadable.getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/v2/") && answer != null) {
            Object result;
            synchronized (store) {
                requests++;
                result = answer.apply(params(exchange));
            }
            if (result instanceof Raw) {
                type = ((Raw) result).type;
                body = ((Raw) result).body;
            } else {
                body = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.startsWith("/files/") && (file = Files.file(path)) != null) {
            type = file.type;
            body = file.body;
        } else {
            status = 404;
            body = ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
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

    /** An answer sent as it is (a page or a file) instead of as JSON. */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** The store: what seed.json holds, changed by the requests. */
    public static class Store {
        public List<User> users;
        public List<Category> categories = new ArrayList<>();
        /** The categories' sub-categories, each naming its parent. */
        public List<Category> subcategories = new ArrayList<>();
        public List<Teacher> teachers = new ArrayList<>();
        public List<Course> courses = new ArrayList<>();
        /** At most one per user and course. */
        public List<Review> reviews = new ArrayList<>();
        /** The home carousel's pages, in order. */
        public List<Slide> carousel = new ArrayList<>();
        /** Notices to users, the latest last. */
        public List<Notice> notices = new ArrayList<>();
        /** Classes (also called packages): sets of courses that users join together. */
        public List<Classroom> classes = new ArrayList<>();
        /** The exams of courses, at most one per course. */
        public List<Exam> exams = new ArrayList<>();
        /** The terms searched for that found courses, with how often. */
        public List<SearchTerm> searches = new ArrayList<>();
        /** The customer service's phone number. */
        public String servicephone;
        /** What users wrote in the feedback form, in the order sent. */
        public List<Feedback> feedback = new ArrayList<>();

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

        public Course course(String id) {
            for (Course course : courses) {
                if (course.id.equals(id)) {
                    return course;
                }
            }
            return null;
        }

        public Classroom classroom(String id) {
            for (Classroom classroom : classes) {
                if (classroom.id.equals(id)) {
                    return classroom;
                }
            }
            return null;
        }

        public Exam exam(String courseid) {
            for (Exam exam : exams) {
                if (exam.courseid.equals(courseid)) {
                    return exam;
                }
            }
            return null;
        }

        public Teacher teacher(String id) {
            for (Teacher teacher : teachers) {
                if (teacher.id.equals(id)) {
                    return teacher;
                }
            }
            return null;
        }

        public List<Course> coursesOf(Teacher teacher) {
            List<Course> of = new ArrayList<>();
            for (Course course : courses) {
                if (course.teacher.equals(teacher.id)) {
                    of.add(course);
                }
            }
            return of;
        }

        public List<Review> reviewsOf(Course course) {
            List<Review> of = new ArrayList<>();
            for (Review review : reviews) {
                if (review.courseid.equals(course.id)) {
                    of.add(review);
                }
            }
            return of;
        }

        /** The reviews of the class's courses. */
        public List<Review> reviewsOf(Classroom classroom) {
            List<Review> of = new ArrayList<>();
            for (String id : classroom.courses) {
                of.addAll(reviewsOf(course(id)));
            }
            return of;
        }

        public Review review(Course course, User user) {
            for (Review review : reviewsOf(course)) {
                if (review.uid.equals(user.uid)) {
                    return review;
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
        /** The picture the user uploaded as avatar, as the data: URI it came in (images then names it). */
        public String picture;
        public String registrationId;
        public List<String> oldPasswords = new ArrayList<>();
        /** Ids of the courses the user joined (free or bought). */
        public List<String> joined = new ArrayList<>();
        /** Ids of the user's favourite courses. */
        public List<String> favorites = new ArrayList<>();
        /** Ids of the teachers the user follows. */
        public List<String> follows = new ArrayList<>();
        /** Task ids of the lessons the user has learned. */
        public List<String> learned = new ArrayList<>();
        /** The courses the user opened, the latest first, one entry per course. */
        public List<Look> history = new ArrayList<>();

        /** The avatar URL: the user's own picture, else a placeholder. */
        public String avatar() {
            return images != null && !images.isEmpty() ? images : "http://files.example/files/avatar/" + uid + ".png";
        }
    }

    public static class Category {
        public String id;
        public String name;
        /** A sub-category's category id. */
        public String parent;
    }

    public static class Teacher {
        public String id;
        public String name;
        public String head;
        public String title;
        /** HTML. */
        public String about;
        public int followers;
    }

    public static class Course {
        public String id;
        public String title;
        public String subtitle;
        public String img;
        public String cover;
        /** Whole yuan; price 0 = free to join. */
        public int price;
        public int originprice;
        /** Whole yuan for VIP members. */
        public int vip;
        /** "1": anyone may join or buy; "0": only through its class. */
        public String buyable;
        public int people;
        /** Teacher id. */
        public String teacher;
        /** Category id. */
        public String category;
        /** Sub-category id, if any. */
        public String sub;
        /** The course page, relative to http://courses.example/v2/. */
        public String url;
        /** HTML. */
        public String intro;
        public List<Lesson> lessons = new ArrayList<>();
        public List<Tool> tools = new ArrayList<>();
    }

    public static class Lesson {
        public String taskid;
        /** "video", "homework", "testpaper", "download", ... */
        public String type;
        public String title;
        /** Duration shown beside the title, e.g. "12:30". */
        public String time;
        /** The file URL of a video (or download) lesson. */
        public String media;
        /** The lesson page, relative to http://courses.example/v2/. */
        public String url;
        /** MB, for lessons that can be downloaded (0: not downloadable). */
        public int size;
        /** Open as a trial to those who have not joined. */
        public boolean free;
        /** HTML shown on the lesson's page (lessons that aren't videos). */
        public String content;
    }

    public static class Tool {
        public String title;
        public String url;
    }

    public static class Review {
        public String courseid;
        public String uid;
        public int rating;
        public String content;
        public String time;
    }

    public static class Classroom {
        public String id;
        public String title;
        /** "package" (套系班级), "business" (企业定制班) or "underline" (线下突击班). */
        public String kind;
        public String icon;
        public String img;
        /** HTML. */
        public String about;
        /** The colour of its card, "#RRGGBB". */
        public String color;
        /** Whole yuan to join; price 0 = free to join. */
        public int price;
        public int originprice;
        /** Ids of its courses, in order. */
        public List<String> courses = new ArrayList<>();
        /** Uids of its members, in the order they joined. */
        public List<String> members = new ArrayList<>();
    }

    /** A course's exam: points per question and number of questions of each type. */
    public static class Exam {
        public String courseid;
        public String id;
        public String title;
        /** Minutes. */
        public int time;
        public int singlescore;
        public int singlenum;
        public int multiplescore;
        public int multiplenum;
        public int judgmentscore;
        public int judgmentnum;
        /** Each user's latest mark, by uid. */
        public Map<String, Integer> marks = new LinkedHashMap<>();

        public int total() {
            return singlescore * singlenum + multiplescore * multiplenum + judgmentscore * judgmentnum;
        }
    }

    public static class Look {
        public String courseid;
    }

    public static class SearchTerm {
        public String term;
        public int count;
    }

    public static class Slide {
        public String img;
        /** The course the page opens; empty for a page that opens nothing. */
        public String courseid;
    }

    public static class Feedback {
        public String uid;
        public String mobile;
        public String content;
    }

    public static class Notice {
        public String uid;
        public String title;
        /** HTML. */
        public String content;
        public String time;
        public boolean read;
    }
}
