package com.norrovel.photoup1.datamodels;

/**
 * A header row of the share list.
 */
public class SectionItem implements Item {

	public final String title;

	public SectionItem(String title) {
		this.title = title;
	}

	@Override
	public boolean isSection() {
		return true;
	}
}
