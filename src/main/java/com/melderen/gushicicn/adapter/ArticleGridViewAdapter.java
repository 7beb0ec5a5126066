/*
 * Lays out a poem's text as a grid with one character per cell. The last row is padded with blank
 * cells, and ArticleGridViewActivity.COL_NUM gives the column count. A non-space cell is drawn on
 * the mizige background. Any cell that is not Chinese punctuation opens an external dictionary
 * activity with its character. If that activity cannot be started, a dialog offers to open the
 * dictionary's app-store page instead. Cell colours follow the day or night mode stored in
 * MySPEdit.
 */
package com.melderen.gushicicn.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melderen.gushicicn.R;
import com.melderen.gushicicn.db.MySPEdit;
import com.melderen.gushicicn.utils.CharUtil;

import static com.melderen.gushicicn.ArticleGridViewActivity.COL_NUM;

/**
 * Rows are inflated with a null parent, which this annotation keeps lint from flagging.
 */
@SuppressLint("InflateParams")
public class ArticleGridViewAdapter extends BaseAdapter {

	private Context context;
	
	private String poem;
	
	public ArticleGridViewAdapter(Context context, String poem) {
		this.context = context;
		this.poem = poem;
	}
	
	@Override
	public int getCount() {
		// Rounds the count up to a multiple of COL_NUM so the last row is full. For example, length
		// 14 gives 18 cells, length 12 gives 12, and an empty poem gives 0.
		return poem.length() % COL_NUM == 0 ? poem.length() : poem.length() + (COL_NUM - poem.length() % COL_NUM);
	}

	@Override
	public Object getItem(int position) {
		// Cells are told apart only by position, so no item object or id is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new cell stores its holder as the view tag; a recycled cell gets it back, which avoids
		// repeated findViewById calls.
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_article_gridview, null);
			viewHolder.wrapLayout2 = ((RelativeLayout)convertView.findViewById(R.id.wrapLayout2));
			viewHolder.articleText = (TextView) convertView.findViewById(R.id.articleText);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Padding positions lie past the end of poem, so charAt throws there and the catch blanks
		// the cell; with 14 characters, positions 14 to 17 take that path.
		try {
			final String zi = poem.charAt(position) + "";
			
			viewHolder.articleText.setText(zi);
			// Spaces get no grid background, and any other character sets one, so a recycled cell
			// never keeps the previous cell's background.
			if(zi.equals(" ")) {
				viewHolder.articleText.setBackgroundDrawable(null);
			} else {
				viewHolder.articleText.setBackgroundResource(R.drawable.mizige);
			}
			// Punctuation cells clear their listener so that a recycled view cannot keep the click
			// handler of the character it showed before.
			if(CharUtil.isChinesePunctuation(poem.charAt(position))) {
				viewHolder.wrapLayout2.setOnClickListener(null);
			} else {
				viewHolder.wrapLayout2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDict(zi);
					}
				});
			}
		} catch (Exception e) {
			// All three properties are reset here because the view may be a recycled cell that
			// last showed a character.
			viewHolder.articleText.setText("");
			viewHolder.articleText.setBackgroundDrawable(null);
			viewHolder.wrapLayout2.setOnClickListener(null);
		}
		
		// Colours are set on every bind because a recycled cell may have been drawn under the
		// other mode.
		if(MySPEdit.getInstance(context).getIsDayMode()) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.title_bg));
			viewHolder.articleText.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_color_black));
			viewHolder.articleText.setTextColor(context.getResources().getColor(R.color.blue_color));
		}
		return convertView;
	}
	
	/**
	 * Targets one activity by explicit package and class name and passes the character as the
	 * "bean" string extra; if startActivity throws, for example when that app is not installed,
	 * the install dialog is shown.
	 */
	private void showDict(String zi) {
		try {
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setClassName("com.melderen.zidiancn","com.melderen.zidiancn.DetailHanZiActivity");
			Bundle bundle = new Bundle();
			bundle.putString("bean", zi);
			it.putExtras(bundle);
			context.startActivity(it);
		} catch (Exception e) {
			showDownloadDictDialog();
		}
	}
	
	/**
	 * Only the positive button acts, by going to the store page; cancel and back just dismiss.
	 */
	private void showDownloadDictDialog() {
		new AlertDialog.Builder(context)
			.setTitle(R.string.hint)
			.setMessage(R.string.install_dict_hint)
			.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					goMarcketForDict();
				}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.setCancelable(true).show();
	}
	
	/**
	 * Opens the dictionary's page through a market: URI; if nothing can handle it, startActivity
	 * throws and toast_nomarket is shown instead of toast_txt.
	 */
	private void goMarcketForDict() {
		try{
           Uri uri = Uri.parse("market://details?id=com.melderen.zidiancn");  
           Intent it = new Intent(Intent.ACTION_VIEW, uri);  
           context.startActivity(it);
           Toast.makeText(context, R.string.toast_txt, Toast.LENGTH_SHORT).show();
        } catch(Exception e){
        		Toast.makeText(context, R.string.toast_nomarket, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }  
	}
	
	private static final class ViewHolder {
		private TextView articleText;
		private RelativeLayout wrapLayout2;
	}

}
