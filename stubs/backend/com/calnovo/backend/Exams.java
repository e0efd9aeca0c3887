/*
 * Part of the course backend stand-in (see Backend): the 班级 tab. Whether the user is in any
 * class, the classes and single courses recommended to a guest, the user's classes by kind and
 * courses with their exam results, one class's members and ranking, a course's exam, and the exam
 * page the WebView opens.
 */
package com.calnovo.backend;

import static com.calnovo.backend.Backend.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Exams {

    static void register(Backend backend) {
        final Backend.Store store = backend.store;
        backend.endpoint("checkcourse", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            return json("code", "10000", "data", json("state", user != null && !classesOf(store, user).isEmpty() ? 1 : 2));
        });
        backend.endpoint("examinationnone", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            List<Object> packageclass = new ArrayList<>();
            for (Backend.Classroom classroom : store.classes) {
                if ("package".equals(classroom.kind) && !Packages.member(user, classroom)) {
                    packageclass.add(json("classid", classroom.id, "icon", classroom.icon, "classname", classroom.title,
                            "introduction", classroom.about, "color", classroom.color));
                }
            }
            List<Object> singleclass = new ArrayList<>();
            for (Backend.Course course : store.courses) {
                if ("1".equals(course.buyable)) {
                    Backend.Teacher teacher = store.teacher(course.teacher);
                    singleclass.add(json("courseid", course.id, "img", course.img, "title", course.title,
                            "subtitle", course.subtitle, "teacher", teacher.name, "head", teacher.head));
                }
            }
            return json("code", "10000", "data", json("packageclass", packageclass, "singleclass", singleclass));
        });
        backend.endpoint("examination", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            if (user == null) {
                return notLoggedIn();
            }
            Map<String, Object> data = json("packageclass", new ArrayList<>(), "businessclass", new ArrayList<>(),
                    "underlineclass", new ArrayList<>());
            for (Backend.Classroom classroom : classesOf(store, user)) {
                int finished = 0;
                for (String id : classroom.courses) {
                    if (complete(store, user, store.course(id)) != 0) {
                        finished++;
                    }
                }
                int speed = classroom.courses.isEmpty() ? 100 : finished * 100 / classroom.courses.size();
                ((List<Object>) data.get(classroom.kind + "class")).add(json("classid", classroom.id,
                        "icon", classroom.icon, "classname", classroom.title, "introduction", classroom.about,
                        "speed", String.valueOf(speed), "color", classroom.color));
            }
            List<Object> courses = new ArrayList<>();
            for (String id : user.joined) {
                courses.add(row(store, user, store.course(id)));
            }
            data.put("singlecourseclass", courses);
            return json("code", "10000", "data", data);
        });
        backend.endpoint("enterexamination", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            Backend.Classroom classroom = store.classroom(p.getOrDefault("classid", ""));
            if (user == null) {
                return notLoggedIn();
            }
            if (classroom == null) {
                return json("code", "10012", "message", "班级不存在");
            }
            int passed = 0;
            int failed = 0;
            List<Object> examination = new ArrayList<>();
            for (String id : classroom.courses) {
                Backend.Course course = store.course(id);
                if (mark(store, user, course) != null) {
                    if (complete(store, user, course) >= 80) {
                        passed++;
                    } else {
                        failed++;
                    }
                }
                examination.add(row(store, user, course));
            }
            int mine = total(store, user, classroom);
            int rank = 1;
            for (String uid : classroom.members) {
                if (!uid.equals(user.uid) && total(store, store.user(uid), classroom) > mine) {
                    rank++;
                }
            }
            return json("code", "10000", "data", json(
                    "userinfo", json("title", classroom.title, "number", classroom.members.size(), "rank", rank,
                            "passedcourse", passed, "notpassedcourse", failed),
                    "examination", examination));
        });
        backend.endpoint("startexamination", p -> {
            Backend.Exam exam = store.exam(p.getOrDefault("courseid", ""));
            if (exam == null) {
                return json("code", "10011", "message", "该课程暂无考试");
            }
            return json("code", "10000", "data", json("title", exam.title, "time", String.valueOf(exam.time),
                    "score", exam.total(), "singlescore", exam.singlescore, "singlenum", String.valueOf(exam.singlenum),
                    "multiplescore", exam.multiplescore, "multiplenum", String.valueOf(exam.multiplenum),
                    "judgmentscore", exam.judgmentscore, "judgmentnum", String.valueOf(exam.judgmentnum),
                    "url", "http://server.example/v2/exam/" + exam.courseid));
        });
    }

    /**
     * The exam page the location endpoint shows for a target "exam/<courseid>": it fills body and
     * gives the page's title, or gives null when the target is not an exam.
     */
    static String page(Backend.Store store, Backend.User user, String target, StringBuilder body) {
        Backend.Exam exam = target.startsWith("exam/") ? store.exam(target.substring(5)) : null;
        if (exam == null) {
            return null;
        }
        Backend.Course course = store.course(exam.courseid);
        body.append("<p>课程：").append(Courses.escape(course.title)).append("</p><p>总分").append(exam.total())
                .append("分 答题时间").append(exam.time).append("分钟</p><p>单选题 ").append(exam.singlenum)
                .append("道，每题").append(exam.singlescore).append("分</p><p>多选题 ").append(exam.multiplenum)
                .append("道，每题").append(exam.multiplescore).append("分</p><p>判断题 ").append(exam.judgmentnum)
                .append("道，每题").append(exam.judgmentscore).append("分</p>");
        if (user == null) {
            body.append("<p>请先登录</p>");
        } else if (!user.joined.contains(course.id) && !inClassOf(store, user, course)) {
            body.append("<p>请先加入课程或班级</p>");
        } else {
            body.append("<p>考生：").append(Courses.escape(user.nickname)).append("</p>");
            Integer mark = exam.marks.get(user.uid);
            if (mark != null) {
                body.append("<p>上次成绩：").append(mark).append("分</p>");
            }
            body.append("<p>考试开始，请在").append(exam.time).append("分钟内完成。</p>");
        }
        return exam.title;
    }

    private static Map<String, Object> notLoggedIn() {
        return json("code", "10004", "message", "请登录");
    }

    static List<Backend.Classroom> classesOf(Backend.Store store, Backend.User user) {
        List<Backend.Classroom> of = new ArrayList<>();
        for (Backend.Classroom classroom : store.classes) {
            if (classroom.members.contains(user.uid)) {
                of.add(classroom);
            }
        }
        return of;
    }

    private static boolean inClassOf(Backend.Store store, Backend.User user, Backend.Course course) {
        for (Backend.Classroom classroom : classesOf(store, user)) {
            if (classroom.courses.contains(course.id)) {
                return true;
            }
        }
        return false;
    }

    /** A course with the user's result, as CallAdapter1 reads it. */
    private static Map<String, Object> row(Backend.Store store, Backend.User user, Backend.Course course) {
        Backend.Exam exam = store.exam(course.id);
        Integer mark = mark(store, user, course);
        return json("courseid", course.id, "activityid", exam == null ? "" : exam.id, "img", course.img,
                "title", course.title, "subtitle", course.subtitle, "mark", mark == null ? "-1" : String.valueOf(mark),
                "complete", complete(store, user, course));
    }

    private static Integer mark(Backend.Store store, Backend.User user, Backend.Course course) {
        Backend.Exam exam = store.exam(course.id);
        return exam == null ? null : exam.marks.get(user.uid);
    }

    /**
     * 0 while the user has not watched all the course's videos and has no mark; after the exam the
     * mark as a share of the total (at least 1, as 0 reads as "not finished"); else 100.
     */
    static int complete(Backend.Store store, Backend.User user, Backend.Course course) {
        Integer mark = mark(store, user, course);
        if (mark != null) {
            return Math.max(1, mark * 100 / store.exam(course.id).total());
        }
        for (Backend.Lesson lesson : course.lessons) {
            if ("video".equals(lesson.type) && !user.learned.contains(lesson.taskid)) {
                return 0;
            }
        }
        return 100;
    }

    /** The user's marks added up over the class's courses, which ranks the members. */
    private static int total(Backend.Store store, Backend.User user, Backend.Classroom classroom) {
        int total = 0;
        for (String id : classroom.courses) {
            Integer mark = mark(store, user, store.course(id));
            total += mark == null ? 0 : mark;
        }
        return total;
    }
}
