package com.norrovel.photoup1.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileSystemManager {

	/**
	 * Copies src to dst, replacing dst. A failure is only logged.
	 */
	public static void copyfile(String src, String dst) {
		try {
			Files.copy(new File(src).toPath(), new File(dst).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			Log.e("FileSystemManager", "copy failed: " + src, e);
		}
	}

	/**
	 * A picture from assets, named by its path there or as file:///android_asset/<path>; null,
	 * and logged, when it can't be read.
	 */
	public static Drawable assetDrawable(Context context, String path) {
		try (InputStream in = context.getAssets().open(path.replace("file:///android_asset/", ""))) {
			return Drawable.createFromStream(in, null);
		} catch (IOException e) {
			Log.e("FileSystemManager", "no asset: " + path, e);
			return null;
		}
	}
}
