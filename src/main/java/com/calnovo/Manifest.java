/*
 * Holds the app's JPush message permission name as a constant.
 */
package com.calnovo;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.calnovo.permission.JPUSH_MESSAGE";
    }
}
