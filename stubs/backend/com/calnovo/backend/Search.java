/*
 * Part of the course backend stand-in (see Backend): search (hot keywords and the courses a term
 * finds) and the user's viewing history (listing and deleting what the user opened).
 */
package com.calnovo.backend;

import static com.calnovo.backend.Backend.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class Search {
    /** How many hot keywords the search page shows. */
    static final int HOT = 8;

    static void register(Backend backend) {
        final Backend.Store store = backend.store;
        backend.endpoint("hotkeyword", p -> {
            List<Backend.SearchTerm> terms = new ArrayList<>(store.searches);
            terms.sort((a, b) -> b.count - a.count);
            List<Object> hot = new ArrayList<>();
            for (Backend.SearchTerm term : terms.subList(0, Math.min(HOT, terms.size()))) {
                hot.add(json("name", term.term));
            }
            return json("code", "10000", "data", hot);
        });
        backend.endpoint("mobilesearch", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            String condition = p.getOrDefault("condition", "").trim();
            String wanted = condition.toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            for (Backend.Course course : store.courses) {
                if (!course.title.toLowerCase(Locale.ROOT).contains(wanted)
                        && !course.subtitle.toLowerCase(Locale.ROOT).contains(wanted)) {
                    continue;
                }
                Backend.Teacher teacher = store.teacher(course.teacher);
                int likes = 0;
                for (Backend.User each : store.users) {
                    if (each.favorites.contains(course.id)) {
                        likes++;
                    }
                }
                found.add(json("img", course.img, "courseid", course.id, "title", course.title,
                        "introduction", course.subtitle, "teacher", teacher.name, "head", teacher.head,
                        "price", Courses.money(course.price), "like", String.valueOf(likes),
                        "collect", Courses.favorite(user, course) ? "1" : "0",
                        "vip", Courses.money(course.vip)));
            }
            if (!found.isEmpty() && !condition.isEmpty()) {
                searched(store, condition);
            }
            return json("code", "10000", "data", found);
        });
        backend.endpoint("myhistorylook", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            if ("2".equals(p.get("status"))) {
                String courseid = p.getOrDefault("cid", "");
                boolean deleted = user != null && user.history.removeIf(look -> look.courseid.equals(courseid));
                return json("code", "10000", "data", deleted ? "1" : "0");
            }
            List<Object> history = new ArrayList<>();
            if (user != null) {
                for (Backend.Look look : user.history) {
                    Backend.Course course = store.course(look.courseid);
                    if (course != null) {
                        int left = course.lessons.size() - Courses.learned(user, course);
                        history.add(json("cover", course.cover, "courseId", course.id, "title", course.title,
                                "subtitle", course.subtitle, "Result", String.valueOf(left)));
                    }
                }
            }
            return json("code", "10000", "data", history);
        });
    }

    /** Counts a search that found courses, so often-searched terms become hot keywords. */
    private static void searched(Backend.Store store, String condition) {
        for (Backend.SearchTerm term : store.searches) {
            if (term.term.equalsIgnoreCase(condition)) {
                term.count++;
                return;
            }
        }
        Backend.SearchTerm term = new Backend.SearchTerm();
        term.term = condition;
        term.count = 1;
        store.searches.add(term);
    }
}
