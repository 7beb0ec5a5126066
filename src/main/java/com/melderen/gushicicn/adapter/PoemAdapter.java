/*
 * Binds PoemBean entries into list rows. Each row shows the title, "dynasty/author", the poem text
 * and one status icon. A collected poem shows only the collect icon. Otherwise the read icon
 * appears when the poem has been read. refreshData swaps in a new list and triggers a rebind.
 * Title and text colours follow the day or night mode stored in MySPEdit.
 */
package com.melderen.gushicicn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderen.gushicicn.R;
import com.melderen.gushicicn.bean.PoemBean;
import com.melderen.gushicicn.db.MySPEdit;

import java.util.List;

/**
 * Rows are inflated with a null parent, which this annotation keeps lint from flagging.
 */
@SuppressLint("InflateParams")
public class PoemAdapter extends BaseAdapter {

	private Context context;
	
	private List<PoemBean> list;
	
	public PoemAdapter(Context context, List<PoemBean> list) {
		this.context = context;
		// The list is held by reference, so the caller's changes to its items, such as setRead,
		// appear the next time a row is bound.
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
		// The row position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_poem_list, null);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.titleText);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			viewHolder.poemText = (TextView) convertView.findViewById(R.id.poemText);
			viewHolder.isReadImage = (ImageView) convertView.findViewById(R.id.isReadImage);
			viewHolder.isCollectImage = (ImageView) convertView.findViewById(R.id.isCollectImage);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PoemBean bean = list.get(position);
		viewHolder.titleText.setText(bean.getTitle());
		// With no author the name line becomes INVISIBLE rather than GONE, so the row keeps its
		// height and layout.
		if(!TextUtils.isEmpty(bean.getZuozhe())) {
			// Dynasty X and author Y show as "X/Y".
			viewHolder.nameText.setText(bean.getChaodai() + "/" + bean.getZuozhe());
			viewHolder.nameText.setVisibility(View.VISIBLE);
		} else {
			viewHolder.nameText.setVisibility(View.INVISIBLE);
		}
		
		viewHolder.poemText.setText(bean.getGushi());
		
		// A collected row hides the read icon even if the poem was read; every branch sets both
		// icons because rows are recycled.
		if("1".equals(bean.getReserved())) {  // 已收藏
			viewHolder.isCollectImage.setVisibility(View.VISIBLE);
			viewHolder.isReadImage.setVisibility(View.GONE);
		} else {
			viewHolder.isCollectImage.setVisibility(View.GONE);
			if(bean.isRead()) {
				viewHolder.isReadImage.setVisibility(View.VISIBLE);
			} else {
				viewHolder.isReadImage.setVisibility(View.GONE);
			}
		}
		
		// Colours are set on every bind so that a recycled row matches the current mode.
		if(MySPEdit.getInstance(context).getIsDayMode()) {
			viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.poemText.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.gray_text_color));
			viewHolder.poemText.setTextColor(context.getResources().getColor(R.color.gray_text_color));
		}
		
		return convertView;
	}

	/**
	 * Replaces the reference rather than copying items, then makes the ListView rebind its visible
	 * rows.
	 */
	public void refreshData(List<PoemBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	private static final class ViewHolder {
		private TextView titleText, nameText, poemText; 
		private ImageView isReadImage, isCollectImage;
	}

}
