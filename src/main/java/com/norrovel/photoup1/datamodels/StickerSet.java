/*
 * A mutable bean that the sticker list shows and that StickerShop sells from. Every field starts
 * as null, or 0 for id, until its setter runs, so the bundled sets in SharedInfo carry only a
 * title.
 */
package com.norrovel.photoup1.datamodels;

/**
 * A sticker set as the sticker list shows it. A set without a thumbnail path is free.
 */
public class StickerSet {

	/**
	 * A bought set is recorded as sticker_<id> in AppPreferences; for example, id 2 is stored as
	 * sticker_2.
	 */
	private int id;
	private String title;
	private String thumbPath;
	private String urlDownload;
	private String desc;
	/**
	 * Only an asset URL here gets a picture in StickerShop; any other value leaves the preview
	 * empty.
	 */
	private String preview;
	private String market_id;
	private String market_type;
	/**
	 * Shown as text exactly as stored, for example "$0.99"; nothing is parsed or formatted.
	 */
	private String price;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public String getUrlDownload() {
		return urlDownload;
	}

	public void setUrlDownload(String urlDownload) {
		this.urlDownload = urlDownload;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public String getMarket_id() {
		return market_id;
	}

	public void setMarket_id(String market_id) {
		this.market_id = market_id;
	}

	public String getMarket_type() {
		return market_type;
	}

	public void setMarket_type(String market_type) {
		this.market_type = market_type;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
