package com.calnovo.activity.fragmentLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup built from a layout: the constructor inflates the layout into a PopupWindow of the given
 * size, then calls initView(), initEvent() and initWindow().
 */
public abstract class CommonPopupWindow {
    protected Context context;
    protected View contentView;
    protected PopupWindow mInstance;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        this.context = context;
        // Inflated without a parent, so the root's layout params are not used; the size comes from
        // width and height.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        // Focusable, so the popup takes key events such as back.
        mInstance = new PopupWindow(contentView, width, height, true);
        // These run inside this constructor, before a subclass's field initialisers and
        // constructor body, so subclass fields are still unset in initView and initEvent.
        initView();
        initEvent();
        initWindow();
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return mInstance;
    }

    protected abstract void initView();

    protected abstract void initEvent();

    /** Lets a tap outside or the back key close the popup. */
    protected void initWindow() {
        mInstance.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mInstance.setOutsideTouchable(true);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mInstance.showAtLocation(parent, gravity, x, y);
    }
}
