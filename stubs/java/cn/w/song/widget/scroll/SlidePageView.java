/*
 * Stand-in for the SlidePageView widget (cn.w.song), which no registry serves: a horizontal pager
 * of its child views. A swipe moves one page and reports the new page to the listener.
 */
package cn.w.song.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidePageView extends ViewGroup {

    public interface OnPageViewChangedListener {
        void OnPageViewChanged(int currPagePosition, View pageView);
    }

    private OnPageViewChangedListener listener;
    private int currPage;
    private float downX;
    private final int touchSlop;

    public SlidePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPageViewChangedListener(OnPageViewChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(currPage * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollTo((int) (currPage * getWidth() + downX - ev.getX()), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = ev.getX() - downX;
                int page = currPage;
                if (dx < -getWidth() / 4f && page < getChildCount() - 1) {
                    page++;
                } else if (dx > getWidth() / 4f && page > 0) {
                    page--;
                }
                scrollTo(page * getWidth(), 0);
                if (page != currPage) {
                    currPage = page;
                    if (listener != null) {
                        listener.OnPageViewChanged(page, getChildAt(page));
                    }
                }
                break;
        }
        return true;
    }
}
