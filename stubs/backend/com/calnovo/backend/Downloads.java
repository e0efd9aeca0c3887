/*
 * Part of the course backend stand-in (see Backend): the course page of the download screen
 * (coursepage), page by page like packagepage. The lesson files themselves are served under
 * /files/ (see Files) and listed per course by coursedownload (see Courses).
 */
package com.calnovo.backend;

import static com.calnovo.backend.Backend.json;

import java.util.ArrayList;
import java.util.List;

class Downloads {

    static void register(Backend backend) {
        final Backend.Store store = backend.store;
        backend.endpoint("coursepage", p -> {
            List<Object> page = new ArrayList<>();
            for (Backend.Course course : Home.page(store.courses, p.get("page"), Catalogue.PAGE)) {
                page.add(json("img", course.img, "courseid", course.id, "title", course.title));
            }
            return json("code", "10000", "data", page);
        });
    }
}
