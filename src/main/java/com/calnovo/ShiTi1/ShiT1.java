package com.calnovo.ShiTi1;

/** A search keyword: one of the user's past terms or a hot keyword. */
public class ShiT1 {
    private String name;

    /**
     * Past terms and hot keywords share this type, so nothing records which kind a row is.
     */
    public ShiT1(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
