package com.calnovo.gongju;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An ObservableScrollView that tells its listener when it has been scrolled to the bottom (the
 * lists under it load their next page then).
 */
public class ControlableScrollView extends ObservableScrollView {

    public interface OnScrollListener {
        void onScroll(ControlableScrollView scrollView);
    }

    public ControlableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(final OnScrollListener onScrollListener) {
        setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                View content = getChildAt(0);
                // Example: child 2000 high, view 800, no padding: fires once y reaches 1200, and
                // again on every scroll change while at the bottom.
                if (content != null && y + getHeight() >= content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom()) {
                    onScrollListener.onScroll(ControlableScrollView.this);
                }
            }
        });
    }
}
