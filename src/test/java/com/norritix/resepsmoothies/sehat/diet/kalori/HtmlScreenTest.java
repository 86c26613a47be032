/*
 * Runs every test once on Html143096 and once on Html143097, whose simple names also name their
 * asset folder and title resource. Each test opens a new screen through open(), which keeps the
 * controller, activity, WebView and WebViewClient in fields. The test then calls the client's
 * callbacks directly and reads the shadows of the WebView and the activity.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collection;

/**
 * What both HTML screens do, each test run on each screen.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class HtmlScreenTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> screens() {
		// Each row holds the constructor's single argument, and the name pattern labels each run
		// by its class.
		return Arrays.asList(new Object[][] { { Html143096.class }, { Html143097.class } });
	}

	private final Class<? extends AndromoActivity> screen;
	private final String name;
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<? extends AndromoActivity> controller;
	private AndromoActivity activity;
	private WebView webView;
	private WebViewClient client;

	public HtmlScreenTest(Class<? extends AndromoActivity> screen) {
		this.screen = screen;
		this.name = screen.getSimpleName();
	}

	/**
	 * setup() takes the screen through create, start and resume, and visible() attaches its window
	 * so its views can be found.
	 */
	private void open(Intent intent) {
		controller = Robolectric.buildActivity(screen, intent).setup().visible();
		activity = controller.get();
		webView = (WebView) activity.findViewById(R.id.webView1);
		client = shadowOf(webView).getWebViewClient();
	}

	private void open() {
		open(new Intent(app, screen));
	}

	private String string(String resourceName) {
		// Looks up a string by resource name. A name with no resource gives id 0, and getString
		// then throws.
		return app.getString(app.getResources().getIdentifier(resourceName, "string", app.getPackageName()));
	}

	@Test
	public void opensItsPageWithTitleUpAndBanner() {
		open();
		// A screen opened with no NAVIGATION_PAGE extra loads index.html from the asset folder
		// named after the class.
		assertEquals("file:///android_asset/" + name + "/index.html", shadowOf(webView).getLastLoadedUrl());
		assertEquals(string(name + "_activity_title"), activity.getSupportActionBar().getTitle().toString());
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		LinearLayout ads = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
		assertEquals(1, ads.getChildCount());
		assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());

		// The extra's page is joined to the same asset folder, so /other.html becomes
		// <name>/other.html.
		open(new Intent(app, screen).putExtra(app.getPackageName() + ".NAVIGATION_PAGE", "/other.html"));
		assertEquals("file:///android_asset/" + name + "/other.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void linksOpenTheirScreenOrApp() {
		open();
		// True means the screen handled the link itself and the WebView does not load it.
		assertTrue(client.shouldOverrideUrlLoading(webView, "andromo://Html143097/second.html"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Html143097.class.getName(), started.getComponent().getClassName());
		assertEquals("/second.html", started.getStringExtra(app.getPackageName() + ".NAVIGATION_PAGE"));

		// Each row holds the link, the expected intent action and the expected data. The tel link
		// loses its separators, and only smsto is sent to.
		String[][] links = {
			{ "tel:0812-3456", Intent.ACTION_DIAL, "tel:08123456" },
			{ "sms:0812", Intent.ACTION_VIEW, "sms:0812" },
			{ "smsto:0812", Intent.ACTION_SENDTO, "smsto:0812" },
			{ "mailto:a@example.com", Intent.ACTION_VIEW, "mailto:a@example.com" },
			{ "geo:0,0?q=Jakarta", Intent.ACTION_VIEW, "geo:0,0?q=Jakarta" },
			{ "market://details?id=x", Intent.ACTION_VIEW, "market://details?id=x" },
			{ "vnd.youtube:abc", Intent.ACTION_VIEW, "vnd.youtube:abc" },
		};
		for (String[] link : links) {
			assertTrue(link[0], client.shouldOverrideUrlLoading(webView, link[0]));
			started = shadowOf(activity).getNextStartedActivity();
			assertEquals(link[0], link[1], started.getAction());
			assertEquals(link[0], link[2], started.getDataString());
		}

		// about:blank after a link handed to another app hands it on again.
		assertTrue(client.shouldOverrideUrlLoading(webView, "about:blank"));
		assertEquals("vnd.youtube:abc", shadowOf(activity).getNextStartedActivity().getDataString());

		// Web links load in the page; an empty link loads nothing; about:blank then reloads the
		// last page.
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/"));
		assertTrue(client.shouldOverrideUrlLoading(webView, "about:blank"));
		assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(webView, ""));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void linksNoAppTakesShowTheirToast() {
		open();
		// From here every start throws ActivityNotFoundException, so each link ends in its toast.
		shadowOf(app).checkActivities(true);
		// Each row holds the link and its toast. A link to a screen the app lacks puts the whole
		// link in the message.
		String[][] links = {
			{ "andromo://Missing/page.html", "Failed to open andromo://Missing/page.html" },
			{ "tel:0812", app.getString(R.string.dialer_not_available) },
			{ "sms:0812", app.getString(R.string.no_app_found_to_open_url) },
			{ "mailto:a@example.com", app.getString(R.string.no_email_clients_configured) },
			{ "geo:0,0", app.getString(R.string.no_app_found_to_open_map_location) },
			{ "market://details?id=x", app.getString(R.string.no_app_found_to_open_market_link) },
			{ "vnd.youtube:abc", app.getString(R.string.no_app_found_to_open_url) },
		};
		for (String[] link : links) {
			assertTrue(link[0], client.shouldOverrideUrlLoading(webView, link[0]));
			assertEquals(link[0], link[1], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void loadErrorOfThePageOffersRetry() {
		open();
		String page = "https://example.com/page";
		// Records the page being loaded, so that errors can be told apart by their URL.
		client.onPageStarted(webView, page, null);
		// An error for another resource of the page changes nothing: the asset page stays loaded
		// and no dialog appears.
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", "https://example.com/image.png");
		assertEquals("file:///android_asset/" + name + "/index.html", shadowOf(webView).getLastLoadedUrl());
		assertNull(ShadowDialog.getLatestDialog());

		// An error for the page itself blanks the WebView and offers a retry dialog.
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", page);
		assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The positive button loads the failed page again once the looper runs the click.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(page, shadowOf(webView).getLastLoadedUrl());

		// While paused the page is blanked without a dialog.
		controller.pause();
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", page);
		assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
		// The latest dialog is still the first one, so no new dialog was made.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void refreshReloadsAndShowsLoading() throws Exception {
		open();
		// The menu is built on the next looper pass, which is when refreshItem gets its value.
		activity.invalidateOptionsMenu();
		ShadowLooper.idleMainLooper();
		// getDeclaredField finds only fields declared on the class itself, so each screen class
		// must declare refreshItem.
		MenuItem refresh = (MenuItem) screen.getDeclaredField("refreshItem").get(activity);

		activity.onOptionsItemSelected(refresh);
		// Refreshing an ordinary page calls the WebView's reload.
		assertEquals(1, shadowOf(webView).getReloadInvocations());

		client.onPageStarted(webView, "https://example.com/", null);
		// The item's action view shows loading: it is expanded while a page loads and collapsed
		// when the load ends.
		assertTrue(refresh.isActionViewExpanded());
		client.onPageFinished(webView, "https://example.com/");
		assertFalse(refresh.isActionViewExpanded());

		webView.loadUrl("about:blank");
		activity.onOptionsItemSelected(refresh);
		// With about:blank showing, refresh loads the last real page instead of reloading the
		// blank one.
		assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void backWalksThePageHistoryThenLeaves() {
		open();
		// With history present, back goes one page back and the screen stays open.
		shadowOf(webView).setCanGoBack(true);
		pressBack();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		shadowOf(webView).setCanGoBack(false);
		pressBack();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAfterTheRendererIsGoneLeaves() {
		open();
		shadowOf(webView).setCanGoBack(true);
		// True tells the WebView that the screen dealt with the lost renderer. Back then finishes
		// the screen even though history remains.
		assertTrue(client.onRenderProcessGone(webView, null));
		pressBack();
		assertTrue(activity.isFinishing());
	}

	private void pressBack() {
		// A full press, down then up, as the device sends it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void downloadGoesToAnAppElseTheBrowser() throws Exception {
		open();
		String url = "https://example.com/file.pdf";
		// The arguments are URL, user agent, content disposition, MIME type and length. With no
		// checks, the first intent, typed application/pdf, counts as started.
		shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/pdf", started.getType());

		shadowOf(app).checkActivities(true);
		// With checks on and only an https browser, no app takes the typed intent, so the download
		// falls back to viewing the bare URL.
		HomeAndAdsTest.addBrowser(app, "https");
		shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 1);
		started = shadowOf(activity).getNextStartedActivity();
		assertNull(started.getType());
		assertEquals(url, started.getDataString());
	}

	@Test
	public void locationPromptsAreDenied() {
		open();
		// Stays null until the callback runs; the callback's assertion fails on a second answer.
		final Boolean[] allowed = { null };
		GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
			public void invoke(String origin, boolean allow, boolean retain) {
				assertNull("answered once", allowed[0]);
				allowed[0] = allow;
			}
		};
		shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", callback);
		// The prompt is answered at once with a denial.
		assertEquals(Boolean.FALSE, allowed[0]);
		// A result with no prompt pending answers nothing.
		activity.onRequestPermissionsResult(1, new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION }, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(Boolean.FALSE, allowed[0]);
	}

	@Test
	public void upGoesToTheHomeScreen() {
		open();
		// Up is handled here and starts the home screen for both HTML screens.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Activity000.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
