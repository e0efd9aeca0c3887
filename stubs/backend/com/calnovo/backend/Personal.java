/*
 * Part of the course backend stand-in (see Backend): the 我的 tab and the screens it opens: the
 * user's classes, followed teachers, favourite courses, recommended courses, notices, feedback and
 * avatar upload (the uploaded picture is then served by the avatar endpoint).
 */
package com.calnovo.backend;

import static com.calnovo.backend.Backend.json;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Personal {
    /** How many courses recommendedcourse answers at most. */
    static final int RECOMMENDED = 4;
    private static final Pattern DATA_URI = Pattern.compile("data:(image/[a-z+.-]+);base64,(.+)", Pattern.DOTALL);

    static void register(Backend backend) {
        final Backend.Store store = backend.store;
        backend.endpoint("recommendedcourse", p -> {
            // The courses the user has not joined, the most joined first.
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            List<Backend.Course> courses = new ArrayList<>();
            for (Backend.Course course : store.courses) {
                if (!Courses.joined(user, course)) {
                    courses.add(course);
                }
            }
            courses.sort((a, b) -> b.people - a.people);
            List<Object> data = new ArrayList<>();
            for (Backend.Course course : courses.subList(0, Math.min(RECOMMENDED, courses.size()))) {
                Backend.Teacher teacher = store.teacher(course.teacher);
                List<Object> teachers = new ArrayList<>();
                teachers.add(json("nickname", teacher.name, "mediumAvatar", teacher.head));
                data.add(json("cid", course.id, "title", course.title, "subtitle", course.subtitle,
                        "cover", course.cover, "teacher", teachers));
            }
            return json("code", "10000", "data", data);
        });
        backend.endpoint("myclassrooms", p -> {
            // The classes the user is a member of. The 我的 tab reads pic/title/num/courseNum/
            // lessonNum/sum/id/wxurl, the 我的班级 screen classsroomid/title/about/img.
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            List<Object> data = new ArrayList<>();
            for (Backend.Classroom classroom : store.classes) {
                if (!Packages.member(user, classroom)) {
                    continue;
                }
                data.add(json("pic", classroom.img, "title", classroom.title,
                        "num", String.valueOf(classroom.members.size()),
                        "courseNum", String.valueOf(classroom.courses.size()),
                        "lessonNum", String.valueOf(Packages.lessons(store, classroom)),
                        "sum", Courses.score(store.reviewsOf(classroom)),
                        "id", classroom.id, "wxurl", Packages.url(classroom),
                        "classsroomid", classroom.id, "about", classroom.about, "img", classroom.img));
            }
            return json("code", "10000", "data", data);
        });
        backend.endpoint("followpeople", p -> {
            Backend.User user = store.user(p.getOrDefault("userid", ""));
            List<Object> data = new ArrayList<>();
            if (user != null) {
                for (String id : user.follows) {
                    Backend.Teacher teacher = store.teacher(id);
                    List<Backend.Course> courses = store.coursesOf(teacher);
                    int classes = 0;
                    for (Backend.Classroom classroom : store.classes) {
                        for (Backend.Course course : courses) {
                            if (classroom.courses.contains(course.id)) {
                                classes++;
                                break;
                            }
                        }
                    }
                    data.add(json("truename", teacher.name, "teacherid", teacher.id,
                            "follower", String.valueOf(teacher.followers), "signature", teacher.title,
                            "img", teacher.head, "course", String.valueOf(courses.size()),
                            "classroom", String.valueOf(classes)));
                }
            }
            return json("code", "10000", "data", data);
        });
        backend.endpoint("collections", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            List<Object> data = new ArrayList<>();
            if (user != null) {
                for (String id : user.favorites) {
                    Backend.Course course = store.course(id);
                    data.add(json("courseid", course.id, "title", course.title, "subtitle", course.subtitle,
                            "img", course.img));
                }
            }
            return json("code", "10000", "data", data);
        });
        backend.endpoint("notification", p -> {
            // The user's notices, the latest first; answering them marks them read.
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            List<Object> data = new ArrayList<>();
            if (user != null) {
                for (Backend.Notice notice : store.notices) {
                    if (notice.uid.equals(user.uid)) {
                        data.add(0, json("title", notice.title, "content", notice.content, "time", notice.time));
                        notice.read = true;
                    }
                }
            }
            return json("code", "10000", "data", data);
        });
        backend.endpoint("feedback", p -> {
            String content = p.getOrDefault("content", "").trim();
            if (content.isEmpty()) {
                return json("code", "10000", "data", json("result", 0));
            }
            Backend.Feedback feedback = new Backend.Feedback();
            feedback.uid = p.getOrDefault("uid", "");
            feedback.mobile = p.getOrDefault("mobile", "");
            feedback.content = content;
            store.feedback.add(feedback);
            return json("code", "10000", "data", json("result", 1));
        });
        backend.endpoint("picupdate", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            Matcher picture = DATA_URI.matcher(p.getOrDefault("img", ""));
            if (user == null || !picture.matches() || !decodes(picture.group(2))) {
                return json("code", "10000", "data", "fail");
            }
            user.picture = picture.group();
            // A new address for every upload, so the old picture isn't taken from a cache.
            user.images = "https://api.example/v2/avatar?uid=" + user.uid + "&v=" + user.picture.hashCode();
            return json("code", "10000", "data", "success");
        });
        backend.endpoint("avatar", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            Matcher picture = DATA_URI.matcher(user == null || user.picture == null ? "" : user.picture);
            if (!picture.matches()) {
                return json("code", "10010", "message", "没有头像");
            }
            return new Backend.Raw(picture.group(1), Base64.getMimeDecoder().decode(picture.group(2)));
        });
    }

    private static boolean decodes(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
