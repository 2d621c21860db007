/*
 * Stand-in for the SlidingMenu library, which no package registry serves: a small working
 * replacement with only the members that the game calls. The menu lies behind the content; showing
 * it moves the content aside, leaving a strip of the behind offset visible. The menu moves from
 * code only; shadow, fade, touch modes and margin threshold are kept as settings and not drawn.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private View menu;
    private View content;
    private boolean menuShowing;
    private boolean slidingEnabled = true;
    private int behindOffset;
    private OnOpenedListener onOpenedListener;
    private OnClosedListener onClosedListener;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setMenu(View view) {
        menu = view;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = behindOffset;
        addView(view, 0, params);
        updateViews();
    }

    public void setContent(View view) {
        content = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateViews();
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        setMenuShowing(true);
    }

    public void showContent() {
        setMenuShowing(false);
    }

    public void toggle() {
        setMenuShowing(!menuShowing);
    }

    /**
     * Unlike the library, which slides the content across with an animation and calls the listener
     * when it stops, this stub moves the content at once and calls the listener straight away.
     */
    private void setMenuShowing(boolean showing) {
        if (!slidingEnabled || showing == menuShowing) {
            return;
        }
        menuShowing = showing;
        updateViews();
        if (showing && onOpenedListener != null) {
            onOpenedListener.onOpened();
        } else if (!showing && onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }

    private void updateViews() {
        if (menu != null) {
            menu.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
        }
        if (content != null) {
            content.setTranslationX(menuShowing ? getWidth() - behindOffset : 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateViews();
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
            menu.requestLayout();
        }
    }

    // The menu moves from code only and nothing is drawn over the content, so these settings are
    // taken and have no effect here.
    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setTouchModeAbove(int mode) {
    }

    public void setTouchModeBehind(int mode) {
    }

    public void setTouchmodeMarginThreshold(int threshold) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }
}
