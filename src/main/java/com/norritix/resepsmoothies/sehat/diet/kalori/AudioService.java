/*
 * Defines a single player state, Paused, as an enum nested in AudioService.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

/**
 * The audio player's states, as its broadcasts name them.
 */
public class AudioService {
	public enum State {
		Paused
	}
}
