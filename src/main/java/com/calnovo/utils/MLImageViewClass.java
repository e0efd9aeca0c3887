package com.calnovo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of the recommended-class cards (a Picasso target).
 */
public class MLImageViewClass extends ImageView {

    /**
     * The (Context, AttributeSet) constructor lets layouts inflate this view.
     */
    public MLImageViewClass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
