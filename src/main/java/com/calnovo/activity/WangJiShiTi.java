package com.calnovo.activity;

/** The answer of forgetpassword: {code}. */
public class WangJiShiTi {
    /**
     * Null when the answer has no code.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
