/*
 * ClickableSpan that draws its text in red without an underline and, when tapped, starts
 * MyClassActivity from the context of the view that holds the text.
 */
package com.calnovo.activity.fragmentLayout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calnovo.activity.IntentActivity.MyClassActivity;

class MyClickText extends ClickableSpan {
    private Context context;
    public MyClickText(Context context) {
        this.context=context;
    }
    @Override
    public void updateDrawState(TextPaint paint) {
        // super applies the default link styling first, so the two settings after it override its
        // color and underline.
        super.updateDrawState(paint);
        paint.setColor(Color.RED);
        // 去掉下划线
        paint.setUnderlineText(false);

    }


    @Override
    public void onClick(View widget) {
//点击后发生的事件
        Intent intent = new Intent(widget.getContext(), MyClassActivity.class);
        widget.getContext().startActivity(intent);

    }

}
