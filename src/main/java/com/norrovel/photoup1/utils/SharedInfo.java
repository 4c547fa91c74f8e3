package com.norrovel.photoup1.utils;

import com.norrovel.photoup1.datamodels.StickerSet;

import java.util.ArrayList;

/**
 * State shared by the sticker screens: the bundled sets and the one last tapped.
 */
public class SharedInfo {

	/** The bundled sets "Stamp 1" to "Stamp 3"; their stickers are in assets/stickers/<position>/. */
	public static ArrayList<StickerSet> stickerSets = new ArrayList<StickerSet>();

	public static int currentStickerSet;

	static {
		for (int i = 1; i <= 3; i++) {
			StickerSet set = new StickerSet();
			set.setTitle("Stamp " + i);
			stickerSets.add(set);
		}
	}
}
