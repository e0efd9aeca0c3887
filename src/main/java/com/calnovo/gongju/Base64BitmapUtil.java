package com.calnovo.gongju;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64BitmapUtil {

    /** The bitmap as a JPEG, Base64-encoded (for a data:image/jpeg;base64, URL). */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the largest JPEG, and JPEG drops any transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP keeps the result on one line, as a data URL needs.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
