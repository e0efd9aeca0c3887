/*
 * Stand-in for RollViewPager's (com.jude.rollviewpager) RollPagerView, which no registry serves: a
 * pager of its adapter's views that moves to the next page every play delay, shows a hint view
 * (one mark per page) at its bottom, and reports a tap on a page to its OnItemClickListener.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class RollPagerView extends RelativeLayout {
    private final ViewPager pager;
    private final GestureDetector tapDetector;
    private HintView hintView;
    private OnItemClickListener onItemClickListener;
    private int playDelay;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            schedule();
        }
    };

    /**
     * XML attributes here reach only RelativeLayout. The library's RollPagerView reads its own
     * attributes, such as rollviewpager_play_delay, from the layout, but in this stub the play
     * delay takes effect only through setPlayDelay.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                PagerAdapter adapter = pager.getAdapter();
                if (onItemClickListener != null && adapter != null && adapter.getCount() > 0) {
                    onItemClickListener.onItemClick(pager.getCurrentItem());
                }
                return true;
            }
        });
    }

    public void setPlayDelay(int delay) {
        playDelay = delay;
        schedule();
    }

    public void setHintView(HintView hint) {
        if (hintView != null) {
            removeView((View) hintView);
        }
        hintView = hint;
        if (hint == null) {
            return;
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView((View) hint, params);
        initHint();
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        initHint();
        schedule();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void initHint() {
        if (hintView != null) {
            PagerAdapter adapter = pager.getAdapter();
            hintView.initView(adapter == null ? 0 : adapter.getCount(), Gravity.CENTER_HORIZONTAL);
            hintView.setCurrent(pager.getCurrentItem());
        }
    }

    /** Plays on from now: the next page comes one play delay later. */
    private void schedule() {
        removeCallbacks(playNext);
        if (playDelay > 0 && pager.getAdapter() != null) {
            postDelayed(playNext, playDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            schedule();
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(playNext);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }
}
