/*
 * Part of the course backend stand-in (see Backend): the course lists of a category or
 * sub-category (with the user's favourites), a category's sub-categories, the class list and the
 * package list page by page, and the user's classes and courses.
 */
package com.calnovo.backend;

import static com.calnovo.backend.Backend.json;

import java.util.ArrayList;
import java.util.List;

class Catalogue {
    /** Courses, classes and packages per page. */
    static final int PAGE = 8;

    static void register(Backend backend) {
        final Backend.Store store = backend.store;
        backend.endpoint("course/list", p -> {
            String name = p.getOrDefault("name", "");
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            List<Backend.Course> of = new ArrayList<>();
            for (Backend.Course course : store.courses) {
                if (name.isEmpty() || name.equals(nameOf(store.categories, course.category))
                        || name.equals(nameOf(store.subcategories, course.sub))) {
                    of.add(course);
                }
            }
            List<Object> page = new ArrayList<>();
            for (Backend.Course course : Home.page(of, p.get("page"), PAGE)) {
                page.add(json("img", course.img, "courseid", course.id, "title", course.title,
                        "subtitle", course.subtitle, "price", String.valueOf(course.price),
                        "favorite", Courses.favorite(user, course) ? "1" : "0"));
            }
            return json("code", "10000", "data", page);
        });
        backend.endpoint("first", p -> {
            // The app sends the category's name as parentId.
            String parent = p.getOrDefault("parentId", "");
            List<Object> subs = new ArrayList<>();
            for (Backend.Category sub : store.subcategories) {
                if (parent.equals(nameOf(store.categories, sub.parent))) {
                    subs.add(json("name", sub.name, "cid", sub.id));
                }
            }
            return json("code", "10000", "data", subs);
        });
        backend.endpoint("classroom/list", p -> {
            List<Object> page = new ArrayList<>();
            for (Backend.Classroom classroom : Home.page(store.classes, p.get("page"), PAGE)) {
                page.add(json("img", classroom.img, "title", classroom.title,
                        "studentnum", String.valueOf(classroom.members.size()),
                        "coursenum", String.valueOf(classroom.courses.size()),
                        "threadnum", String.valueOf(store.reviewsOf(classroom).size()),
                        "rating", Courses.score(store.reviewsOf(classroom)),
                        "classroomid", classroom.id, "url", Packages.url(classroom)));
            }
            return json("code", "10000", "data", page);
        });
        backend.endpoint("packagepage", p -> {
            List<Object> page = new ArrayList<>();
            for (Backend.Classroom classroom : Home.page(store.classes, p.get("page"), PAGE)) {
                // Classes have no VIP price.
                page.add(json("img", classroom.img, "packageid", classroom.id, "title", classroom.title, "vip", "0"));
            }
            return json("code", "10000", "data", page);
        });
        backend.endpoint("relevant", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            List<Object> classes = new ArrayList<>();
            List<Object> courses = new ArrayList<>();
            if (user != null) {
                for (Backend.Classroom classroom : Exams.classesOf(store, user)) {
                    int lessons = 0;
                    int learned = 0;
                    for (String id : classroom.courses) {
                        Backend.Course course = store.course(id);
                        lessons += course.lessons.size();
                        learned += Courses.learned(user, course);
                    }
                    classes.add(json("img", classroom.img, "title", classroom.title, "coutent", classroom.about,
                            "classroomid", classroom.id, "speed", lessons == 0 ? 0 : learned * 100 / lessons));
                }
                for (String id : user.joined) {
                    Backend.Course course = store.course(id);
                    Backend.Teacher teacher = store.teacher(course.teacher);
                    courses.add(json("img", course.img, "courseid", course.id, "title", course.title,
                            "introduction", course.subtitle, "teacher", teacher.name, "teacherid", teacher.id,
                            "picture", teacher.head));
                }
            }
            return json("code", "10000", "data", json("set", classes, "onecourse", courses));
        });
        backend.endpoint("minecourse", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            List<Object> courses = new ArrayList<>();
            if (user != null) {
                for (String id : user.joined) {
                    Backend.Course course = store.course(id);
                    Backend.Teacher teacher = store.teacher(course.teacher);
                    courses.add(json("courseid", course.id, "title", course.title, "introduction", course.subtitle,
                            "img", course.img, "teacher", teacher.name, "head", teacher.head));
                }
            }
            return json("code", "10000", "data", courses);
        });
    }

    /** The name of the category with this id among these, or null. */
    private static String nameOf(List<Backend.Category> categories, String id) {
        for (Backend.Category category : categories) {
            if (category.id.equals(id)) {
                return category.name;
            }
        }
        return null;
    }
}
