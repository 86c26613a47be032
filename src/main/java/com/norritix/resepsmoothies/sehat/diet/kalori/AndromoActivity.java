/*
 * Gives every screen one start-up order: the status bar colour first, then the subclass's
 * setContentView(), then the action bar, set up from isToolbarEnabled and isParentReachable.
 * onStart logs the screen view from the two analytics names. The Up button is handled here for all
 * screens, from isDetailActivity and the parent class names. Subclasses supply their answers
 * through the abstract methods and may override onDelayedAdLoad.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;

/**
 * Base of the app's screens. Each screen gives its layout, title, parent and analytics names;
 * this class sets up the action bar, the Up navigation and the start log.
 */
public abstract class AndromoActivity extends AppCompatActivity {
	protected abstract void setContentView();
	protected abstract boolean isToolbarEnabled();
	protected abstract boolean isParentReachable();
	/**
	 * These are fully qualified class names. Up reads the first one, so a screen that is not a
	 * detail screen must return a non-empty array.
	 */
	public abstract String[] getParentClassNamesArray();
	protected abstract boolean isDetailActivity();
	protected abstract boolean getHandleCustomWindowColor();
	protected abstract String getActivityTitleForAnalytics();
	protected abstract String getActivityTypeForAnalytics();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The status bar takes the theme's dark primary colour only when the screen asks for it.
		if (getHandleCustomWindowColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// resolveAttribute with resolveRefs true follows a colour reference to its value, so
			// data holds the colour itself. If the theme lacks the attribute, the status bar keeps
			// its colour.
			TypedValue color = new TypedValue();
			if (getTheme().resolveAttribute(R.attr.colorPrimaryDark, color, true)) {
				getWindow().setStatusBarColor(color.data);
			}
		}
		setContentView();
		
		// A theme with no action bar gives null here, and then neither the Up arrow nor the hiding
		// applies.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			if (isToolbarEnabled()) {
				actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
			} else {
				actionBar.hide();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// There is no analytics service here, so the screen view goes to the log.
		Log.i("AndromoActivity", "Screen view: " + getActivityTitleForAnalytics() + " (" + getActivityTypeForAnalytics() + ")");
	}

	protected void setToolbarTitle(int resId) {
		setTitle(resId);
	}

	/**
	 * Called by AdBanner.resumeAds() when this screen showed the last banner; screens load their
	 * banner again here.
	 */
	public void onDelayedAdLoad() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != android.R.id.home) {
			return super.onOptionsItemSelected(item);
		}
		
		// Up from a detail screen goes back to the list it came from; other screens return to
		// the first parent class, reusing it if it is already on the stack.
		if (!isDetailActivity()) {
			try {
				// A name that Class.forName cannot find only logs a warning, and the screen still
				// finishes below.
				Intent intent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
				// CLEAR_TOP closes any screens above an existing parent, and SINGLE_TOP hands the
				// intent to that instance instead of making a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			} catch (ClassNotFoundException e) {
				Log.w("AndromoActivity", "Parent class not found", e);
			}
		}
		finish();
		return true;
	}

	/**
	 * Reads the app's theme setting.
	 */
	public static class ThemeHelper {
		public boolean usesTheme(Context context, String theme) {
			return theme.equals(context.getString(R.string.app_theme));
		}
	}
}
