/*
 * Robolectric tests for the audio reading of a poem and the read button. The reading test taps
 * read on the detail page and builds the ReadActivity it starts. It builds the PlayerService that
 * screen starts by hand from the recorded intent, since Robolectric does not create services
 * itself. It then plays, pauses, resumes, seeks and destroys. It checks the static
 * PlayerService.mMediaState, the play button icon, the time labels and the seek bar, with the fake
 * media player given a 60-second length so looper idling makes every time exact.
 */
package com.melderen.gushicicn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melderen.gushicicn.service.PlayerService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ReadTest {

	/**
	 * Advancing the main looper's clock runs the playback time and the progress updates posted in
	 * that span.
	 */
	private static void tapAndWait(View button, int seconds) {
		button.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Icons are compared by the drawable resource id the image was created from.
	 */
	private static int icon(ImageButton button) {
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	private static String text(ReadActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aReadingPlaysPausesResumesSeeksAndStops() {
		// The host's media player plays this one-minute reading.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://example.com/audio/jingyesi.mp3"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		App.page(App.openPoem(App.start().get(), 0), 0).findViewById(R.id.readButton).performClick();
		ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class,
				App.started(ReadActivity.class)).setup();
		// Android would create the service that the screen starts.
		ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		ReadActivity screen = controller.get();
		ImageButton play = (ImageButton) screen.findViewById(R.id.playButton);
		SeekBar bar = (SeekBar) screen.findViewById(R.id.seekBar);

		tapAndWait(play, 12);
		assertEquals(PlayerService.MediaState.PLAYING, PlayerService.mMediaState);
		assertEquals(R.drawable.lockscreen_pause, icon(play));
		assertEquals("0:12", text(screen, R.id.playTimeText));
		assertEquals("1:00", text(screen, R.id.totalTimeText));
		// Progress follows 12 of 60 seconds on a 0–100 scale: 12 / 60 × 100 = 20.
		assertEquals(20, bar.getProgress());

		// This tap pauses at 0:12, so the next 5 seconds add no play time.
		tapAndWait(play, 5);
		assertEquals(PlayerService.MediaState.PAUSE, PlayerService.mMediaState);
		assertEquals(R.drawable.lockscreen_play, icon(play));
		tapAndWait(play, 3);
		assertEquals(R.drawable.lockscreen_pause, icon(play));
		// Resuming for 3 seconds gives 12 + 3 = 15; the paused seconds do not count.
		assertEquals("0:15", text(screen, R.id.playTimeText));

		bar.setProgress(50);
		// setProgress alone sends no touch callbacks, so onStopTrackingTouch is called directly to
		// make the seek happen; 50 of 100 is half of 60 s, shown as 0:30.
		screen.onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("0:30", text(screen, R.id.playTimeText));

		controller.pause().stop().destroy();
		// Idling lets work posted while the screen is torn down run before the STOP state is
		// checked.
		App.idle();
		assertEquals(PlayerService.MediaState.STOP, PlayerService.mMediaState);
		service.destroy();
	}

	@Test
	public void aPoemWithoutAReadingHasNoReadButton() {
		// The poem at position 2 has no reading, so its read button is hidden.
		View page = App.page(App.openPoem(App.start().get(), 2), 0);
		assertEquals(View.GONE, page.findViewById(R.id.readButton).getVisibility());
	}
}
