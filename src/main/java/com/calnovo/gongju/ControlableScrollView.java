package com.calnovo.gongju;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it has been scrolled to the bottom (the lists under it
 * load their next page then).
 */
public class ControlableScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(ControlableScrollView scrollView);
    }

    private OnScrollListener onScrollListener;

    public ControlableScrollView(Context context) {
        super(context);
    }

    public ControlableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View content = getChildAt(0);
        if (onScrollListener != null && content != null
                && t + getHeight() >= content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom()) {
            onScrollListener.onScroll(this);
        }
    }
}
