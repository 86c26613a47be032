/*
 * Small static checks and conversions on link URIs and URL strings, each independent of the
 * others.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Tells the kinds of links apart and formats them for toasts.
 */
public class UrlUtils {
	private static final String ASSET_PREFIX = "file:///android_asset/";

	/**
	 * An internal link opens a screen of this app: andromo://ScreenClass/page.html.
	 */
	public static boolean isInternalLink(Uri uri) {
		// The scheme is compared as written and is case-sensitive.
		return "andromo".equals(uri.getScheme());
	}

	/**
	 * The number of a tel link without separators, encoded so that '#' and '*' reach the dialer.
	 */
	public static Uri toDialUri(Uri uri) {
		// For example, tel:0812-3456 strips to 08123456, giving tel:08123456.
		return Uri.fromParts("tel", PhoneNumberUtils.stripSeparators(uri.getSchemeSpecificPart()), null);
	}

	public static boolean isLocalUrl(Uri uri) {
		// This covers bundled asset pages too, since they use the file scheme.
		return "file".equals(uri.getScheme());
	}

	public static String getDisplayUrl(Uri uri) {
		// Percent escapes are decoded for reading, so %20 shows as a space.
		return Uri.decode(uri.toString());
	}

	/**
	 * A page bundled with the app is shown by its path inside the assets.
	 */
	public static String formatForDisplay(String url) {
		return url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url;
	}
}
