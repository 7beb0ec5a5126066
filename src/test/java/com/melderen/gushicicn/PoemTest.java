/*
 * Robolectric tests for the home list, the poem detail screen and its reading settings, checking
 * what a user would see and send. Most tests start the home screen, open a poem by its list
 * position, then inspect its pager pages, toasts, started intents and stored preferences. The
 * read-count test clears MySPEdit's cached static instance first, so getInstance builds a new one
 * from preferences seeded just before. Without that, an instance cached by another test could be
 * returned.
 */
package com.melderen.gushicicn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melderen.gushicicn.adapter.DetailFragmentAdapter;
import com.melderen.gushicicn.bean.PoemBean;
import com.melderen.gushicicn.db.MySPEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PoemTest {

	/**
	 * The plain text page 0 shows with both translation and notes off, with no trailing newline;
	 * two tests compare against it.
	 */
	private static final String POEM = "床前明月光，疑是地上霜。\n舉頭望明月，低頭思故鄉。";

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView.
	 */
	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void openingAPoemShowsItsPagesAndMarksItRead() {
		ActivityController<MainActivity> home = App.start();
		DetailActivity detail = App.openPoem(home.get(), 0);
		assertEquals("靜夜思", text(detail.getWindow().getDecorView(), R.id.titleText));
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("原文 賞析 創作背景", pager.getAdapter().getPageTitle(0) + " "
				+ pager.getAdapter().getPageTitle(1) + " " + pager.getAdapter().getPageTitle(2));
		assertEquals(POEM, text(App.page(detail, 0), R.id.contentText));
		assertTrue(text(App.page(detail, 1), R.id.analysisText).startsWith("全詩只有二十個字"));

		// The pause/resume cycle comes before any rows are built, so the read mark set by opening
		// poem 0 should reach the list: row 0 shows it and row 1 does not.
		home.pause().resume();
		ListView list = (ListView) App.page(home.get(), 0).findViewById(R.id.listView);
		// A null convertView makes getView build a fresh row, so nothing carries over from row 0
		// to row 1.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.isReadImage).getVisibility());
		row = list.getAdapter().getView(1, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.isReadImage).getVisibility());
	}

	@Test
	public void anEmptyAnalysisLeavesOnlyThePoemPage() {
		PoemBean bean = new PoemBean();
		bean.setJiedu("");
		// An empty analysis string drops the adapter from three pages to one.
		assertEquals(1, new DetailFragmentAdapter(null, RuntimeEnvironment.getApplication(), bean).getCount());
	}

	@Test
	public void theReadModeHintShowsForTheFirstThreeOpenings() {
		MainActivity main = App.start().get();
		String hint = main.getString(R.string.read_mode_hint);
		// Toasts are reset before each opening so an earlier hint cannot satisfy the check;
		// reopening the same poem counts each time, and the fourth opening shows no hint.
		for (int i = 0; i < 3; i++) {
			ShadowToast.reset();
			App.openPoem(main, 0);
			assertTrue(ShadowToast.showedToast(hint));
		}
		ShadowToast.reset();
		App.openPoem(main, 0);
		assertFalse(ShadowToast.showedToast(hint));
	}

	@Test
	public void theReadCountStopsAt1000() {
		Context context = RuntimeEnvironment.getApplication();
		// The file name and key seeded below are the ones MySPEdit reads, as the first assertion
		// expecting 999 shows.
		ReflectionHelpers.setStaticField(MySPEdit.class, "_instance", null);
		context.getSharedPreferences("MySharedPreferencesEdit", Context.MODE_PRIVATE).edit()
				.putInt("ReadCount", 999).commit();
		MySPEdit mySPEdit = MySPEdit.getInstance(context);
		// Each getReadCount call returns the count and then raises it, capped at 1000: it returns
		// 999, then 1000, and stays at 1000.
		assertEquals(999, mySPEdit.getReadCount());
		assertEquals(1000, mySPEdit.getReadCount());
		assertEquals(1000, mySPEdit.getReadCount());
	}

	@Test
	public void theTogglesAddTranslationAndNotesLineByLine() {
		View page = App.page(App.openPoem(App.start().get(), 0), 0);
		// With translation on, each poem line is followed by its translation, and every line ends
		// in a newline.
		page.findViewById(R.id.fanyiButton).performClick();
		assertEquals("床前明月光，疑是地上霜。\n明亮的月光灑在床前，看上去好像地面鋪了一層白霜。\n"
				+ "舉頭望明月，低頭思故鄉。\n抬起頭來看那輪明月，低下頭時不禁想起遠方的家鄉。\n",
				text(page, R.id.contentText));
		// Notes go on before translation goes off, so the page then shows each line followed by
		// its note and a blank line.
		page.findViewById(R.id.zhushiButton).performClick();
		page.findViewById(R.id.fanyiButton).performClick();
		assertEquals("床前明月光，疑是地上霜。\n疑：好像，彷彿。\n\n舉頭望明月，低頭思故鄉。\n舉頭：抬頭。\n\n",
				text(page, R.id.contentText));
		// With both toggles off again the page returns to exactly POEM.
		page.findViewById(R.id.zhushiButton).performClick();
		assertEquals(POEM, text(page, R.id.contentText));
	}

	@Test
	public void shareSendsTheCurrentPagesText() {
		DetailActivity detail = App.openPoem(App.start().get(), 0);
		detail.findViewById(R.id.shareButton).performClick();
		// The chooser carries the actual send intent in EXTRA_INTENT.
		Intent chooser = App.startedIntent();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Page 0 shares the title, a dynasty/author line and the poem body.
		assertEquals("靜夜思\n唐代/李白\n" + POEM, send.getStringExtra(Intent.EXTRA_TEXT));

		((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(2);
		// On page 2 only that page's text is shared, with no title header.
		detail.findViewById(R.id.shareButton).performClick();
		send = App.startedIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("一般認為這首詩寫於詩人離開家鄉、客居他地的時候。秋夜月色清冷，觸動了他對故土的掛念。",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void readingSettingsRestyleTheOpenPagesAtOnce() {
		DetailActivity detail = App.openPoem(App.start().get(), 0);
		detail.findViewById(R.id.moreButton).performClick();
		// Idling lets the dialog show before it is looked up.
		App.idle();
		Dialog more = ShadowDialog.getLatestDialog();
		more.findViewById(R.id.radio3).performClick();
		more.findViewById(R.id.modeRadio1).performClick();
		// The settings apply to pages that are already open; nothing is reopened.
		App.idle();
		assertEquals(26, MySPEdit.getInstance(detail).getFontSize());
		TextView content = (TextView) App.page(detail, 0).findViewById(R.id.contentText);
		TextView analysis = (TextView) App.page(detail, 1).findViewById(R.id.analysisText);
		// getTextSize returns a float in pixels, hence the 0.01 tolerance.
		assertEquals(26f, content.getTextSize(), 0.01f);
		assertEquals(26f, analysis.getTextSize(), 0.01f);
		int black = detail.getResources().getColor(R.color.black);
		assertEquals(black, content.getCurrentTextColor());
		assertEquals(black, analysis.getCurrentTextColor());
		assertEquals(detail.getResources().getColor(R.color.title_bg),
				((ColorDrawable) detail.findViewById(R.id.wrapLayout).getBackground()).getColor());
	}
}
