package com.norrovel.photoup1.datamodels;

import java.util.List;

/**
 * sticker_set.json: the sticker sets on offer.
 */
public class StickerItem {

	public List<StickerEntry> stickers;

	public List<StickerEntry> getStickers() {
		return stickers;
	}
}
