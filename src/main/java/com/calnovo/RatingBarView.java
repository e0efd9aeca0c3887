package com.calnovo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A star-rating widget; the app only declares fields of this type.
 */
public class RatingBarView extends LinearLayout {

    /**
     * Layout inflation calls this two-argument constructor for views declared in XML.
     */
    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
