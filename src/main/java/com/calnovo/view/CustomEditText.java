/*
 * Adds nothing to EditText; the two-argument constructor lets layouts inflate it with their
 * attributes.
 */
package com.calnovo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The review input box.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
