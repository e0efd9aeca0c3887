/*
 * Part of the course backend stand-in (see Backend): the course page (details, joining,
 * favourites, lessons, tools, downloads, reviews, related courses), the web pages the app opens
 * for purchases and lessons (location), and the teacher page with follows.
 */
package com.calnovo.backend;

import static com.calnovo.backend.Backend.json;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Courses {
    /** What the course and lesson URLs of the store are relative to. */
    static final String SITE = "http://courses.example/v2/";

    static void register(Backend backend) {
        final Backend.Store store = backend.store;
        backend.endpoint("coursedetails", p -> {
            Backend.Course course = store.course(p.getOrDefault("courseid", ""));
            if (course == null) {
                return noCourse();
            }
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            look(user, course);
            Backend.Teacher teacher = store.teacher(course.teacher);
            Map<String, Object> head = json("courseid", course.id, "title", course.title, "subtitle", course.subtitle,
                    "img", course.img, "buyable", course.buyable, "vip", String.valueOf(course.vip),
                    "path", SITE + course.url, "people", String.valueOf(course.people), "price", money(course.price),
                    "isbuy", joined(user, course) ? 1 : 0, "originprice", money(course.originprice),
                    "url", SITE + course.url, "collect", favorite(user, course) ? "1" : "0");
            return json("code", "10000", "data", json("head", head,
                    "teacher", json("img", teacher.head, "teacher", teacher.name, "teacherid", teacher.id,
                            "position", teacher.title, "courses", String.valueOf(store.coursesOf(teacher).size()),
                            "follower", teacher.followers),
                    "introduce", json("introduce", course.intro)));
        });
        backend.endpoint("thisismycourse", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            Backend.Course course = store.course(p.getOrDefault("cid", ""));
            boolean may = user != null && course != null && "1".equals(course.buyable);
            return json("code", "10000", "data", may ? "1" : "0");
        });
        backend.endpoint("freecourse", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            Backend.Course course = store.course(p.getOrDefault("courseid", ""));
            if (user == null) {
                return json("code", "10004", "message", "请登录", "data", json("result", 0));
            }
            if (course == null) {
                return json("code", "10009", "message", "课程不存在", "data", json("result", 0));
            }
            if (!"1".equals(course.buyable)) {
                return json("code", "10013", "message", "该课仅对加入对应班级后开放", "data", json("result", 0));
            }
            if (!user.joined.contains(course.id)) {
                if (course.price != 0) {
                    return json("code", "10000", "message", "请购买课程", "data", json("result", 0));
                }
                user.joined.add(course.id);
                course.people++;
            }
            return json("code", "10000", "data", json("result", 1));
        });
        backend.endpoint("favorite", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            Backend.Course course = store.course(p.getOrDefault("courseid", ""));
            String favorite = p.getOrDefault("favorite", "");
            if (user == null || course == null || !("1".equals(favorite) || "2".equals(favorite))) {
                return json("code", "10000", "data", 0);
            }
            user.favorites.remove(course.id);
            if ("1".equals(favorite)) {
                user.favorites.add(0, course.id);
            }
            return json("code", "10000", "data", 1);
        });
        backend.endpoint("anthology", p -> {
            Backend.Course course = store.course(p.getOrDefault("courseid", ""));
            if (course == null) {
                return noCourse();
            }
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            look(user, course);
            String free = "";
            List<Object> lessons = new ArrayList<>();
            for (Backend.Lesson lesson : course.lessons) {
                if (free.isEmpty() && lesson.free && "video".equals(lesson.type)) {
                    free = lesson.media;
                }
                lessons.add(json("taskid", lesson.taskid, "type", lesson.type, "title", lesson.title,
                        "time", lesson.time, "video", "video".equals(lesson.type) ? lesson.media : "",
                        "url", lesson.url, "color", user != null && user.learned.contains(lesson.taskid) ? "1" : "0"));
            }
            String first = course.lessons.isEmpty() ? "" : course.lessons.get(0).taskid;
            return json("code", "10000", "data", json("top", json("free", free, "first", first), "lesson", lessons));
        });
        backend.endpoint("course_tool", p -> {
            Backend.Course course = store.course(p.getOrDefault("courseid", ""));
            if (course == null) {
                return noCourse();
            }
            List<Object> tools = new ArrayList<>();
            for (Backend.Tool tool : course.tools) {
                tools.add(json("title", tool.title, "url", tool.url, "type", "download", "time", ""));
            }
            return json("code", "10000", "data", tools);
        });
        backend.endpoint("coursedownload", p -> {
            Backend.Course course = store.course(p.getOrDefault("courseid", ""));
            if (course == null) {
                return noCourse();
            }
            List<Object> downloads = new ArrayList<>();
            for (Backend.Lesson lesson : course.lessons) {
                if (lesson.size > 0) {
                    downloads.add(json("title", lesson.title, "taskid", lesson.taskid, "courseid", course.id,
                            "mediaUri", lesson.media, "length", lesson.time, "size", lesson.size));
                }
            }
            return json("code", "10000", "data", downloads);
        });
        backend.endpoint("review/list", p -> {
            Backend.Course course = store.course(p.getOrDefault("courseid", ""));
            if (course == null) {
                return noCourse();
            }
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            List<Object> list = new ArrayList<>();
            List<Backend.Review> reviews = store.reviewsOf(course);
            for (int i = reviews.size() - 1; i >= 0; i--) {
                Backend.Review review = reviews.get(i);
                Backend.User by = store.user(review.uid);
                list.add(json("name", by.nickname, "time", review.time, "meta", progress(by, course),
                        "content", review.content, "img", by.avatar(), "score", review.rating));
            }
            boolean reviewed = user != null && store.review(course, user) != null;
            return json("code", "10000", "data", json("reviewed", reviewed ? "1" : "0", "list", list));
        });
        backend.endpoint("review/create", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            Backend.Course course = store.course(p.getOrDefault("courseid", ""));
            if (user == null) {
                return json("code", "10004", "message", "请登录");
            }
            if (course == null) {
                return noCourse();
            }
            if (!user.joined.contains(course.id)) {
                return json("code", "10011", "message", "请先加入课程");
            }
            if (store.review(course, user) != null) {
                return json("code", "10012", "message", "您已评论过该课程");
            }
            Backend.Review review = new Backend.Review();
            review.courseid = course.id;
            review.uid = user.uid;
            review.rating = Integer.parseInt(p.getOrDefault("rating", "5"));
            review.content = p.getOrDefault("content", "");
            review.time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            store.reviews.add(review);
            return json("code", "10000", "data", json("result", 1));
        });
        backend.endpoint("details", p -> {
            Backend.Course course = store.course(p.getOrDefault("courseid", ""));
            if (course == null) {
                return noCourse();
            }
            List<Object> related = new ArrayList<>();
            for (Backend.Course other : store.courses) {
                if (other != course && other.category.equals(course.category)) {
                    related.add(json("img", other.img, "courseid", other.id, "price", money(other.price),
                            "subtitle", other.subtitle, "vip", money(other.vip), "title", other.title));
                }
            }
            return json("code", "10000", "data", related);
        });
        backend.endpoint("location", p -> page(store, p));
        backend.endpoint("teacherdetails", p -> {
            Backend.Teacher teacher = store.teacher(p.getOrDefault("teacherid", ""));
            if (teacher == null) {
                return json("code", "10010", "message", "讲师不存在");
            }
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            List<Backend.Course> his = store.coursesOf(teacher);
            List<Object> hiscourse = new ArrayList<>();
            for (Backend.Course course : his) {
                hiscourse.add(json("img", course.img, "courseid", course.id, "title", course.title,
                        "subtitle", course.subtitle, "score", score(store.reviewsOf(course)),
                        "price", String.valueOf(course.price), "vip", course.vip, "collect", favorite(user, course) ? 1 : 0));
            }
            List<Backend.Course> others = new ArrayList<>(store.courses);
            others.removeAll(his);
            others.sort((a, b) -> b.people - a.people);
            List<Object> recommended = new ArrayList<>();
            for (Backend.Course course : others.subList(0, Math.min(4, others.size()))) {
                recommended.add(json("img", course.img, "courseid", course.id, "title", course.title,
                        "subtitle", course.subtitle, "student", String.valueOf(course.people),
                        "task", String.valueOf(course.lessons.size())));
            }
            boolean follows = user != null && user.follows.contains(teacher.id);
            return json("code", "10000", "data", json(
                    "teacher", json("teacher", teacher.name, "teacherid", teacher.id, "head", teacher.head,
                            "title", teacher.title, "about", teacher.about, "isfollower", follows ? 1 : 0,
                            "follower", teacher.followers),
                    "hiscourse", hiscourse, "recommended", recommended));
        });
        backend.endpoint("addtofans", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            Backend.Teacher teacher = store.teacher(p.getOrDefault("teacherid", ""));
            String follow = p.getOrDefault("follow", "");
            if (user == null || teacher == null) {
                return json("code", "10000", "data", 0);
            }
            if ("1".equals(follow)) {
                if (!user.follows.contains(teacher.id)) {
                    user.follows.add(0, teacher.id);
                    teacher.followers++;
                }
                return json("code", "10000", "data", 1);
            }
            if ("2".equals(follow)) {
                if (user.follows.remove(teacher.id)) {
                    teacher.followers--;
                }
                return json("code", "10000", "data", 2);
            }
            return json("code", "10000", "data", 0);
        });
    }

    private static Map<String, Object> noCourse() {
        return json("code", "10009", "message", "课程不存在");
    }

    static boolean joined(Backend.User user, Backend.Course course) {
        return user != null && user.joined.contains(course.id);
    }

    static boolean favorite(Backend.User user, Backend.Course course) {
        return user != null && user.favorites.contains(course.id);
    }

    /** Records that a logged-in user opened the course: it moves to the top of the history. */
    static void look(Backend.User user, Backend.Course course) {
        if (user == null) {
            return;
        }
        user.history.removeIf(look -> look.courseid.equals(course.id));
        Backend.Look look = new Backend.Look();
        look.courseid = course.id;
        user.history.add(0, look);
    }

    /** How many of the course's lessons the user has learned. */
    static int learned(Backend.User user, Backend.Course course) {
        int learned = 0;
        for (Backend.Lesson lesson : course.lessons) {
            if (user.learned.contains(lesson.taskid)) {
                learned++;
            }
        }
        return learned;
    }

    /** The share of the course the user has learned, e.g. "40%". */
    static String progress(Backend.User user, Backend.Course course) {
        int total = course.lessons.size();
        return (total == 0 ? 0 : learned(user, course) * 100 / total) + "%";
    }

    /** The average rating of these reviews (a course's or a class's), e.g. "3.7"; "0" without any. */
    static String score(List<Backend.Review> reviews) {
        if (reviews.isEmpty()) {
            return "0";
        }
        double sum = 0;
        for (Backend.Review review : reviews) {
            sum += review.rating;
        }
        return String.format(Locale.ROOT, "%.1f", sum / reviews.size());
    }

    static String money(int yuan) {
        return yuan + ".00";
    }

    /**
     * The page the app's WebView opens: a lesson (target is the lesson's URL) or a course to buy
     * (target is the course's URL, or targetType=course with its targetId), or an exam (see
     * Exams.page), or a class to buy (see Packages.page). The user is the one whose phone is the
     * username.
     */
    private static Backend.Raw page(Backend.Store store, Map<String, String> p) {
        Backend.User user = store.userByPhone(p.getOrDefault("username", ""));
        String target = p.getOrDefault("target", "");
        String relative = target.contains("/v2/") ? target.substring(target.indexOf("/v2/") + 4) : target;
        StringBuilder body = new StringBuilder();
        String title = null;
        for (Backend.Course course : store.courses) {
            for (Backend.Lesson lesson : course.lessons) {
                if (lesson.url.equals(relative)) {
                    title = lesson.title;
                    body.append("<p>课程：").append(escape(course.title)).append("</p><p>类型：")
                            .append(kind(lesson.type)).append("</p>");
                    if (user == null) {
                        body.append("<p>请先登录</p>");
                    } else if (!joined(user, course)) {
                        body.append("<p>请先加入课程</p>");
                    } else {
                        body.append("<p>学员：").append(escape(user.nickname)).append("</p>");
                        if (lesson.content != null) {
                            body.append(lesson.content);
                        }
                        if (lesson.media != null) {
                            body.append("<p><a href=\"").append(escape(lesson.media)).append("\">下载资料</a></p>");
                        }
                    }
                }
            }
        }
        if (title == null) {
            Backend.Course course = null;
            for (Backend.Course each : store.courses) {
                if (each.url.equals(relative)) {
                    course = each;
                }
            }
            if (course == null && "course".equals(p.get("targetType"))) {
                course = store.course(p.getOrDefault("targetId", ""));
            }
            if (course != null) {
                title = "购买课程：" + course.title;
                buy(body, user, course.price, joined(user, course), "课程");
            }
        }
        if (title == null) {
            title = Exams.page(store, user, relative, body);
        }
        if (title == null) {
            title = Packages.page(store, user, relative, body);
        }
        if (title == null) {
            title = "页面不存在";
            body.append("<p>").append(escape(target)).append("</p>");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
        return new Backend.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The body of the page for buying a course or a class (what names which) that the user may have joined. */
    static void buy(StringBuilder body, Backend.User user, int price, boolean joined, String what) {
        body.append("<p>价格：¥").append(money(price)).append("</p>");
        if (user == null) {
            body.append("<p>请先登录</p>");
        } else if (joined) {
            body.append("<p>").append(escape(user.nickname)).append("，您已加入该").append(what).append("</p>");
        } else {
            body.append("<p>学员：").append(escape(user.nickname)).append("</p><p>在线支付暂未开通</p>");
        }
    }

    private static String kind(String type) {
        switch (type) {
            case "video":
                return "视频";
            case "homework":
                return "作业";
            case "testpaper":
                return "考试";
            case "download":
                return "资料";
            default:
                return "图文";
        }
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
