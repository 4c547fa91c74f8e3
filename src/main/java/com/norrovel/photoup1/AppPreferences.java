package com.norrovel.photoup1;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and records, kept in SharedPreferences.
 */
public class AppPreferences {

	private SharedPreferences prefs;

	public AppPreferences(Context context) {
		prefs = context.getSharedPreferences("PhotoUp", Context.MODE_PRIVATE);
	}

	public boolean isShowAds() {
		return prefs.getBoolean("showAds", true);
	}

	/**
	 * True the first time it is called for a screen, which is then recorded; false after.
	 */
	public boolean setStatusShowAppPreview(String screen) {
		if (prefs.getBoolean("preview_" + screen, false)) {
			return false;
		}
		prefs.edit().putBoolean("preview_" + screen, true).apply();
		return true;
	}

	public boolean getStickerBuy(String id) {
		return prefs.getBoolean("sticker_" + id, false);
	}

	public void setStickerBuy(String id) {
		prefs.edit().putBoolean("sticker_" + id, true).apply();
	}
}
