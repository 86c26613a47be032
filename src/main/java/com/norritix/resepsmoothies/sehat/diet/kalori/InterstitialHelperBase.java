/*
 * Runs a caller-supplied action at one of several points in an interstitial ad's life, chosen by
 * the subclass through getState(): before showing, after showing, on dismissal, or on dismissal or
 * failure. showWithCallback stores the action and may run it at once. Subclasses call onDismissed
 * and onFailed from their ad callbacks to run it later. Whenever the action runs from
 * showWithCallback, and on every dismissal or failure, banner ads are resumed. The static audio
 * fields are filled in by AudioServiceReceiver.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
	private Runnable pendingAction;
	boolean autoShow = true;
	protected abstract boolean showInterstitial(Activity activity);

	static AudioItem currentItem;
	static boolean awaitingItem;
	
	
	static AudioServiceReceiver audioReceiver;
	static Context context;
	static LocalBroadcastManager localBroadcastManager;
	
	/**
	 * Clearing before the run means each stored action runs at most once across all the hooks,
	 * and an action stored while it runs is kept.
	 */
	private void runPendingAction() {
		if (pendingAction != null) {
			Runnable action = pendingAction;
			pendingAction = null;
			action.run();
		}
	}

	public String getName() {
		return "developer_forgot_about_this_one";
	}

	
	// Returns true if ad can be shown, but may still be unavailable to show
	public final boolean showWithCallback(Runnable pendingAction) {
		// Replaces any action still waiting from an earlier call.
		this.pendingAction = pendingAction;

		if (getState() == PendingActionTiming.BEFORE_SHOW) {
			runPendingAction();
			AdBanner.resumeAds();
		}
		
		boolean result = canShow();
		
		// When canShow() is false no dismissal will come, so the action runs now. With BEFORE_SHOW
		// it has already run and been cleared, so this second call does nothing.
		if (!result || getState() == PendingActionTiming.AFTER_SHOW) {
			runPendingAction();
			AdBanner.resumeAds();
		}

		return result;
	}

	protected abstract boolean isLoaded();
	
	protected abstract int getState();
	protected abstract boolean isOpen();
	protected abstract boolean canShow();
	protected abstract void loadAd();

	protected final void onDismissed() {
    	if (getState() == PendingActionTiming.ON_DISMISS || getState() == PendingActionTiming.ON_DISMISS_OR_FAILURE) {
    		runPendingAction();
    	}

    	AdBanner.resumeAds();
	}


	protected final void onFailed() {
    	if (getState() == PendingActionTiming.ON_DISMISS_OR_FAILURE) {
    		runPendingAction();
    	}

		AdBanner.resumeAds();
	}
	
	

	/**
	 * Only while awaitingItem is set does a Paused broadcast store its parcelable item. The flag
	 * is then cleared so later broadcasts do not replace the stored item.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver{
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	if (intent != null && "".equals(intent.getAction())) {
	    		String stateName = intent.getStringExtra("");
	    		switch (AudioService.State.valueOf(stateName)) {
				case Paused:
					if (awaitingItem) {
						currentItem = intent.getParcelableExtra("");
						awaitingItem = false;
					}
					break;
	    		}
	    	}
	    }
	}
}
