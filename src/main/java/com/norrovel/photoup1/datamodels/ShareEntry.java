/*
 * Holds a share target's title, icon path and package name as public fields, each with a matching
 * getter.
 */
package com.norrovel.photoup1.datamodels;

/**
 * One target app of share.json.
 */
public class ShareEntry {

	public String title;
	public String thumb_path;
	public String packageName;

	public String getTitle() {
		return title;
	}

	public String getThumb_path() {
		return thumb_path;
	}

	public String getPackageName() {
		return packageName;
	}
}
