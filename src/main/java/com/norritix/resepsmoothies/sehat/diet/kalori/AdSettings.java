/*
 * Reads the ad layout mode from the integer resource ad_layout_mode and passes it through
 * unchanged.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

import android.content.Context;

/**
 * The app's ad settings, kept as resources.
 */
public class AdSettings {
	public static int getLayoutMode(Context context) {
		return context.getResources().getInteger(R.integer.ad_layout_mode);
	}
}
