/*
 * Codes for four moments: before the ad shows, after it shows, when it closes, or when it closes
 * or fails.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

/**
 * When InterstitialHelperBase runs its pending action, as getState() returns it.
 */
public class PendingActionTiming {
	public static final int BEFORE_SHOW = 0;
	public static final int AFTER_SHOW = 1;
	public static final int ON_DISMISS = 2;
	public static final int ON_DISMISS_OR_FAILURE = 3;
}
