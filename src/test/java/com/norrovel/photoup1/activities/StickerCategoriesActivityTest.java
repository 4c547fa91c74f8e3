/*
 * Checks StickerCategoriesActivity, StickerGrid and StickerShop together under Robolectric. Taps
 * on the list are read back as intents started for result, the started screens are built from
 * those intents, and their results are fed back with receiveResult. Store.purchase returns a
 * static flag, so unpaid() clears it after each test to keep one test's purchase from reaching the
 * next.
 */
package com.norrovel.photoup1.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrovel.photoup1.AppPreferences;
import com.norrovel.photoup1.InAppPreview;
import com.norrovel.photoup1.R;
import com.norrovel.photoup1.datamodels.StickerSet;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import billing.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickerCategoriesActivityTest {

	private ActivityController<StickerCategoriesActivity> controller;

	@After
	public void unpaid() {
		Store.setPaid(false);
	}

	private StickerCategoriesActivity open() {
		controller = Robolectric.buildActivity(StickerCategoriesActivity.class).setup();
		return controller.get();
	}

	private static ListAdapter sets(Activity activity) {
		return ((ListView) activity.findViewById(R.id.listView)).getAdapter();
	}

	private static List<String> titles(Activity activity) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < sets(activity).getCount(); i++) {
			// The adapter's items are the StickerSet objects themselves, so this yields titles in
			// merged list order.
			titles.add(((StickerSet) sets(activity).getItem(i)).getTitle());
		}
		return titles;
	}

	private static IntentForResult tap(Activity activity, int position) {
		((ListView) activity.findViewById(R.id.listView)).performItemClick(null, position, position);
		// The intent and its request code come back together, so tests can check the code the list
		// used.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void listsBundledSetsMergedByTitleWithTheJsonOnes() {
		StickerCategoriesActivity activity = open();
		// The three bundled sets come first, and a JSON set with a matching title is merged into
		// one of them, which is why Stamp 2 shows a price; Stamp Hearts is added after them.
		assertEquals(Arrays.asList("Stamp 1", "Stamp 2", "Stamp 3", "Stamp Hearts"), titles(activity));
		TextView price = (TextView) sets(activity).getView(1, null, null).findViewById(R.id.price);
		assertEquals("$0.99", price.getText().toString());
	}

	@Test
	public void samsungSetIsListedOnSamsungDevices() {
		// ShadowBuild sets Build.MANUFACTURER, which MarketHelper.isSamsung compares to samsung
		// ignoring case, so a fifth set appears.
		ShadowBuild.setManufacturer("samsung");
		assertEquals("Stamp Stars", titles(open()).get(4));
	}

	@Test
	public void freeSetOpensTheGridWhoseStickerGoesBackToTheCaller() {
		StickerCategoriesActivity activity = open();
		// Position 0 is free, so the tap opens StickerGrid directly.
		IntentForResult grid = tap(activity, 0);
		assertEquals(StickerGrid.class.getName(), grid.intent.getComponent().getClassName());
		StickerGrid stickers = Robolectric.buildActivity(StickerGrid.class, grid.intent).setup().get();
		GridView view = (GridView) stickers.findViewById(R.id.gridView);
		// The set's asset folder holds two stickers; tapping index 1 must return RESULT_OK with
		// item 1.
		assertEquals(2, view.getAdapter().getCount());
		view.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());

		// Given the grid's result, the list screen must finish with RESULT_OK and the same item,
		// 1.
		shadowOf(activity).receiveResult(grid.intent, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("item", -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void paidSetIsSoldOnlyWhenTheStorePaysThenOpensTheGrid() {
		StickerCategoriesActivity activity = open();
		// Position 1, Stamp 2, is paid and not yet bought, so the tap opens StickerShop with id 2
		// and request code 0x315.
		IntentForResult shop = tap(activity, 1);
		assertEquals(StickerShop.class.getName(), shop.intent.getComponent().getClassName());
		assertEquals(2, shop.intent.getIntExtra("id", 0));
		assertEquals(0x315, shop.requestCode);
		StickerShop screen = Robolectric.buildActivity(StickerShop.class, shop.intent).setup().get();
		assertEquals("$0.99", ((TextView) screen.findViewById(R.id.txtPrice)).getText().toString());

		// With the flag false, Store.purchase returns false: the shop shows a toast, records
		// nothing and stays open.
		screen.findViewById(R.id.btnBuy).performClick();
		assertEquals("The purchase did not go through", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertFalse(new AppPreferences(screen).getStickerBuy("2"));

		// After setPaid(true), a tap records sticker_2 and the shop finishes with RESULT_OK.
		Store.setPaid(true);
		screen.findViewById(R.id.btnBuy).performClick();
		assertTrue(new AppPreferences(screen).getStickerBuy("2"));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());

		// After the shop's result, the list still holds four sets, and the same row now opens the
		// grid because the purchase is recorded.
		shadowOf(activity).receiveResult(shop.intent, Activity.RESULT_OK, null);
		assertEquals(4, titles(activity).size());
		assertEquals(StickerGrid.class.getName(), tap(activity, 1).intent.getComponent().getClassName());
	}

	@Test
	public void newJsonSetIsSoldByItsOwnIdWithItsPreview() {
		// Row 3, Stamp Hearts from the JSON, is sold under its own id 12; a drawn preview shows
		// that its preview value is an asset URL.
		IntentForResult shop = tap(open(), 3);
		assertEquals(12, shop.intent.getIntExtra("id", 0));
		StickerShop screen = Robolectric.buildActivity(StickerShop.class, shop.intent).setup().get();
		assertNotNull(((ImageView) screen.findViewById(R.id.imgPreview)).getDrawable());
	}

	@Test
	public void closeReturnsCanceled() {
		StickerCategoriesActivity activity = open();
		activity.findViewById(R.id.btnClose).performClick();
		// Close must return RESULT_CANCELED, which is also what an activity returns when it never
		// sets a result.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void previewOpensOnceASecondAfterTheFirstResume() {
		StickerCategoriesActivity activity = open();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(InAppPreview.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// A second resume must not open the preview again.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
