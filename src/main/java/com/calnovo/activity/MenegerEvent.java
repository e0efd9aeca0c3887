package com.calnovo.activity;

/**
 * EventBus event about the user's login state (settings posts ("", "点击登录") on logout).
 */
public class MenegerEvent {
    public String name;
    public String name1;

    /**
     * Both values are kept as given; receivers read the public fields directly.
     */
    public MenegerEvent(String name, String name1) {
        this.name = name;
        this.name1 = name1;
    }
}
