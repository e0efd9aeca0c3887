package com.calnovo.gongju;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Makes carousel pictures: the picture scaled to the pager's size with rounded corners.
 */
public class CircleRactImagView {

    /**
     * The source scaled to width x height (its own size while the pager is not laid out yet), its
     * corners rounded with the radius roundPx; null for no source.
     */
    public static Bitmap createFramedPhoto(int width, int height, Bitmap src, float roundPx) {
        if (src == null) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            width = src.getWidth();
            height = src.getHeight();
        }
        // ARGB_8888 so the cut-off corners stay transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF frame = new RectF(0, 0, width, height);
        // The rounded rect is drawn first as a mask; SRC_IN then keeps the picture only where the
        // mask is.
        canvas.drawRoundRect(frame, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The whole source is stretched into frame, so its aspect ratio is not kept.
        canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), frame, paint);
        return output;
    }
}
