/*
 * Lists the poems that match a search key and opens the tapped poem in DetailActivity. The list is
 * loaded in onResume rather than onCreate, so each return to this screen reruns the query and
 * shows fresh read flags. The adapter is created on the first resume and refreshed on later ones.
 * Tapping a poem loads it again by id, passes it as "bean", and marks it read both in the database
 * and in the current list.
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

public class SearchResultActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView listView;
	private ArrayList<PoemBean> list;
	private PoemAdapter adapter;
	private AdView mAdView;
	private String searchKey;
	private RelativeLayout wrapLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		// The starting intent must carry the key under "searchKey", which SearchActivity supplies.
		searchKey = getIntent().getExtras().getString("searchKey");

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);

		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.search_result);
		titleText.setOnClickListener(this);
		// adView
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));// 添加监听
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The full poem is fetched by id before it is handed to DetailActivity.
		PoemBean bean = DBManager.getOnePoemByID(this, list.get(position)
				.getId());
		Intent intent = new Intent(this, DetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		intent.putExtras(bundle);
		startActivity(intent);
		// The database update keeps the read flag through the reload in onResume; setting it on
		// the in-memory item as well covers the list until then.
		DBManager.updateRead(SearchResultActivity.this, bean.getId());
		list.get(position).setRead(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleText:
			SearchResultActivity.this.finish();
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
		// Reloaded on every resume; the list and adapter stay null until the first resume creates
		// them.
		list = DBManager.getListBySearchKey(SearchResultActivity.this, searchKey);
		if (adapter != null) {
			adapter.refreshData(list);
		} else {
			adapter = new PoemAdapter(this, list);
			listView.setAdapter(adapter);
		}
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

}
