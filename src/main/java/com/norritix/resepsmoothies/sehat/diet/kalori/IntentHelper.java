/*
 * Builds and starts view intents for the screens' links. Internal links resolve to a class in the
 * app's own package. Store links fall back from the store address to the web address and then to a
 * toast. The store flags pick which store's path or address is built. A call starts at most one
 * activity.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens internal links, messages, the browser and store links.
 */
public class IntentHelper {
	// This build links to Google Play.
	private static final boolean AMAZON_STORE = false;
	private static final String ALTERNATIVE_STORE_URL = "";

	/**
	 * Opens the screen that an internal link names (andromo://ScreenClass/page.html) with the
	 * link's page as its NAVIGATION_PAGE extra. False when this app has no such screen.
	 */
	public static boolean openInternalLink(Activity activity, Uri uri) {
		if (uri.getHost() == null) {
			return false;
		}
		Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + uri.getHost());
		String page = uri.getPath();
		intent.putExtra(activity.getPackageName() + ".NAVIGATION_PAGE", page != null ? page : "");
		try {
			activity.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * sms links are viewed, smsto links are sent to.
	 */
	public static Intent createMessageIntent(Uri uri, String scheme) {
		return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
	}

	public static void openInBrowser(Context context, String url) {
		// An ActivityNotFoundException from startActivity is not caught here and reaches the
		// caller.
		context.startActivity(newViewIntent(context, url));
	}

	/**
	 * Tries the store's own address first, then the web address; a toast tells when neither opens.
	 */
	public static void openMarketLink(Context context, String marketUrl, String webUrl) {
		try {
			context.startActivity(newViewIntent(context, marketUrl));
		} catch (ActivityNotFoundException e) {
			try {
				context.startActivity(newViewIntent(context, webUrl));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static boolean useAmazonStore() {
		return AMAZON_STORE;
	}

	public static boolean useAlternativeStore() {
		// True only when the build is not for Amazon and an alternative store URL is set.
		return !AMAZON_STORE && ALTERNATIVE_STORE_URL.length() > 0;
	}

	/**
	 * The Amazon path of a details?id= sublink; empty when the sublink names no app.
	 */
	public static String getAmazonAppPath(String sublink) {
		// For example, "details?id=com.a.b" gives "android?p=com.a.b"; any other sublink gives the
		// empty string.
		return sublink.startsWith("details?id=") ? "android?p=" + sublink.substring("details?id=".length()) : "";
	}

	/**
	 * The alternative store's address for an app, taken from the id in a details?id= sublink.
	 */
	public static String getAlternativeStoreUrl(Context context, String sublink) {
		// A sublink without an app id falls back to this app's own package name. The address is
		// the store URL with the id appended, or empty when no store URL is set.
		String id = sublink.startsWith("details?id=") ? sublink.substring("details?id=".length()) : context.getPackageName();
		return ALTERNATIVE_STORE_URL.length() > 0 ? ALTERNATIVE_STORE_URL + id : "";
	}

	private static Intent newViewIntent(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// A context that is not an activity can start one only in a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}
