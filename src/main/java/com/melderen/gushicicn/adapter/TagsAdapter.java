/*
 * Backs a list of tag strings: each row shows one tag, colored for the current day or night mode.
 */
package com.melderen.gushicicn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderen.gushicicn.R;
import com.melderen.gushicicn.db.MySPEdit;

import java.util.ArrayList;

/**
 * One row a tag, in the search screen's list.
 */
@SuppressLint("InflateParams")
public class TagsAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<String> list;

	public TagsAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when none is passed in to reuse. The text and color below are
		// set on every call, so a reused row shows the new tag, not its old one.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tag, null);
		}
		TextView tagText = (TextView) convertView.findViewById(R.id.tagText);
		tagText.setText(list.get(position));
		// The mode is read for each row, so a mode change shows up as rows are redrawn.
		if(MySPEdit.getInstance(context).getIsDayMode()) {
			tagText.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			tagText.setTextColor(context.getResources().getColor(R.color.gray_text_color));
		}
		return convertView;
	}

}
