/*
 * Stand-in for the ad service's listener (com.google.android.gms.ads), which is not served here:
 * only the members the app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
