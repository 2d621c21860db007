/*
 * Stand-in for the SlidingMenu library, which no package registry serves: a small working
 * replacement that puts the activity's content and its menu into one SlidingMenu. Only the content
 * below the action bar slides.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {
    private static final String OPEN = "SlidingActivityHelper.open";

    private final Activity activity;
    private SlidingMenu slidingMenu;
    private View viewAbove;
    private View viewBehind;

    public SlidingActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        slidingMenu = new SlidingMenu(activity);
    }

    /**
     * Moves the registered content into the sliding menu, beside the menu, where the content was.
     */
    public void onPostCreate(Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) viewAbove.getParent();
        parent.removeView(viewAbove);
        slidingMenu.setMenu(viewBehind);
        slidingMenu.setContent(viewAbove);
        parent.addView(slidingMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (savedInstanceState != null && savedInstanceState.getBoolean(OPEN)) {
            slidingMenu.showMenu();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(OPEN, slidingMenu.isMenuShowing());
    }

    /**
     * Only the menu view is searched here, unlike the library, which searches the whole sliding
     * menu, content included.
     */
    public View findViewById(int id) {
        return viewBehind == null ? null : viewBehind.findViewById(id);
    }

    public void setBehindContentView(View view, LayoutParams layoutParams) {
        viewBehind = view;
    }

    public void registerAboveContentView(View view, LayoutParams layoutParams) {
        viewAbove = view;
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    public void showMenu() {
        slidingMenu.showMenu();
    }

    /**
     * There is one menu, so this shows it.
     */
    public void showSecondaryMenu() {
        slidingMenu.showMenu();
    }

    /**
     * Taken and without effect: the action bar never slides here.
     */
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
    }
}
