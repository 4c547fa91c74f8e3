/*
 * Holds one sticker set, with public fields and getters named as in the JSON; an id that is never
 * assigned keeps Java's default of 0.
 */
package com.norrovel.photoup1.datamodels;

/**
 * One sticker set of sticker_set.json.
 */
public class StickerEntry {

	public int id;
	public String title;
	public String thumbnail;
	public String uri;
	public String desc;
	public String preview;
	public String market_id;
	public String market_type;
	public String price;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getUri() {
		return uri;
	}

	public String getDesc() {
		return desc;
	}

	public String getPreview() {
		return preview;
	}

	public String getMarket_id() {
		return market_id;
	}

	public String getMarket_type() {
		return market_type;
	}

	public String getPrice() {
		return price;
	}
}
