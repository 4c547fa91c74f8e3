package com.norrovel.photoup1.helper;

import android.os.Build;

public class MarketHelper {

	/**
	 * True on a device made by Samsung, whose own store sells the sets of market_type "samsung".
	 */
	public static boolean isSamsung() {
		return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
