/*
 * Part of the course backend stand-in (see Backend): the main screen's 首页 and 课程 tabs: the
 * user's header (avatar, name, favourites, unread notices), the carousel, the categories, a
 * category's courses page by page, and the recommended classes page by page.
 */
package com.calnovo.backend;

import static com.calnovo.backend.Backend.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Home {
    /** The avatar shown to those who are not logged in. */
    static final String DEFAULT_HEAD = "http://files.example/files/avatar/default.png";

    static void register(Backend backend) {
        final Backend.Store store = backend.store;
        backend.endpoint("onehomepage", p -> {
            Backend.User user = store.user(p.getOrDefault("userid", ""));
            Map<String, Object> data = json("head", DEFAULT_HEAD);
            if (user != null) {
                int unread = 0;
                for (Backend.Notice notice : store.notices) {
                    if (notice.uid.equals(user.uid) && !notice.read) {
                        unread++;
                    }
                }
                data.put("img", user.avatar());
                data.put("truename", user.nickname);
                data.put("collection", String.valueOf(user.favorites.size()));
                data.put("notification", String.valueOf(unread));
                data.put("vip", 0);
            }
            return json("code", "10000", "data", data);
        });
        backend.endpoint("homepages", p -> {
            List<Object> carousel = new ArrayList<>();
            for (Backend.Slide slide : store.carousel) {
                carousel.add(json("img", slide.img, "courseid", slide.courseid));
            }
            return json("code", "10000", "data", json("carouselfigure", carousel, "category", categories(store)));
        });
        backend.endpoint("mycategory", p -> json("code", "10000", "data", categories(store)));
        backend.endpoint("mycour", p -> {
            String cid = p.getOrDefault("cid", "");
            List<Backend.Course> of = new ArrayList<>();
            for (Backend.Course course : store.courses) {
                if (cid.isEmpty() || course.category.equals(cid)) {
                    of.add(course);
                }
            }
            List<Object> page = new ArrayList<>();
            for (Backend.Course course : page(of, p.get("page"), number(p.get("pnum"), 6))) {
                page.add(json("cover", course.cover, "cid", course.id, "title", course.title, "subtitle", course.subtitle));
            }
            return json("code", "10000", "data", page);
        });
        backend.endpoint("classroomrecommendedSeq", p -> {
            // The classes with the most members first.
            List<Backend.Classroom> classes = new ArrayList<>(store.classes);
            classes.sort((a, b) -> b.members.size() - a.members.size());
            List<Object> page = new ArrayList<>();
            for (Backend.Classroom classroom : page(classes, p.get("page"), CLASS_PAGE)) {
                page.add(json("pic", classroom.img, "title", classroom.title,
                        "lessonNum", String.valueOf(Packages.lessons(store, classroom)),
                        "about", classroom.about, "cid", classroom.id));
            }
            return json("code", "10000", "data", page);
        });
    }

    /** How many recommended classes a page holds. */
    static final int CLASS_PAGE = 2;

    private static List<Object> categories(Backend.Store store) {
        List<Object> categories = new ArrayList<>();
        for (Backend.Category category : store.categories) {
            categories.add(json("name", category.name, "cid", category.id, "code", category.id));
        }
        return categories;
    }

    /** The page-th (from 1) run of size items; empty past the end. */
    static <T> List<T> page(List<T> all, String page, int size) {
        int from = (number(page, 1) - 1) * size;
        if (from < 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
