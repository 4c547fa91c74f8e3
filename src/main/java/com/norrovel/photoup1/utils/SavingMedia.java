package com.norrovel.photoup1.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SavingMedia {

	/**
	 * The path of a new picture, named by the time it is asked for.
	 */
	public static String getOutputMediaPath() {
		String stamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"IMG_" + stamp + ".jpg").getPath();
	}
}
