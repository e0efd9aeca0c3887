/*
 * Part of the course backend stand-in (see Backend): log in, the single-device check, WeChat
 * accounts and passwords.
 */
package com.calnovo.backend;

import static com.calnovo.backend.Backend.json;

import java.util.Map;

class Accounts {

    static void register(Backend backend) {
        final Backend.Store store = backend.store;
        backend.endpoint("login", p -> {
            Backend.User user = store.userByPhone(p.getOrDefault("username", ""));
            if (user == null || !user.password.equals(p.get("password"))) {
                return json("code", "10001", "message", "手机号或密码错误");
            }
            return loggedIn(user, p, null);
        });
        backend.endpoint("huti", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            boolean holds = user != null && p.getOrDefault("registrationId", "").equals(user.registrationId);
            return json("code", "10000", "data", json("result", holds ? "1" : "0"));
        });
        backend.endpoint("weiuser", p -> {
            for (Backend.User user : store.users) {
                if (p.getOrDefault("openID", "").equals(user.openID)) {
                    return loggedIn(user, p, "1");
                }
            }
            return json("code", "10005", "message", "微信号未绑定");
        });
        backend.endpoint("weiregister", p -> {
            String phone = p.getOrDefault("username", "");
            Backend.User user = store.userByPhone(phone);
            if (user == null) {
                user = new Backend.User();
                user.uid = String.valueOf(1000 + store.users.size() + 1);
                user.phone = phone;
                user.password = p.getOrDefault("password", "");
                user.nickname = p.getOrDefault("nickname", phone);
                user.images = p.get("images");
                store.users.add(user);
            } else if (!user.password.equals(p.get("password"))) {
                return json("code", "10007", "message", "手机号已注册，密码错误");
            }
            user.openID = p.get("openID");
            return loggedIn(user, p, null);
        });
        backend.endpoint("forgetpassword", p -> {
            Backend.User user = store.userByPhone(p.getOrDefault("verifiedmobile", ""));
            if (user == null) {
                return json("code", "10006", "message", "手机号未注册");
            }
            String password = p.getOrDefault("password", "");
            if (password.equals(user.password) || user.oldPasswords.contains(password)) {
                return json("code", "10008", "message", "新密码不能和近期用过的密码一致");
            }
            changePassword(user, password);
            return json("code", "10000");
        });
        backend.endpoint("resetpassword", p -> {
            Backend.User user = store.user(p.getOrDefault("uid", ""));
            if (user == null) {
                return json("code", "10004", "message", "请登录");
            }
            if (!user.password.equals(p.get("old"))) {
                return json("code", "10000", "data", json("result", "0"));
            }
            changePassword(user, p.getOrDefault("now", ""));
            return json("code", "10000", "data", json("result", "1"));
        });
    }

    /** Records the install that logged in (for huti) and answers the user, as Weixindengru reads it. */
    private static Map<String, Object> loggedIn(Backend.User user, Map<String, String> p, String num) {
        user.registrationId = p.get("registrationId");
        Map<String, Object> data = json("data", json("uid", user.uid, "nickname", user.nickname, "tlp", user.phone));
        if (num != null) {
            data.put("num", num);
        }
        return json("code", "10000", "data", data);
    }

    private static void changePassword(Backend.User user, String password) {
        user.oldPasswords.add(user.password);
        user.password = password;
    }
}
