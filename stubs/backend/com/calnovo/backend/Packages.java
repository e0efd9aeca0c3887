/*
 * Part of the course backend stand-in (see Backend): the class ("package") page: its header, its
 * teachers and courses, registering for a free class, the page for buying a paid one (location),
 * all its teachers, and the customer service's phone number.
 */
package com.calnovo.backend;

import static com.calnovo.backend.Backend.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Packages {

    static void register(Backend backend) {
        final Backend.Store store = backend.store;
        backend.endpoint("packagedetails", p -> {
            Backend.Classroom classroom = store.classroom(p.getOrDefault("packageid", ""));
            if (classroom == null) {
                return noClassroom();
            }
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            List<Object> courses = new ArrayList<>();
            for (String id : classroom.courses) {
                Backend.Course course = store.course(id);
                courses.add(json("img", course.img, "title", course.title, "courseid", course.id,
                        "subtitle", course.subtitle, "peoplenumber", String.valueOf(course.people),
                        "classhour", course.lessons.size()));
            }
            List<Object> teachers = new ArrayList<>();
            for (Backend.Teacher teacher : teachers(store, classroom)) {
                teachers.add(json("teacher", teacher.name, "teacherid", teacher.id, "head", teacher.head));
            }
            // Classes have no VIP price and can't be favourited.
            Map<String, Object> play = json("img", classroom.img, "title", classroom.title,
                    "score", Courses.score(store.reviewsOf(classroom)),
                    "coursenum", String.valueOf(classroom.courses.size()), "classhour", lessons(store, classroom),
                    "peoplenumber", String.valueOf(classroom.members.size()), "colect", 0,
                    "price", classroom.price, "originprice", classroom.originprice, "vip", 0,
                    "isbuy", member(user, classroom) ? 1 : 0, "url", url(classroom));
            return json("code", "10000", "data", json("path", url(classroom), "play", play,
                    "teacher", teachers, "course", courses));
        });
        backend.endpoint("freeclassroom", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            Backend.Classroom classroom = store.classroom(p.getOrDefault("classroomid", ""));
            if (user == null) {
                return json("code", "10004", "message", "请登录", "data", json("result", 0));
            }
            if (classroom == null) {
                return json("code", "10011", "message", "班级不存在", "data", json("result", 0));
            }
            if (!member(user, classroom)) {
                if (classroom.price != 0) {
                    return json("code", "10000", "message", "请购买班级", "data", json("result", 0));
                }
                classroom.members.add(user.uid);
            }
            return json("code", "10000", "data", json("result", 1));
        });
        backend.endpoint("teachers", p -> {
            Backend.Classroom classroom = store.classroom(p.getOrDefault("packageid", ""));
            if (classroom == null) {
                return noClassroom();
            }
            List<Object> teachers = new ArrayList<>();
            for (Backend.Teacher teacher : teachers(store, classroom)) {
                teachers.add(json("teacher", teacher.name, "teacherid", teacher.id, "head", teacher.head,
                        "title", teacher.title, "about", teacher.about));
            }
            return json("code", "10000", "data", teachers);
        });
        backend.endpoint("customerservice", p -> json("code", "10000", "data", json("photo", store.servicephone)));
    }

    private static Map<String, Object> noClassroom() {
        return json("code", "10011", "message", "班级不存在");
    }

    static boolean member(Backend.User user, Backend.Classroom classroom) {
        return user != null && classroom.members.contains(user.uid);
    }

    /** The class's page, which the app shares and opens for buying it. */
    static String url(Backend.Classroom classroom) {
        return Courses.SITE + "classroom/" + classroom.id;
    }

    /** How many lessons the class's courses have together. */
    static int lessons(Backend.Store store, Backend.Classroom classroom) {
        int lessons = 0;
        for (String id : classroom.courses) {
            lessons += store.course(id).lessons.size();
        }
        return lessons;
    }

    /** The teachers of the class's courses, each once, in the order of its courses. */
    static List<Backend.Teacher> teachers(Backend.Store store, Backend.Classroom classroom) {
        List<Backend.Teacher> teachers = new ArrayList<>();
        for (String id : classroom.courses) {
            Backend.Teacher teacher = store.teacher(store.course(id).teacher);
            if (!teachers.contains(teacher)) {
                teachers.add(teacher);
            }
        }
        return teachers;
    }

    /** The location page for buying a class (target is the class's URL), or null for another target. */
    static String page(Backend.Store store, Backend.User user, String target, StringBuilder body) {
        Backend.Classroom classroom = target.startsWith("classroom/") ? store.classroom(target.substring(10)) : null;
        if (classroom == null) {
            return null;
        }
        Courses.buy(body, user, classroom.price, member(user, classroom), "班级");
        return "购买班级：" + classroom.title;
    }
}
