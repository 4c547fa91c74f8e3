/*
 * Stand-in for the Facebook and Twitter services, which can't be had here. A post is kept, as a
 * copy of the photo and a text file of the message, in a folder named for the network under the
 * app's files, and the post is answered as done.
 */
package social;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SocialService {

	/**
	 * Posts the photo at imgPath with message to network; false when the post can't be kept.
	 */
	public static boolean post(Context context, String network, String imgPath, String message) {
		File dir = new File(context.getFilesDir(), network);
		String name = Long.toString(System.currentTimeMillis());
		try {
			Files.createDirectories(dir.toPath());
			Files.copy(new File(imgPath).toPath(), new File(dir, name + ".jpg").toPath());
			Files.write(new File(dir, name + ".txt").toPath(), message.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
