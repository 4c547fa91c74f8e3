/*
 * Turns a list of Item rows into entry_row views; isSection decides whether a row is cast to
 * SectionItem or EntryItem, and also disables header rows so that only entries take taps.
 */
package com.norrovel.photoup1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrovel.photoup1.R;
import com.norrovel.photoup1.datamodels.EntryItem;
import com.norrovel.photoup1.datamodels.Item;
import com.norrovel.photoup1.datamodels.SectionItem;
import com.norrovel.photoup1.utils.FileSystemManager;

import java.util.ArrayList;

/**
 * Rows of the share list: a section shows its title and can't be tapped; an entry shows its
 * icon from assets and its title.
 */
public class EntryAdapter extends ArrayAdapter<Item> {

	public EntryAdapter(Context context, ArrayList<Item> items) {
		super(context, 0, items);
	}

	@Override
	public boolean isEnabled(int position) {
		// A ListView sends no clicks to a disabled row, so a header can never launch a target.
		return !getItem(position).isSection();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = LayoutInflater.from(getContext()).inflate(R.layout.entry_row, parent, false);
		TextView title = (TextView) row.findViewById(R.id.title);
		Item item = getItem(position);
		if (item.isSection()) {
			// The cast holds only because SectionItem is the one Item type whose isSection returns
			// true.
			title.setText(((SectionItem) item).title);
		} else {
			// The icon is read from the asset at thumb; if that asset can't be read, assetDrawable
			// returns null and the icon stays blank.
			EntryItem entry = (EntryItem) item;
			title.setText(entry.title);
			((ImageView) row.findViewById(R.id.icon)).setImageDrawable(FileSystemManager.assetDrawable(getContext(), entry.thumb));
		}
		return row;
	}
}
