/*
 * Runs each in-app share screen under Robolectric. It starts the screen with a JPEG as extra
 * imgPath, types a message, taps Post, and then checks what was written under filesDir/<network>.
 * Both screens must leave exactly two files there and then finish.
 */
package com.norrovel.photoup1.Social;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norrovel.photoup1.R;
import com.norrovel.photoup1.Social.FB.FacebookShareActivity;
import com.norrovel.photoup1.Social.tw.TwitterActivity;
import com.norrovel.photoup1.activities.ShareActivityTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialShareTest {

	private void postsAndCloses(Class<? extends Activity> screen, String network) throws Exception {
		String photo = ShareActivityTest.photo();
		Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("imgPath", photo)).setup().get();
		((EditText) activity.findViewById(R.id.txtMessage)).setText("Hello");
		activity.findViewById(R.id.btnPost).performClick();

		// listFiles returns null when the folder doesn't exist, so a screen that wrote nothing
		// fails at the sort.
		File[] kept = new File(activity.getFilesDir(), network).listFiles();
		Arrays.sort(kept);
		assertEquals(2, kept.length);
		// After sorting by path, the first file must be a byte-for-byte copy of the photo and the
		// second must hold the message as UTF-8.
		assertArrayEquals(Files.readAllBytes(new File(photo).toPath()), Files.readAllBytes(kept[0].toPath()));
		assertEquals("Hello", new String(Files.readAllBytes(kept[1].toPath()), "UTF-8"));
		// FacebookShareActivity calls finish only when SocialService.post returned true, so this
		// also proves the post succeeded.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void facebookScreenPostsThePhotoAndCloses() throws Exception {
		postsAndCloses(FacebookShareActivity.class, "Facebook");
	}

	@Test
	public void twitterScreenPostsThePhotoAndCloses() throws Exception {
		// TwitterActivity changes nothing but network, so the same flow must write under Twitter
		// instead.
		postsAndCloses(TwitterActivity.class, "Twitter");
	}
}
