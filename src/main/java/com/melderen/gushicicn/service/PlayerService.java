/*
 * Runs a state machine over one MediaPlayer, driven by broadcast button ids. Play builds a fresh
 * player and prepares it asynchronously (START). onPrepared starts it (PLAYING). Pause and resume
 * switch between PLAYING and PAUSE. Stop, completion or error release it (STOP). While playing, a
 * Handler tick broadcasts progress once a second. url and mMediaState are static, so other screens
 * read them directly.
 */
package com.melderen.gushicicn.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.melderen.gushicicn.db.ReadConstants;

/**
 * Plays a poem's reading. ReadActivity sets url and sends ButtonClick broadcasts whose ButtonId is
 * 2 play, 4 stop, 5 seek to "proc", 6 pause or 7 resume; the service answers with RECEIVER_REFRESH
 * broadcasts whose ID_TAG is one of ReadConstants' actions.
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	public enum MediaState {
		START, PLAYING, PAUSE, STOP
	}

	public static String url;
	/**
	 * Static, so it outlives this instance; onCreate and onDestroy both reset it to STOP.
	 */
	public static MediaState mMediaState = MediaState.STOP;
	/**
	 * The scale of ReadActivity's seek bar (its max), for "progress" and "proc".
	 */
	private static final int BAR_MAX = 100;
	private static final int REFRESH_DELAY = 1000;
	private MediaPlayer mediaPlayer;
	private ButtonReceiver receiver;
	private Handler handler = new Handler();
	private Runnable refresh = new Runnable() {
		@Override
		public void run() {
			int total = mediaPlayer.getDuration();
			int currentPosition = mediaPlayer.getCurrentPosition();
			Intent intent = new Intent(ReadConstants.RECEIVER_REFRESH);
			intent.putExtra(ReadConstants.ID_TAG, ReadConstants.ACTION_REFRESH);
			// Scales to 0 to 100: 30000 ms of 120000 gives 3000000 / 120000 = 25. A duration of
			// zero or less gives 0 rather than dividing by it.
			intent.putExtra("progress", total > 0 ? currentPosition * BAR_MAX / total : 0);
			intent.putExtra("total", total);
			intent.putExtra("currentPosition", currentPosition);
			sendBroadcast(intent);
			// Reposts itself until release or pause removes it.
			handler.postDelayed(this, REFRESH_DELAY);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mMediaState = MediaState.STOP;
		receiver = new ButtonReceiver();
		registerReceiver(receiver, new IntentFilter("com.notifications.intent.action.ButtonClick"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		release();
		mMediaState = MediaState.STOP;
		super.onDestroy();
	}

	private void play() {
		// Releasing first drops any earlier player and its ticks, so a second play restarts from
		// scratch.
		release();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
			mMediaState = MediaState.START;
			send(ReadConstants.ACTION_START);
		} catch (Exception e) {
			e.printStackTrace();
			stop();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		mMediaState = MediaState.PLAYING;
		// Ticks start only here, once the player is prepared and its duration can be read.
		handler.post(refresh);
	}

	private void pause() {
		// Ignored in START, so a pause during preparation does nothing and the player still starts
		// once prepared.
		if (mMediaState == MediaState.PLAYING) {
			mediaPlayer.pause();
			handler.removeCallbacks(refresh);
			mMediaState = MediaState.PAUSE;
			send(ReadConstants.ACTION_PAUSE);
		}
	}

	private void resume() {
		if (mMediaState == MediaState.PAUSE) {
			mediaPlayer.start();
			mMediaState = MediaState.PLAYING;
			handler.post(refresh);
			send(ReadConstants.ACTION_RESTART);
		}
	}

	private void seek(int proc) {
		if (mMediaState == MediaState.PLAYING || mMediaState == MediaState.PAUSE) {
			// proc is on the 0 to 100 scale: 25 on a 120000 ms track seeks to 25 * 120000 / 100 =
			// 30000 ms.
			mediaPlayer.seekTo(proc * mediaPlayer.getDuration() / BAR_MAX);
		}
	}

	private void stop() {
		release();
		mMediaState = MediaState.STOP;
		send(ReadConstants.ACTION_STOP);
	}

	private void release() {
		handler.removeCallbacks(refresh);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void send(int action) {
		Intent intent = new Intent(ReadConstants.RECEIVER_REFRESH);
		intent.putExtra(ReadConstants.ID_TAG, action);
		sendBroadcast(intent);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stop();
		// Returning true marks the error as handled, so the completion callback is not also
		// called.
		return true;
	}

	private class ButtonReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing ButtonId reads as 0; it and any unlisted id do nothing.
			switch (intent.getIntExtra("ButtonId", 0)) {
			case 2:
				play();
				break;
			case 4:
				stop();
				break;
			case 5:
				seek(intent.getIntExtra("proc", 0));
				break;
			case 6:
				pause();
				break;
			case 7:
				resume();
				break;
			}
		}
	}
}
