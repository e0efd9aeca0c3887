/*
 * Wraps Toast so callers need only a context and the text to show.
 */
package com.calnovo.utils;

import android.content.Context;
import android.widget.Toast;

public class ToatUtil {

    /** Shows a short toast. */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
