/*
 * Shows one poem's title and text and drives its audio playback through PlayerService. onCreate
 * takes the PoemBean from the starting intent, starts the service and registers a receiver for
 * RECEIVER_REFRESH broadcasts, which update the seek bar, time labels and play icon. User actions
 * go the other way as ButtonClick broadcasts, whose ButtonId is chosen from PlayerService's static
 * media state; before each play request, the poem's URL is written to PlayerService's static url.
 * onDestroy sends a final code 4 broadcast, then unregisters the receiver and stops the service.
 */
package com.melderen.gushicicn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.gushicicn.bean.PoemBean;
import com.melderen.gushicicn.db.MySPEdit;
import com.melderen.gushicicn.db.ReadConstants;
import com.melderen.gushicicn.service.PlayerService;
import com.melderen.gushicicn.utils.ToastAdListener;

public class ReadActivity extends BaseFragmentActivity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private PoemBean bean;
	private AdView mAdView;
	private SeekBar pBar;
	private ImageButton playButton;
	private TextView playTimeText;
	private TextView totalTimeText;
	private TextView detailText;
	private ProgressBroadcastReceiver mReceiver;
	private Intent intent;
	private RelativeLayout wrapLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read);
		// The starting intent must carry a PoemBean under "bean"; when the intent has no extras at
		// all, this line throws a NullPointerException.
		bean = (PoemBean) getIntent().getExtras().getSerializable("bean");
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(bean.getTitle());
		titleText.setOnClickListener(this);
		// 广告条
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));// 添加监听
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);
		pBar = (SeekBar) findViewById(R.id.seekBar);
		pBar.setOnSeekBarChangeListener(this);
		playButton = (ImageButton) findViewById(R.id.playButton);
		playButton.setOnClickListener(this);
		playTimeText = (TextView) findViewById(R.id.playTimeText);
		totalTimeText = (TextView) findViewById(R.id.totalTimeText);

		detailText = (TextView) findViewById(R.id.detailText);
		detailText.setText(bean.getGushi());
		// 初始化播放功能
		intent = new Intent(ReadActivity.this, PlayerService.class);
		// The intent is kept in a field so onDestroy stops the same service with it.
		startService(intent);

		mReceiver = new ProgressBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ReadConstants.RECEIVER_REFRESH);
		// Registered here and unregistered only in onDestroy, so updates keep arriving while the
		// activity is paused.
		registerReceiver(mReceiver, intentFilter);
	}

	public class ProgressBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ReadConstants.RECEIVER_REFRESH)) {
				// ID_TAG selects the update: refresh sets progress and times, start disables the
				// bar, stop resets everything to zero, pause and restart only swap the play icon. A
				// missing ID_TAG reads as refresh.
				int id = intent.getIntExtra(ReadConstants.ID_TAG, ReadConstants.ACTION_REFRESH);
				switch (id) {
				case ReadConstants.ACTION_REFRESH:
					// Missing extras read as 0, which shows 0:00. Times are treated as
					// milliseconds: a currentPosition of 125000 gives 125000/1000/60 = 2 minutes
					// and 125000/1000%60 = 5 seconds, shown as "2:05".
					int progress = intent.getIntExtra("progress", 0);
					int total = intent.getIntExtra("total", 0);
					int currentPosition = intent.getIntExtra("currentPosition",
							0);
					pBar.setProgress(progress);
					// Re-enables the bar that the start case disabled.
					pBar.setEnabled(true);
					playTimeText.setText(currentPosition / 1000 / 60 + ":"
							+ String.format("%02d", currentPosition / 1000 % 60));
					totalTimeText.setText(total / 1000 / 60 + ":"
							+ String.format("%02d", total / 1000 % 60));
					break;
				case ReadConstants.ACTION_START:
					pBar.setEnabled(false);
					playButton.setImageResource(R.drawable.lockscreen_pause);
					break;
				case ReadConstants.ACTION_STOP:
					playButton.setImageResource(R.drawable.lockscreen_play);
					pBar.setProgress(0);
					playTimeText.setText("0:00");
					totalTimeText.setText("0:00");
					break;
				case ReadConstants.ACTION_RESTART:
					playButton.setImageResource(R.drawable.lockscreen_pause);
					break;
				case ReadConstants.ACTION_PAUSE:
					playButton.setImageResource(R.drawable.lockscreen_play);
					break;
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleText:
			ReadActivity.this.finish();
			break;
		case R.id.playButton:
			// The service reads this static URL, so it is set before every play, pause or resume
			// request.
			PlayerService.url = bean.getReadUrl();
			Intent intent = new Intent();
			intent.setAction("com.notifications.intent.action.ButtonClick");
			// The icon is switched here before the service replies, and a later RECEIVER_REFRESH
			// broadcast can switch it again. A state that matches none of these branches still
			// sends the broadcast, but with no ButtonId.
			if (PlayerService.mMediaState == PlayerService.MediaState.PAUSE) {
				playButton.setImageResource(R.drawable.lockscreen_pause);
				intent.putExtra("ButtonId", 7);
			} else if (PlayerService.mMediaState == PlayerService.MediaState.STOP) {
				playButton.setImageResource(R.drawable.lockscreen_pause);
				intent.putExtra("ButtonId", 2);
			} else if (PlayerService.mMediaState == PlayerService.MediaState.START) {
				playButton.setImageResource(R.drawable.lockscreen_play);
				intent.putExtra("ButtonId", 4);
			} else if (PlayerService.mMediaState == PlayerService.MediaState.PLAYING) {
				playButton.setImageResource(R.drawable.lockscreen_play);
				intent.putExtra("ButtonId", 6);
			}
			sendBroadcast(intent);
			break;
		}
	}

	/**
	 * Resets the controls to their idle look and sends code 4, the same code the play button sends
	 * in the START state.
	 */
	private void stopPlay() {
		playButton.setImageResource(R.drawable.lockscreen_play);
		pBar.setProgress(0);
		playTimeText.setText("0:00");
		totalTimeText.setText("0:00");
		PlayerService.url = bean.getReadUrl();
		Intent intent = new Intent();
		intent.setAction("com.notifications.intent.action.ButtonClick");
		playButton.setImageResource(R.drawable.lockscreen_play);
		intent.putExtra("ButtonId", 4);
		sendBroadcast(intent);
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
	}

	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		// Besides the background, this screen applies the stored font size and a text color that
		// matches the mode.
		detailText.setTextSize(MySPEdit.getInstance(this).getFontSize());
		if (MySPEdit.getInstance(this).getIsDayMode()) {
			wrapLayout
					.setBackgroundColor(getResources().getColor(R.color.title_bg));
			detailText.setTextColor(getResources().getColor(R.color.black));
		} else {
			wrapLayout.setBackgroundColor(getResources().getColor(
					R.color.bg_color_black));
			detailText.setTextColor(getResources().getColor(
					R.color.gray_text_color));
		}
	}

	/**
	 * Dragging sends nothing; the service gets the new position only when the touch ends.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		Intent intent = new Intent();
		intent.setAction("com.notifications.intent.action.ButtonClick");
		intent.putExtra("ButtonId", 5);
		// The bar's raw progress is sent as "proc", with no conversion to milliseconds here.
		intent.putExtra("proc", seekBar.getProgress());
		sendBroadcast(intent);
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		try {
			// Any exception from the final stop request is ignored, so the ad and the receiver are
			// still released.
			stopPlay();
		} catch (Exception e) {
		}
		mAdView.destroy();
		// Exceptions here are ignored so that super.onDestroy still runs.
		try {
			unregisterReceiver(mReceiver);
			stopService(intent);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

}
