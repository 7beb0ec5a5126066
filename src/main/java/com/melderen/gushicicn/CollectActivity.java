/*
 * Hosts the two collection tabs in a pager with a tab strip, a title that closes the screen when
 * tapped, and a banner ad. The pager's adapter builds the pages. The banner is loaded once in
 * onCreate, then paused, resumed and destroyed alongside the activity. checkReadMode recolors the
 * outer layout for day or night.
 */
package com.melderen.gushicicn;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.gushicicn.adapter.CollectFragmentAdapter;
import com.melderen.gushicicn.db.MySPEdit;
import com.melderen.gushicicn.utils.ToastAdListener;
import com.viewpagerindicator.TabPageIndicator;

/**
 * The collection: collected poems and collected authors, one tab each. Tapping the title closes it.
 */
public class CollectActivity extends BaseFragmentActivity implements View.OnClickListener{
	private FragmentPagerAdapter adapter;
	private RelativeLayout wrapLayout;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		wrapLayout = (RelativeLayout)findViewById(R.id.wrapLayout);

		// titleText is not declared in this class, so it comes from the base class; on this screen
		// a tap on it closes the screen.
		titleText = (TextView)findViewById(R.id.titleText);
		titleText.setOnClickListener(this);

		adapter = new CollectFragmentAdapter(getSupportFragmentManager(), this);
		ViewPager pager = (ViewPager)findViewById(R.id.pager);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		mAdView = (AdView)findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onClick(View v) {
		// Only the title registers this listener, so any other id falls through and does nothing.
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
	}

	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		// Day mode gives the title background color; night mode gives the black background.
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
