package com.norrovel.photoup1.datamodels;

/**
 * A share target: its title, its icon's path and, for a target app, its package name.
 */
public class EntryItem implements Item {

	public final String title;
	public final String thumb;
	public final String packagename;

	public EntryItem(String title, String thumb) {
		this(title, thumb, null);
	}

	public EntryItem(String title, String thumb, String packagename) {
		this.title = title;
		this.thumb = thumb;
		this.packagename = packagename;
	}

	@Override
	public boolean isSection() {
		return false;
	}
}
