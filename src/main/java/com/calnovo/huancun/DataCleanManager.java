package com.calnovo.huancun;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's cached and stored data, folder by folder.
 */
public class DataCleanManager {

    /** Deletes the files in the app's internal cache folder. */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /** Deletes the app's databases. */
    public static void cleanDatabases(Context context) {
        // "x" is used only to reach its parent, the databases folder; no database of that name is
        // needed.
        deleteFilesByDirectory(context.getDatabasePath("x").getParentFile());
    }

    /** Deletes the files in the folder at this path. */
    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // Only direct children are deleted. A non-empty subfolder fails to delete and stays.
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }
}
