/*
 * Shows the help screen full-screen under a themed action bar. Both the home button and the back
 * key close it with a slide-out animation.
 */
package com.brirerix.android.crazyNumber2048;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.brirerix.android.tools.ViewTypefaceDecorator;

public class HelpActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and window flags are applied before setContentView, so the views created from
		// the layout use them.
		setTheme(R.style.AppBaseTheme);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setSubtitle(getString(R.string.app_subtitle));
		getSupportActionBar().setTitle(getString(R.string.app_help_name));
		getSupportActionBar().setHomeButtonEnabled(true);
		Drawable bg = getResources().getDrawable(R.drawable.action_bar);
		getSupportActionBar().setBackgroundDrawable(bg);
		setContentView(R.layout.activity_help);
		// Decorates the window's whole root view tree, action bar included.
		ViewGroup mainAcitivityView = (ViewGroup) getWindow().getDecorView().getRootView();
		ViewTypefaceDecorator.decorate(mainAcitivityView);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// overridePendingTransition has to follow finish directly to replace the default exit
			// animation.
			finish();
			overridePendingTransition(R.anim.no_animation, R.anim.slide_out_left);
			break;
		default:
			// Any other item goes to the base class, and its result is returned.
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.no_animation, R.anim.slide_out_left);

	}
}
