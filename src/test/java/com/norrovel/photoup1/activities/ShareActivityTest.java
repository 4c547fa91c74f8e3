/*
 * Checks ShareActivity from outside under Robolectric. Each test opens it through open(), which
 * passes photo() as extra imgPath and keeps the controller for later lifecycle steps. It then taps
 * list rows with tap() and inspects the next started intent, toasts, dialogs and files. The list
 * must hold six fixed entries, then a header at position 6, then two targets from share.json. The
 * screen works on a copy of the photo at photoUpPath, which is kept only after a Gallery save.
 */
package com.norrovel.photoup1.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;
import com.norrovel.photoup1.InAppPreview;
import com.norrovel.photoup1.R;
import com.norrovel.photoup1.Social.FB.FacebookShareActivity;
import com.norrovel.photoup1.Social.tw.TwitterActivity;
import com.norrovel.photoup1.datamodels.EntryItem;
import com.norrovel.photoup1.datamodels.SectionItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	/** A real JPEG where a caller would keep it; returns its path. */
	public static String photo() throws Exception {
		// The file is rewritten on every call, so each test starts from the same 8 by 8 picture in
		// the cache directory.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	private ActivityController<ShareActivity> controller;

	private ShareActivity open() throws Exception {
		// setup runs create, start and resume, so the screen is already visible and its one-second
		// preview timer is running.
		controller = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("imgPath", photo())).setup();
		return controller.get();
	}

	private Intent tap(ShareActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listShare);
		// performItemClick needs a row view, so the adapter builds one; the position doubles as
		// the row id. getNextStartedActivity removes each intent it returns, so null means the tap
		// started nothing new.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensWithCopyAndListsFixedThenJsonTargets() throws Exception {
		ShareActivity activity = open();
		File copy = new File(activity.photoUpPath);
		// The copy must sit in a PhotoUp folder at the root of external storage and have the same
		// length as the source file.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoUp"), copy.getParentFile());
		assertEquals(new File(photo()).length(), copy.length());
		// Other tests tap rows by these indexes: 0 Gallery, 1 Mail, 2 Instagram, 3 Facebook, 4
		// Twitter, 5 More.
		String[] titles = {"Gallery", "Mail", "Instagram", "Facebook", "Twitter", "More"};
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((EntryItem) activity.items.get(i)).title);
		}
		assertEquals("Send to PhotoUp", ((SectionItem) activity.items.get(6)).title);
		// Nine rows: six entries, the header at 6, and two share.json targets, of which the one at
		// 7 is not installed here.
		assertEquals(9, ((ListView) activity.findViewById(R.id.listShare)).getAdapter().getCount());
		assertFalse(((ListView) activity.findViewById(R.id.listShare)).getAdapter().isEnabled(6));
	}

	@Test
	public void withoutImagePathItCloses() {
		// With no imgPath extra, the screen must finish during setup.
		assertTrue(Robolectric.buildActivity(ShareActivity.class).setup().get().isFinishing());
	}

	@Test
	public void galleryKeepsTheCopyAndClosingWithoutItDeletesIt() throws Exception {
		ShareActivity activity = open();
		File saved = new File(activity.photoUpPath);
		tap(activity, 0);
		// Idling the main looper lets work posted by the tap run before the media scan and the
		// toast are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
		assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
		// Destroying the screen after a Gallery save must keep the copy; the second round, with no
		// save, expects destroy to remove it.
		controller.pause().stop().destroy();
		assertTrue(saved.exists());

		activity = open();
		File dropped = new File(activity.photoUpPath);
		controller.pause().stop().destroy();
		assertFalse(dropped.exists());
	}

	@Test
	public void mailAndMoreOpenChoosersWithThePhoto() throws Exception {
		ShareActivity activity = open();
		Uri photo = Uri.fromFile(new File(activity.photoUpPath));
		Intent mail = tap(activity, 1);
		// Mail is a chooser wrapping a send intent; the inner intent must carry the email_header
		// subject and the copy's file Uri in EXTRA_STREAM.
		assertEquals("Send mail...", mail.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.email_header), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(photo, send.getParcelableExtra(Intent.EXTRA_STREAM));
		// More is also a chooser, and it carries the same file Uri.
		Intent more = tap(activity, 5);
		assertEquals("Share More", more.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(photo, ((Intent) more.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void installedTargetGetsThePhotoAndMissingOneOffersDownload() throws Exception {
		ShareActivity activity = open();
		PackageInfo instagram = new PackageInfo();
		instagram.packageName = "com.instagram.android";
		// Registering the package makes Instagram count as installed, so the tap must send
		// ACTION_SEND straight to that package.
		shadowOf(activity.getPackageManager()).installPackage(instagram);
		Intent send = tap(activity, 2);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.instagram.android", send.getPackage());

		// Row 7 names a package that is not installed. The tap starts nothing and shows an App Not
		// Found dialog, and the dialog's positive button opens a market search by that package
		// name.
		assertNull(tap(activity, 7));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("App Not Found", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("market://search?q=pname:com.example.photoup.frames"),
				shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void facebookAppGetsThePhotoElseTheInAppScreensOpen() throws Exception {
		ShareActivity activity = open();
		// When no Facebook app can take the photo, the Twitter and Facebook rows open the in-app
		// screens, and Facebook's screen gets the copy's path as imgPath.
		assertEquals(TwitterActivity.class.getName(), tap(activity, 4).getComponent().getClassName());
		Intent inApp = tap(activity, 3);
		assertEquals(FacebookShareActivity.class.getName(), inApp.getComponent().getClassName());
		assertEquals(activity.photoUpPath, inApp.getStringExtra("imgPath"));

		ResolveInfo facebook = new ResolveInfo();
		facebook.activityInfo = new ActivityInfo();
		facebook.activityInfo.name = "com.facebook.katana.ShareActivity";
		facebook.activityInfo.applicationInfo = new ApplicationInfo();
		facebook.activityInfo.applicationInfo.packageName = "com.facebook.katana";
		// Once an image/jpeg ACTION_SEND resolves to a com.facebook.katana activity, the same row
		// must launch that activity directly.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), facebook);
		assertEquals("com.facebook.katana.ShareActivity", tap(activity, 3).getComponent().getClassName());
	}

	@Test
	public void closeClosesTheScreen() throws Exception {
		ShareActivity activity = open();
		activity.findViewById(R.id.btnClose).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void interstitialUsesTheAdUnitIdOfTheResources() throws Exception {
		ShareActivity activity = open();
		// mInterstitialAd is private, so reflection reads it; its ad unit id must equal the ads_id
		// string resource.
		InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitialAd");
		assertEquals(activity.getString(R.string.ads_id), ad.getAdUnitId());
	}

	@Test
	public void previewOpensOnceASecondAfterTheFirstResume() throws Exception {
		ShareActivity activity = open();
		// Resuming starts nothing at once; the preview waits for one second of looper time.
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(InAppPreview.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The preview must enter with the slide_in_up animation.
		assertEquals(R.anim.slide_in_up, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		// A later resume of the same screen must start nothing, because the preview is shown only
		// once.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
