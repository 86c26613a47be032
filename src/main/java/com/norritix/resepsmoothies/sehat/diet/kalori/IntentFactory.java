/*
 * Normalises link URIs for intents and gives scheme-less links a default scheme for the browser.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

import android.net.Uri;

/**
 * Builds the URIs that the screens hand to other apps.
 */
public class IntentFactory {
	/**
	 * The URI an intent is to open, its scheme in lower case as intent filters match it. The
	 * number is passed by the callers and not used here.
	 */
	public static Uri normalize(Uri uri, int code) {
		return uri.normalizeScheme();
	}

	/**
	 * The address a browser opens; a link without a scheme is taken as http.
	 */
	public static Uri toBrowserUri(Uri uri) {
		if (uri.getScheme() == null) {
			return Uri.parse("http://" + uri.toString());
		}
		return uri.normalizeScheme();
	}
}
