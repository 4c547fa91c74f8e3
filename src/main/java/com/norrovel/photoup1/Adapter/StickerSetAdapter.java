/*
 * Shows each StickerSet as a sticker_set_row with its title and its price text, for example
 * "$0.99" for the second bundled set.
 */
package com.norrovel.photoup1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norrovel.photoup1.R;
import com.norrovel.photoup1.datamodels.StickerSet;

import java.util.ArrayList;

/**
 * Rows of the sticker set list: the set's title and its price.
 */
public class StickerSetAdapter extends ArrayAdapter<StickerSet> {

	public StickerSetAdapter(Context context, ArrayList<StickerSet> sets) {
		super(context, 0, sets);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with attachToRoot false is required, because an AdapterView throws if it is
		// asked to add a child itself.
		View row = LayoutInflater.from(getContext()).inflate(R.layout.sticker_set_row, parent, false);
		((TextView) row.findViewById(R.id.title)).setText(getItem(position).getTitle());
		((TextView) row.findViewById(R.id.price)).setText(getItem(position).getPrice());
		return row;
	}
}
