/*
 * Robolectric tests for the search screen reached from the home search button. They cover key
 * search over title, author and text, blank and unmatched input, and the tag list. They also cover
 * the tag links on a poem page, which lead to TagsActivity. App.next fetches the activity the
 * previous click started.
 */
package com.melderen.gushicicn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static SearchActivity openSearch() {
		App.start().get().findViewById(R.id.searchButton).performClick();
		return App.next(SearchActivity.class);
	}

	/**
	 * Fills in the key and taps the fast-search button; the outcome is checked by the callers.
	 */
	private static void search(SearchActivity screen, String key) {
		((EditText) screen.findViewById(R.id.editText1)).setText(key);
		screen.findViewById(R.id.btn_fast_search).performClick();
	}

	@Test
	public void searchListsPoemsWhoseTitleAuthorOrTextHoldsTheKey() {
		search(openSearch(), "明月");
		SearchResultActivity result = App.next(SearchResultActivity.class);
		// Matching titles are compared in list order, joined with spaces.
		assertEquals("靜夜思 水調歌頭·明月幾時有", App.titles((ListView) result.findViewById(R.id.listView)));
	}

	@Test
	public void blankInputDoesNothingAndNoMatchToasts() {
		SearchActivity screen = openSearch();
		ShadowToast.reset();
		// A whitespace-only key counts as blank: no activity starts and no toast is shown.
		search(screen, "  ");
		assertNull(App.startedIntent());
		assertEquals(0, ShadowToast.shownToastCount());
		// An unmatched key stays on this screen and only toasts no_search_result.
		search(screen, "沒有這首詩");
		assertNull(App.startedIntent());
		assertEquals(screen.getString(R.string.no_search_result), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTagListsThePoemsCarryingIt() {
		SearchActivity screen = openSearch();
		ListView tags = (ListView) screen.findViewById(R.id.listView);
		assertEquals(10, tags.getAdapter().getCount());
		assertEquals("月亮", tags.getAdapter().getItem(7));
		// A null view is enough here; position and id are both 7, the moon tag.
		tags.performItemClick(null, 7, 7);
		TagsActivity tagged = App.next(TagsActivity.class);
		// The tag title is shown wrapped in corner brackets.
		assertEquals("「月亮」", ((TextView) tagged.findViewById(R.id.titleText)).getText().toString());
		assertEquals("靜夜思 水調歌頭·明月幾時有", App.titles((ListView) tagged.findViewById(R.id.listView)));
	}

	@Test
	public void aTagLinkOnThePoemPageOpensThatTag() {
		TextView tags = (TextView) App.page(App.openPoem(App.start().get(), 0), 0).findViewById(R.id.tagsText);
		assertEquals("標籤：思鄉，月亮，唐詩三百首", tags.getText().toString());
		Spanned text = (Spanned) tags.getText();
		// The first clickable span covers the first tag, whose poems differ from the moon tag's
		// list above.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tags);
		TagsActivity tagged = App.next(TagsActivity.class);
		assertEquals("靜夜思 天淨沙·秋思", App.titles((ListView) tagged.findViewById(R.id.listView)));
	}
}
