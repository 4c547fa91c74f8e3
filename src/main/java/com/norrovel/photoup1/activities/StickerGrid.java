/*
 * Shows the stickers of the set whose index is SharedInfo.currentStickerSet, read as file names
 * from assets/stickers/<index>/, one new ImageView per cell. A tap returns RESULT_OK with the
 * tapped position as extra "item". The caller must set currentStickerSet before it starts this
 * screen.
 */
package com.norrovel.photoup1.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.norrovel.photoup1.R;
import com.norrovel.photoup1.utils.FileSystemManager;
import com.norrovel.photoup1.utils.SharedInfo;

import java.io.IOException;

/**
 * The stickers of the set at SharedInfo.currentStickerSet, from assets/stickers/<position>/. A tap
 * returns RESULT_OK with the sticker's index as extra "item".
 */
public class StickerGrid extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sticker_grid);

		final String folder = "stickers/" + SharedInfo.currentStickerSet;
		// If listing fails, this stays an empty array, so the grid shows no cells instead of the
		// adapter getting null.
		String[] stickers = new String[0];
		try {
			stickers = getAssets().list(folder);
		} catch (IOException e) {
			Log.e("StickerGrid", "no stickers in " + folder, e);
		}

		GridView grid = (GridView) findViewById(R.id.gridView);
		grid.setAdapter(new ArrayAdapter<String>(this, 0, stickers) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView sticker = new ImageView(getContext());
				// getItem gives a bare file name, so the folder is put in front of it to form the
				// asset path stickers/<index>/<name>.
				sticker.setImageDrawable(FileSystemManager.assetDrawable(getContext(), folder + "/" + getItem(position)));
				return sticker;
			}
		});
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent returnIntent = new Intent();
		// The position indexes the listed names, and the caller passes it on unchanged as its own
		// result.
		returnIntent.putExtra("item", position);
		setResult(RESULT_OK, returnIntent);
		finish();
	}
}
