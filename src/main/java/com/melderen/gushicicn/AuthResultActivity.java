/*
 * Lists the poems passed as a serialized ArrayList in the "list" extra and opens DetailActivity
 * for the chosen one. Opening a poem marks it read both in the database and on the in-memory bean.
 * When exactly one poem arrives, it goes straight to the detail screen and finishes without
 * building the list. onResume redraws the list so read flags changed since then show up.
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

public class AuthResultActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	private ArrayList<PoemBean> list;
	private PoemAdapter adapter;
	private RelativeLayout wrapLayout;
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		wrapLayout = (RelativeLayout)findViewById(R.id.wrapLayout);
		
		mAdView = (AdView)findViewById(R.id.adView);
	    mAdView.setAdListener(new ToastAdListener(this));
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
		// The list's PoemBean elements must be Serializable for the extra to carry them.
		list = (ArrayList<PoemBean>)getIntent().getExtras().getSerializable("list");
		// A single result skips the list screen: the detail opens at once and this activity
		// finishes, so adapter, list view and title are never set up on this path.
		if(list != null && list.size() == 1){
			Intent intent = new Intent(this, DetailActivity.class);
			//arrayList的参数都要实现序列化
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean", list.get(0));
			intent.putExtras(bundle);
			startActivity(intent);
			// The poem is marked read by id in the database and on the local bean, so the list
			// shows it as read on the next redraw.
			DBManager.updateRead(this, list.get(0).getId());
			list.get(0).setRead(true);
			finish();
		}else{
			ListView listView = (ListView)findViewById(R.id.listView);
			listView.setOnItemClickListener(this);
			adapter = new PoemAdapter(this, list);
			listView.setAdapter(adapter);
			titleText = (TextView)findViewById(R.id.titleText);
			titleText.setText(R.string.search_result);
			titleText.setOnClickListener(this);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes list directly because the adapter was built over the same list.
		Intent intent = new Intent(this, DetailActivity.class);
		//arrayList的参数都要实现序列化
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", list.get(position));
		intent.putExtras(bundle);
		startActivity(intent);
		DBManager.updateRead(this, list.get(position).getId());
		list.get(position).setRead(true);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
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
	    // Redraws rows so the read flags set in onItemClick are shown on return from the detail
	    // screen.
	    adapter.notifyDataSetChanged();
	    checkReadMode();
	}
	    
	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		if(MySPEdit.getInstance(this).getIsDayMode()){
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.title_bg));
		}else{
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_black));
		}
	}
	
	@Override
	public void onDestroy() {
	    mAdView.destroy();
	    super.onDestroy();
	}
}
