/*
 * Adds a banner to a screen's layout, loads it and remembers that screen, so resumeAds can ask it
 * to load its banner again through onDelayedAdLoad. resumeAds does nothing until loadBanner has
 * run at least once.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

import android.widget.LinearLayout;

import com.norritix.resepsmoothies.sehat.diet.kalori.ads.AdPlacement;

import java.lang.ref.WeakReference;

import adnetwork.BannerView;

/**
 * Puts the ad network's banner into a screen, and loads it again when ads resume.
 */
public class AdBanner {
	// The screen that showed the last banner; weak, so a closed screen is not kept.
	private static WeakReference<AndromoActivity> lastActivity = new WeakReference<AndromoActivity>(null);

	/**
	 * Each placement holds one banner: a second call loads the one already there.
	 */
	public static void loadBanner(AndromoActivity activity, LinearLayout layout, AdPlacement placement) {
		// The placement is the view tag, so this lookup finds a banner that an earlier call added.
		BannerView banner = layout.findViewWithTag(placement);
		if (banner == null) {
			banner = new BannerView(activity);
			banner.setTag(placement);
			layout.addView(banner);
		}
		banner.load();
		lastActivity = new WeakReference<AndromoActivity>(activity);
	}

	public static void resumeAds() {
		AndromoActivity activity = lastActivity.get();
		// Nothing happens when the screen has been collected or is closing.
		if (activity != null && !activity.isFinishing()) {
			activity.onDelayedAdLoad();
		}
	}
}
