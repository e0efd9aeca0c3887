package com.calnovo.huancun;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File sizes: the size of a folder and its text for people.
 */
public class FileUtil {

    /** The bytes of all files under this folder. */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    dirSize += file.length();
                } else if (file.isDirectory()) {
                    // Subfolders are counted recursively; entries that are neither files nor
                    // folders add nothing.
                    dirSize += getDirSize(file);
                }
            }
        }
        return dirSize;
    }

    /** e.g. 2048 → "2.00KB", 3145728 → "3.00MB". */
    public static String formatFileSize(long fileS) {
        // Always two decimals with no forced leading zero: 1536 → "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        }
        return df.format((double) fileS / 1073741824) + "G";
    }
}
