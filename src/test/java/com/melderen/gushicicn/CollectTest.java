/*
 * Drives collecting through the screens. A tap on the detail screen's collect button switches its
 * icon and shows a toast. CollectActivity's first tab lists collected poems and its second
 * collected authors; each shows a hint view instead when empty. Each test starts the app fresh
 * through App.start.
 */
package com.melderen.gushicicn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melderen.gushicicn.bean.PoemBean;
import com.melderen.gushicicn.db.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

	/**
	 * The home screen's collect button must start CollectActivity; App.next checks this and builds
	 * the screen from that same intent.
	 */
	private static CollectActivity openCollection(MainActivity main) {
		main.findViewById(R.id.collectButton).performClick();
		return App.next(CollectActivity.class);
	}

	private static String firstTitle(View page) {
		ListView list = (ListView) page.findViewById(R.id.listView);
		return ((PoemBean) list.getAdapter().getItem(0)).getTitle();
	}

	private static int hint(View page) {
		// GONE means the tab has entries; VISIBLE means it shows the empty hint.
		return page.findViewById(R.id.noCollectHintText).getVisibility();
	}

	@Test
	public void aCollectedPoemShowsInTheCollection() {
		MainActivity main = App.start().get();
		DetailActivity detail = App.openPoem(main, 0);
		ImageButton collect = (ImageButton) detail.findViewById(R.id.collectButton);
		collect.performClick();
		assertEquals(R.drawable.collect_xml, shadowOf(collect.getDrawable()).getCreatedFromResId());
		assertEquals(detail.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());

		CollectActivity collection = openCollection(main);
		assertEquals(View.GONE, hint(App.page(collection, 0)));
		// Row 0 of the home list is 靜夜思, so collecting it makes it the first collected poem.
		assertEquals("靜夜思", firstTitle(App.page(collection, 0)));
		assertEquals(View.VISIBLE, hint(App.page(collection, 1)));
		App.tapRow(App.page(collection, 0), 0);
		detail = App.next(DetailActivity.class);
		// The collected icon carries over to a detail screen opened from the collection.
		collect = (ImageButton) detail.findViewById(R.id.collectButton);
		assertEquals(R.drawable.collect_xml, shadowOf(collect.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aSecondTapUncollects() {
		MainActivity main = App.start().get();
		DetailActivity detail = App.openPoem(main, 0);
		ImageButton collect = (ImageButton) detail.findViewById(R.id.collectButton);
		collect.performClick();
		collect.performClick();
		assertEquals(R.drawable.decollect_xml, shadowOf(collect.getDrawable()).getCreatedFromResId());
		assertEquals(detail.getString(R.string.decollect_success), ShadowToast.getTextOfLatestToast());
		// Poem id 1 is the row just toggled; its stored flag is back to "0".
		assertEquals("0", DBManager.getOnePoemByID(detail, 1).getReserved());
		assertEquals(View.VISIBLE, hint(App.page(openCollection(main), 0)));
	}

	@Test
	public void theAuthorLineOpensTheAuthorWhoCanBeCollected() {
		MainActivity main = App.start().get();
		App.page(App.openPoem(main, 0), 0).findViewById(R.id.authorText).performClick();
		// One author of that name: the screen opens the author straight away and closes.
		AuthResultActivity result = Robolectric.buildActivity(AuthResultActivity.class,
				App.started(AuthResultActivity.class)).create().get();
		// Only create() is run, and finish has already been called during it.
		assertTrue(result.isFinishing());
		DetailActivity author = App.next(DetailActivity.class);
		assertEquals("李白", ((TextView) author.findViewById(R.id.titleText)).getText().toString());
		assertTrue(((TextView) App.page(author, 0).findViewById(R.id.contentText)).getText().length() > 0);
		author.findViewById(R.id.collectButton).performClick();

		CollectActivity collection = openCollection(main);
		// Collecting on the author's screen fills the second tab.
		assertEquals(View.GONE, hint(App.page(collection, 1)));
		assertEquals("李白", firstTitle(App.page(collection, 1)));
	}
}
