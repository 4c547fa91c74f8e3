/*
 * Stand-in for the ad service's full-screen ad (com.google.android.gms.ads), which is not served
 * here: loadAd tells the listener the ad loaded at once; show() shows nothing and tells it the ad
 * closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		listener.onAdLoaded();
	}

	public void show() {
		listener.onAdClosed();
	}
}
