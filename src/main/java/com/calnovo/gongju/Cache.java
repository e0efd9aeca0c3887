/*
 * Adds up the internal cache folder and, when external storage is mounted, the external one. It
 * then formats the byte count with two decimals in the largest unit that reaches 1. Clearing walks
 * the same folders.
 */
package com.calnovo.gongju;

import android.content.Context;
import android.os.Environment;

import com.calnovo.huancun.FileUtil;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache folders (internal and external): their total size for the settings screen, and
 * clearing them.
 */
public class Cache {

    /** The size of both cache folders, e.g. "0KB", "12.50KB", "3.20MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = FileUtil.getDirSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += FileUtil.getDirSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /** Deletes everything in both cache folders (the folders themselves stay). */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // getExternalCacheDir can be null, and listFiles returns null for a non-folder or an
        // unreadable one; both cases end here.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Emptied first, since File.delete fails on a folder that still has entries.
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        double kiloByte = size / 1024d;
        // Anything under 1024 bytes reads as "0KB".
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // E.g. 5000 bytes gives 4.8828 KB, shown as "4.88KB".
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        return scale(gigaByte) + "GB";
    }

    private static String scale(double value) {
        // Rounds HALF_UP to two places, and toPlainString keeps large values out of exponent
        // notation.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
