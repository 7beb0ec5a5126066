/*
 * Offers a free-text poem search and a list of tags read from the app's assets. A search trims the
 * input, ignores it when empty, and queries DBManager. Only when the query returns at least one
 * poem does it open SearchResultActivity, passing just the search key. Tapping a tag opens
 * TagsActivity with that tag's text, and the background follows the day or night setting on each
 * resume.
 */
package com.melderen.gushicicn;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.gushicicn.adapter.TagsAdapter;
import com.melderen.gushicicn.bean.PoemBean;
import com.melderen.gushicicn.db.DBManager;
import com.melderen.gushicicn.db.MySPEdit;
import com.melderen.gushicicn.utils.AssertFileManage;
import com.melderen.gushicicn.utils.ToastAdListener;

import java.util.ArrayList;

public class SearchActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listView;
	private ArrayList<String> list;
	private TagsAdapter adapter;
	private EditText editText1;
	private AdView mAdView;
	private RelativeLayout wrapLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Kept in a field because onItemClick looks up the tapped tag by its position in this
		// list.
		list = AssertFileManage.getTags(this);

		ImageButton btn_fast_search = (ImageButton) findViewById(R.id.btn_fast_search);
		btn_fast_search.setOnClickListener(this);
		editText1 = (EditText) findViewById(R.id.editText1);
		// Any editor action, including the keyboard's done key, takes the same path as tapping the
		// search button; returning false leaves the default action handling in place.
		editText1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// 软键盘点击完成时被调用
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				btn_fast_search.performClick();
				return false;
			}
		});

		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.search);
		titleText.setOnClickListener(this);

		// adView
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));// 添加监听
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		adapter = new TagsAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleText:
			this.finish();
			break;
		case R.id.btn_fast_search:
			// A null or whitespace-only entry does nothing; an entry of "  ab " is searched as
			// "ab".
			if (editText1.getText() == null
					|| editText1.getText().toString().trim().length() == 0)
				return;
			String searchKey = editText1.getText().toString().trim();
			// This local list shadows the tag list field and only decides whether any results
			// exist; SearchResultActivity runs the query again itself.
			ArrayList<PoemBean> list = DBManager.getListBySearchKey(this,
					searchKey);
			if (list == null || list.size() <= 0) {
				Toast.makeText(this, R.string.no_search_result,
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(this, SearchResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("searchKey", searchKey);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		mAdView.pause();
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		mAdView.resume();
		checkReadMode();
	}

	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		if (MySPEdit.getInstance(this).getIsDayMode()) {
			wrapLayout
					.setBackgroundColor(getResources().getColor(R.color.title_bg));
		} else {
			wrapLayout.setBackgroundColor(getResources().getColor(
					R.color.bg_color_black));
		}
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, TagsActivity.class);
		Bundle bundle = new Bundle();
		// Positions match because the adapter was built from this same list.
		bundle.putString("tag", list.get(position));
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
