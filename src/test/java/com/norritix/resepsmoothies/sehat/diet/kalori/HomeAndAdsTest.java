/*
 * Drives the home screen, the store link, the banners and the interstitial under Robolectric. The
 * ad network shows its interstitial as a dialog with a Close button, which the test finds and
 * presses to dismiss it. A bare subclass of InterstitialHelperBase checks each pending-action
 * timing without any ad. A local broadcast checks how the audio receiver changes the shared
 * awaitingItem flag.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The home screen's entries, the store link, the banners, the interstitial's timings and the
 * audio receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndAdsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void entryOpensWhenTheInterstitialIsClosed() {
		Activity home = Robolectric.buildActivity(Activity000.class).setup().visible().get();
		ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
		// Position 1 is the second entry, which opens Html143097 once the ad is closed.
		list.performItemClick(list.getChildAt(1), 1, 1);

		// The app's setting runs the entry on dismissal: the ad is in front, the screen not open.
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertTrue(InterstitialHelperBase.awaitingItem);
		assertNull(shadowOf(home).getNextStartedActivity());
		ArrayList<View> close = new ArrayList<View>();
		ad.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
		close.get(0).performClick();
		// Runs the work posted to the main looper, so the close has been handled before the
		// checks.
		ShadowLooper.idleMainLooper();
		assertFalse(ad.isShowing());
		assertEquals(Html143097.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// The next ad is loaded: the store entry goes through it too.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Installs a browser that views links of the scheme.
	 */
	static void addBrowser(Application app, String scheme) throws Exception {
		// Intent filters for implicit view intents need CATEGORY_DEFAULT. The component must be
		// added before a filter can be attached to it.
		ComponentName browser = new ComponentName("browser", "browser.Browser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
	}

	@Test
	public void storeLinkOpensTheMarketElseTheWeb() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity000.class).setup().get();
		new Market316754().runIntent(activity);
		// Without activity checks any intent counts as started, so the market address, which is
		// tried first, is the one recorded.
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

		// From here on, a start that nothing resolves throws ActivityNotFoundException. With no
		// handler for either address, the toast is shown.
		shadowOf(app).checkActivities(true);
		new Market316754().runIntent(activity);
		assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());

		addBrowser(app, "http");
		new Market316754().runIntent(activity);
		// With a browser for http only, the market address still fails and the web address opens.
		assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void resumedAdsLoadTheLastScreensBannerAgain() {
		// Creating the screen loads its banner, which makes it the screen that resumeAds reaches.
		Activity screen = Robolectric.buildActivity(Html143096.class).setup().get();
		LinearLayout ads = (LinearLayout) screen.findViewById(R.id.contentAdLayout);
		AdBanner.resumeAds();
		// There is still one child, because the reload found the tagged banner instead of adding
		// another.
		assertEquals(1, ads.getChildCount());

		ads.removeAllViews();
		AdBanner.resumeAds();
		// After the removal the lookup finds nothing, so the reload adds a new banner.
		assertEquals(1, ads.getChildCount());
	}

	/**
	 * An interstitial whose timing and availability a test sets; it counts the actions run.
	 */
	static class TestInterstitial extends InterstitialHelperBase {
		/**
		 * The timing code returned by getState, one of the PendingActionTiming values.
		 */
		int state;
		/**
		 * Answers both isLoaded and canShow, so false stands for no ad being available.
		 */
		boolean canShow = true;
		int runs;
		final Runnable action = new Runnable() {
			public void run() {
				runs++;
			}
		};

		protected boolean showInterstitial(Activity activity) { return true; }
		protected boolean isLoaded() { return canShow; }
		protected int getState() { return state; }
		protected boolean isOpen() { return false; }
		protected boolean canShow() { return canShow; }
		protected void loadAd() { }
	}

	@Test
	public void pendingActionRunsOnceAtItsTiming() {
		TestInterstitial ad = new TestInterstitial();
		// Both timings run the action inside showWithCallback itself. A later dismissal or failure
		// must not run it a second time.
		int[] atShow = { PendingActionTiming.BEFORE_SHOW, PendingActionTiming.AFTER_SHOW };
		for (int state : atShow) {
			ad.state = state;
			ad.runs = 0;
			assertTrue(ad.showWithCallback(ad.action));
			assertEquals(1, ad.runs);
			ad.onDismissed();
			ad.onFailed();
			assertEquals(1, ad.runs);
		}

		ad.state = PendingActionTiming.ON_DISMISS;
		ad.runs = 0;
		ad.showWithCallback(ad.action);
		// ON_DISMISS ignores a failure. The second dismissal shows the action is dropped after it
		// has run once.
		ad.onFailed();
		assertEquals(0, ad.runs);
		ad.onDismissed();
		ad.onDismissed();
		assertEquals(1, ad.runs);

		ad.state = PendingActionTiming.ON_DISMISS_OR_FAILURE;
		ad.runs = 0;
		ad.showWithCallback(ad.action);
		assertEquals(0, ad.runs);
		// For this timing a failure alone is enough.
		ad.onFailed();
		assertEquals(1, ad.runs);

		// No ad to show: the action runs at once, whatever the timing.
		ad.state = PendingActionTiming.ON_DISMISS;
		ad.canShow = false;
		ad.runs = 0;
		assertFalse(ad.showWithCallback(ad.action));
		assertEquals(1, ad.runs);
	}

	@Test
	public void pausedBroadcastEndsTheWaitForAnItem() {
		// Making a helper registers the audio receiver. awaitingItem is the base class's static
		// flag, which showInterstitial sets.
		new InterstitialHelper(app);
		InterstitialHelperBase.awaitingItem = true;
		// The state and the item extras share the empty name, so the item read back is null.
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("").putExtra("", "Paused"));
		// The local broadcast manager delivers on the main looper, so the receiver runs only when
		// the looper is idled.
		ShadowLooper.idleMainLooper();
		assertFalse(InterstitialHelperBase.awaitingItem);
	}
}
