/*
 * Wraps the ad network's interstitial and tracks whether an ad has loaded and whether one is in
 * front. It reports load failures and closings to the base class through onFailed and onDismissed.
 * Each close starts loading the next ad, so one helper serves many shows.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import adnetwork.InterstitialAd;

/**
 * The app's interstitial over the ad network's. Making one also registers the audio player's
 * receiver with the local broadcast manager, once for the application.
 */
public class InterstitialHelper extends InterstitialHelperBase {
	private final int state;
	private final InterstitialAd ad;
	private boolean loaded;
	private boolean open;

	public InterstitialHelper(Context ctx) {
		Context app = ctx.getApplicationContext();
		// The receiver is registered only while the stored context differs from the application
		// context, so later helpers in the same application skip the registration.
		if (context != app) {
			context = app;
			localBroadcastManager = LocalBroadcastManager.getInstance(app);
			audioReceiver = new AudioServiceReceiver();
			localBroadcastManager.registerReceiver(audioReceiver, new IntentFilter(""));
		}
		// The timing setting is read once; getState returns it as one of the PendingActionTiming
		// values.
		state = app.getResources().getInteger(R.integer.interstitial_timing);
		
		ad = new InterstitialAd(new InterstitialAd.Listener() {
			public void onAdLoaded() {
				loaded = true;
			}

			public void onAdFailed() {
				onFailed();
			}

			public void onAdClosed() {
				open = false;
				onDismissed();
				// An interstitial shows once, so the next one is loaded.
				loadAd();
			}
		});
		loadAd();
	}

	@Override
	protected boolean showInterstitial(Activity activity) {
		// The audio player hands on its item while the ad is in front.
		awaitingItem = true;
		// A show that fails leaves open false, so canShow can allow a later attempt.
		open = ad.show(activity);
		return open;
	}

	@Override
	protected boolean isLoaded() {
		return loaded;
	}

	@Override
	protected int getState() {
		return state;
	}

	@Override
	protected boolean isOpen() {
		return open;
	}

	@Override
	protected boolean canShow() {
		return autoShow && loaded && !open;
	}

	@Override
	protected void loadAd() {
		ad.load();
	}
}
