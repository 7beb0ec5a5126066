/*
 * Hosts the app's main tabbed screen, its three toolbar buttons, a banner ad and a one-time rating
 * prompt. When the first-use flag is still set, it clears the flag, opens the database on a worker
 * thread and gives the pager no adapter yet. The pager is wired only when a LOADING_SUCCESS
 * message reaches the static handler, which also closes and drops the shared static database. On
 * later launches the pager is wired directly in onCreate. The static typeface lives from onCreate
 * until onDestroy, and the background follows the day or night setting on every resume.
 */
package com.melderen.gushicicn;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.melderen.gushicicn.adapter.MainFragmentAdapter;
import com.melderen.gushicicn.db.DBHelper;
import com.melderen.gushicicn.db.MySPEdit;
import com.melderen.gushicicn.utils.ToastAdListener;
import com.viewpagerindicator.TabPageIndicator;

public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Message codes for the static handler: START_LOADING shows the progress dialog, and
	 * LOADING_SUCCESS finishes first-use setup.
	 */
	public static final int START_LOADING = 0;
	public static final int LOADING_SUCCESS = 1;
	public static Typeface typeface;
	/**
	 * Set by the first-use worker thread, then closed and cleared by the LOADING_SUCCESS case;
	 * null at other times.
	 */
	public static SQLiteDatabase sqliteDatabase;
	private ProgressDialog pDialog;
	private FragmentPagerAdapter adapter;
	private MySPEdit mySPEdit;
	private AdView mAdView;
	private RelativeLayout wrapLayout;
	/**
	 * Public and static so messages can be sent to it from outside this class; each onCreate
	 * replaces it with a handler bound to the new activity.
	 */
	public static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case START_LOADING:
					// The handler dispatches from the main thread's message queue, so it handles
					// messages only after onCreate has returned and pDialog exists.
					pDialog.show();
					break;
				case LOADING_SUCCESS:
					// Repeats the flag reset made when first use began, then closes the database
					// the worker thread opened and drops the reference.
					mySPEdit.setIsFirstUse(false);
					if (sqliteDatabase != null) {
						sqliteDatabase.close();
					}
					sqliteDatabase = null;
					// The same pager and indicator wiring as the non-first-use path in onCreate;
					// the indicator is bound after the pager has its adapter, since
					// TabPageIndicator reads the adapter when it binds.
					adapter = new MainFragmentAdapter(
							getSupportFragmentManager(), MainActivity.this);
					ViewPager pager = (ViewPager) findViewById(R.id.pager);
					pager.setAdapter(adapter);
					TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
					indicator.setViewPager(pager);
					pDialog.dismiss();
					break;
				}
				// Returning false lets the Handler also run its own handleMessage, which does
				// nothing for a plain Handler.
				return false;
			}
		});
		typeface = Typeface.createFromAsset(getAssets(), "melderen.ttf");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage(getString(R.string.loading_hint));
		pDialog.setCancelable(false);
		mySPEdit = MySPEdit.getInstance(this);
		MobileAds.initialize(getApplicationContext());
		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);
		if (!mySPEdit.getIsFirstUse()) {
			adapter = new MainFragmentAdapter(getSupportFragmentManager(), this);
			ViewPager pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(adapter);
			TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
			indicator.setViewPager(pager);
		} else {
			// The flag is cleared before the database is opened, so if the app ends during
			// loading, the next launch takes the normal path.
			mySPEdit.setIsFirstUse(false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					DBHelper dbHelper = new DBHelper(MainActivity.this,
							DBHelper.DB_NAME, DBHelper.DB_VERSION);
					// A failed first attempt is retried once; an exception from the retry is not
					// caught on this thread.
					try {
						sqliteDatabase = dbHelper.getWritableDatabase();
					} catch (Exception e) {
						sqliteDatabase = dbHelper.getWritableDatabase();
					}
				}
			}).start();
		}

		ImageButton searchButton = (ImageButton) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(this);
		ImageButton moreButton = (ImageButton) findViewById(R.id.moreButton);
		moreButton.setOnClickListener(this);
		ImageButton collectButton = (ImageButton) findViewById(R.id.collectButton);
		collectButton.setOnClickListener(this);

		// banner广告条
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));// 添加监听
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// 评价版本，邀请用户去市场评论。
		rateMe(3);

		// 标题栏
		titleText = (TextView) findViewById(R.id.titleText);
	}

	// 邀请用户评论。
	private void rateMe(final int useNum) {
		// Counts onCreate calls in the "rate" preferences and shows the invitation only when the
		// stored count equals useNum exactly. With useNum 3, the count reads 0, 1 and 2 on the
		// first three calls and 3 on the fourth, which shows the dialog; after that it reads 4, 5
		// and so on, so the dialog does not appear again.
		SharedPreferences sp = getSharedPreferences("rate", MODE_PRIVATE);
		int usecount = sp.getInt("usecount", 0);
		String inviteInfo = getResources().getString(R.string.Invite_info,
				useNum);
		if (usecount == useNum) {
			AlertDialog.Builder aboutDailog = new AlertDialog.Builder(this);
			aboutDailog.setTitle(
					getResources().getString(R.string.Invite_evaluation))
					.setMessage(inviteInfo);
			aboutDailog.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							goMarketRateMe();
						}
					});
			aboutDailog.show();
		}
		// The count goes up on every call, whether or not the dialog was shown.
		SharedPreferences.Editor editor = sp.edit();
		usecount++;
		editor.putInt("usecount", usecount).commit();
	}

	// 去市场评论
	private void goMarketRateMe() {
		// Opens the store page for this app's own package name; if no app handles the market
		// scheme, startActivity throws and the catch shows the no-market toast instead.
		String searchString = getPackageName();
		try {
			Uri uri = Uri.parse("market://details?id=" + searchString);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			// Shown only after startActivity returned without throwing.
			Toast.makeText(this,
					getResources().getString(R.string.toast_txt),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(this,
					getResources().getString(R.string.toast_nomarket),
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchButton:
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.moreButton:
			// Asks for confirmation before leaving for the store; cancel only closes the dialog.
			new AlertDialog.Builder(this).setTitle(R.string.melderen_title)
					.setMessage(R.string.melderen_msg)
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							goMarcketForMeldeRen();
							dialog.dismiss();
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show(); // 在按键响应事件中显示此对话框
			break;
		case R.id.collectButton:
			Intent collectIntent = new Intent(this, CollectActivity.class);
			startActivity(collectIntent);
			break;
		}
	}

	// 去市场看看开发者的其他应用
	private void goMarcketForMeldeRen() {
		try {
			// Uses the same store fallback as goMarketRateMe, but opens a publisher search instead
			// of this app's page.
			Uri uri = Uri.parse("market://search?q=pub:Sample Publisher");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			Toast.makeText(this,
					getResources().getString(R.string.toast_txt),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(this,
					getResources().getString(R.string.toast_nomarket),
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		// The ad is paused before the base class pauses and resumed after it resumes.
		mAdView.pause();
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		mAdView.resume();
		// Applies the day or night background again on every resume, so a mode change made on
		// another screen shows on return.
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
		// Clears the static typeface so it does not outlive this activity.
		typeface = null;
		mAdView.destroy();
		super.onDestroy();
	}

}
