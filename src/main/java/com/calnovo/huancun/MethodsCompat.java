package com.calnovo.huancun;

import android.content.Context;

import java.io.File;

/**
 * Platform calls that older Android versions lack.
 */
public class MethodsCompat {

    /** The app's cache folder on external storage (null when there is none). */
    public static File getExternalCacheDir(Context context) {
        // Callers must check for null before using the folder.
        return context.getExternalCacheDir();
    }
}
