/*
 * Each placement value doubles as the banner view's tag in AdBanner, one banner per value.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori.ads;

/**
 * Where on a screen a banner is placed.
 */
public enum AdPlacement {
	CONTENT
}
