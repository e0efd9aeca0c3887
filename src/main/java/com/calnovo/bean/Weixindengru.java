/*
 * Nests the answer in three levels, each a plain object with getters and setters: the outer code
 * and data, then DataBean with num and the user object, then UserBean with uid, nickname and tlp.
 */
package com.calnovo.bean;

/**
 * The login answer of weiuser / weiregister / login: {code, data:{num, data:{uid, nickname, tlp}}}.
 */
public class Weixindengru {
    private String code;
    /**
     * Stays null when the answer has no data object, as does each nested field that is absent.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String num;
        private UserBean data;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public UserBean getData() {
            return data;
        }

        public void setData(UserBean data) {
            this.data = data;
        }
    }

    /**
     * Static nested, so a JSON binder can create it without an outer instance.
     */
    public static class UserBean {
        private String uid;
        private String nickname;
        private String tlp;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTlp() {
            return tlp;
        }

        public void setTlp(String tlp) {
            this.tlp = tlp;
        }
    }
}
