/*
 * Shows the poems that carry one tag, with a banner ad under them. The tag comes from the
 * launching intent's "tag" extra. It is shown in brackets as the title, and tapping the title
 * closes the screen. Each onResume reloads the tag's poems from DBManager, so the rows reflect
 * database changes made while another screen was in front. Tapping a row loads that full poem and
 * opens DetailActivity with it. The poem is marked read both in the database and in the in-memory
 * row. The ad view's pause, resume and destroy follow the activity lifecycle.
 */
package com.melderen.gushicicn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.gushicicn.adapter.PoemAdapter;
import com.melderen.gushicicn.bean.PoemBean;
import com.melderen.gushicicn.db.DBManager;
import com.melderen.gushicicn.db.MySPEdit;
import com.melderen.gushicicn.utils.ToastAdListener;

import java.util.ArrayList;

public class TagsActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView listView;
	
	private PoemAdapter adapter;
	
	private ArrayList<PoemBean> list;
	
	private String tag;
	
	private AdView mAdView;

	private RelativeLayout wrapLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tags);
		tag = getIntent().getExtras().getString("tag");
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("「" + tag + "」");
		titleText.setOnClickListener(this);
		mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new ToastAdListener(this));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row bean is only a list entry, so the full poem is fetched again by id before it is
		// handed to DetailActivity as the serializable "bean" extra.
		PoemBean bean = DBManager.getOnePoemByID(this, list.get(position).getId());
		Intent intent = new Intent(this, DetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		intent.putExtras(bundle);
		startActivity(intent);
		DBManager.updateRead(this, bean.getId());
		
		// Updates the in-memory row as well, with no adapter notify; onResume replaces the whole
		// list from the database when this screen comes back.
		list.get(position).setRead(true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titleText:
				finish();
				break;
		}
	}
	
	@Override
	public void onPause() {
		mAdView.pause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mAdView.resume();
		
		// onResume runs after onCreate, so the list and the adapter are first built here;
		// onItemClick depends on list being set by this point.
		list = DBManager.getListByTag(this, tag);
		if(adapter != null) {
			adapter.refreshData(list);
		} else {
			adapter = new PoemAdapter(this, list);
			listView.setAdapter(adapter);
		}
	}
	
	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		// Day mode paints the wrapper with title_bg, night mode with bg_color_black.
		if(MySPEdit.getInstance(this).getIsDayMode()) {
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.title_bg));
		} else {
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_black));
		}
	}
	
	@Override
	public void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}
	
}
