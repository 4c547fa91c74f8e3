package com.norrovel.photoup1.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrovel.photoup1.AppPreferences;
import com.norrovel.photoup1.R;
import com.norrovel.photoup1.utils.FileSystemManager;

import billing.Store;

/**
 * Sells one sticker set, given by the extras of StickerCategoriesActivity. A paid purchase is
 * recorded under extra "id" and returns RESULT_OK.
 */
public class StickerShop extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sticker_shop);

		final Bundle b = getIntent().getExtras();
		((TextView) findViewById(R.id.txtTitle)).setText(b.getString("title"));
		((TextView) findViewById(R.id.txtDesc)).setText(b.getString("desc"));
		((TextView) findViewById(R.id.txtPrice)).setText(b.getString("price"));
		// a bundled set's preview is "itemofapp": it has no picture
		if (b.getString("preview").startsWith("file:///android_asset/")) {
			((ImageView) findViewById(R.id.imgPreview)).setImageDrawable(FileSystemManager.assetDrawable(this, b.getString("preview")));
		}

		findViewById(R.id.btnBuy).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Store.purchase(b.getString("market_type"), b.getString("market_id"))) {
					new AppPreferences(StickerShop.this).setStickerBuy(Integer.toString(b.getInt("id")));
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(StickerShop.this, "The purchase did not go through", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
