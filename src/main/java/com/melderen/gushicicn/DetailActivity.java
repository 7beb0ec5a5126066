/*
 * Shows the single PoemBean passed in the "bean" extra: its title in the header and its pages in a
 * ViewPager, whose tabs come from DetailFragmentAdapter. There are also share, more and collect
 * buttons. Collected state lives in the bean's reserved field ("1" means collected) and is kept in
 * step with the button image and the database. The text shared depends on the current page: page 0
 * gives the whole poem, and each later page gives one section of the jiedu text.
 */
package com.melderen.gushicicn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.gushici.widget.MyToast;
import com.melderen.gushicicn.adapter.DetailFragmentAdapter;
import com.melderen.gushicicn.bean.PoemBean;
import com.melderen.gushicicn.db.DBManager;
import com.melderen.gushicicn.db.MySPEdit;
import com.melderen.gushicicn.fragment.MoreFragment;
import com.melderen.gushicicn.utils.ToastAdListener;
import com.viewpagerindicator.TabPageIndicator;

public class DetailActivity extends BaseFragmentActivity implements View.OnClickListener{
	private PoemBean bean;
	private ViewPager pager;
	private FragmentPagerAdapter adapter;
	private RelativeLayout wrapLayout;
	private ImageButton collectButton;
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		wrapLayout = (RelativeLayout)findViewById(R.id.wrapLayout);
		bean = (PoemBean)getIntent().getExtras().getSerializable("bean");
		
		titleText = (TextView)findViewById(R.id.titleText);
		titleText.setText(bean.getTitle());
		titleText.setOnClickListener(this);
		
		adapter = new DetailFragmentAdapter(getSupportFragmentManager(), this, bean);
		pager = (ViewPager)findViewById(R.id.pager);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		
		mAdView = (AdView)findViewById(R.id.adView);
	    mAdView.setAdListener(new ToastAdListener(this));
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
		ImageButton shareButton = (ImageButton)findViewById(R.id.shareButton);
		shareButton.setOnClickListener(this);
		ImageButton moreButton = (ImageButton)findViewById(R.id.moreButton);
		moreButton.setOnClickListener(this);
		collectButton = (ImageButton)findViewById(R.id.collectButton);
		collectButton.setOnClickListener(this);
		// Any reserved value other than "1" is shown as not collected.
		if("1".equals(bean.getReserved())){
			collectButton.setImageResource(R.drawable.collect_xml);
		}else{
			collectButton.setImageResource(R.drawable.decollect_xml);
		}
		
		// The read-mode hint shows while the stored read count is below 3; nothing here changes
		// that count.
		if(MySPEdit.getInstance(this).getReadCount() < 3){
			MyToast.getInatance().ToastMessage(this, R.string.read_mode_hint, Toast.LENGTH_LONG);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.titleText:
			this.finish();
			break;
		case R.id.moreButton:
			MoreFragment fragment = new MoreFragment();
			FragmentManager fm = this.getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// The fragment is added with no container view and no tag; commitAllowingStateLoss
			// lets this commit even after state has been saved, and such a transaction can be lost
			// if the activity is restored.
			ft.add(fragment, null);
			ft.commitAllowingStateLoss();
			break;
		case R.id.shareButton:
			int index = pager.getCurrentItem();
			String shareStr = "";
			if(index == 0){
				shareStr = bean.getTitle() + "\n" + bean.getChaodai() + "/" + bean.getZuozhe() + "\n"+ bean.getGushi(); 
			}else{
				// jiedu holds sections separated by "=&=&=&", each laid out as heading "=&=&"
				// body, and page n (n > 0) maps to section n-1. For "A=&=&x=&=&=&B=&=&y", page 2
				// gives "B=&=&y" and then body "y". The page count must not exceed the section
				// count plus one.
				String[] tempStr = bean.getJiedu().split("=&=&=&");
				shareStr = tempStr[index - 1].split("=&=&")[1];
				// Everything from the first 參考資料： marker on is cut, but only when a 返回▲ marker
				// also appears.
				if(shareStr.contains("參考資料：") && shareStr.contains("返回▲")){
					shareStr = shareStr.substring(0, shareStr.indexOf("參考資料："));
				}
				if (shareStr.contains("作者：佚名")) {
					shareStr = shareStr.replace("作者：佚名", "");
				}
			}
			shareToFriends(shareStr.trim());
			break;
		case R.id.collectButton:
			// An empty zuozhe sends the toggle to updateCollectAuthor, otherwise to updateCollect.
			// Both branches flip reserved between "1" and "0" and update the image, the database
			// row and the bean together.
			if(TextUtils.isEmpty(bean.getZuozhe())){
				if("1".equals(bean.getReserved())){
					collectButton.setImageResource(R.drawable.decollect_xml);
					DBManager.updateCollectAuthor(this, bean.getId(), 0);
					bean.setReserved("0");
					MyToast.getInatance().ToastMessage(this, R.string.decollect_success, Toast.LENGTH_SHORT);
				}else{
					collectButton.setImageResource(R.drawable.collect_xml);
					DBManager.updateCollectAuthor(this, bean.getId(), 1);
					bean.setReserved("1");
					MyToast.getInatance().ToastMessage(this, R.string.collect_success, Toast.LENGTH_SHORT);
				}
			}else{
				if("1".equals(bean.getReserved())){
					collectButton.setImageResource(R.drawable.decollect_xml);
					DBManager.updateCollect(this, bean.getId(), 0);
					bean.setReserved("0");
					MyToast.getInatance().ToastMessage(this, R.string.decollect_success, Toast.LENGTH_SHORT);
				}else{
					collectButton.setImageResource(R.drawable.collect_xml);
					DBManager.updateCollect(this, bean.getId(), 1);
					bean.setReserved("1");
					MyToast.getInatance().ToastMessage(this, R.string.collect_success, Toast.LENGTH_SHORT);
				}
			}
			break;
		}
	}
	
	/**
	 * The chooser lets the user pick the receiving app each time; the text travels as EXTRA_TEXT
	 * in a plain-text ACTION_SEND.
	 */
	private void shareToFriends(String shareStr) {
		Log.d("ok", "shareStr:" + shareStr);
		Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareStr);
        String shareTitle =  getResources().getString(R.string.share);
        startActivity(Intent.createChooser(intent, shareTitle));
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
