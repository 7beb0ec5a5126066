/*
 * Opens a poem's text as a character grid, then checks the grid's layout and what taps on its
 * cells do.
 */
package com.melderen.gushicicn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GridTest {

	private static GridView openGrid() {
		// Tapping the first poem's text on its detail page opens the grid screen.
		App.page(App.openPoem(App.start().get(), 0), 0).findViewById(R.id.contentText).performClick();
		ArticleGridViewActivity grid = App.next(ArticleGridViewActivity.class);
		return (GridView) grid.findViewById(R.id.articleGridView);
	}

	private static TextView cell(GridView grid, int position) {
		// Each cell is built fresh from the adapter, with no view passed in to reuse.
		return (TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.articleText);
	}

	@Test
	public void aCharacterOffersTheMarketWhenTheDictionaryIsMissing() {
		GridView grid = openGrid();
		// With checkActivities on, starting an intent that no installed app handles throws. That
		// is how the test reaches the missing-market path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		((android.view.View) cell(grid, 0).getParent()).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(grid.getContext().getString(R.string.install_dict_hint), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		assertEquals(grid.getContext().getString(R.string.toast_nomarket), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linesArePaddedToWholeRowsAndPunctuationDoesNothing() {
		GridView grid = openGrid();
		// Six columns. The first line's 12 cells fill rows 0 and 1, cells 12 to 17 form a blank
		// row, and the second line fills 18 to 29, for 30 cells.
		assertEquals(6, grid.getNumColumns());
		assertEquals(30, grid.getAdapter().getCount());
		assertEquals("床", cell(grid, 0).getText().toString());
		assertEquals("。", cell(grid, 11).getText().toString());
		for (int i = 12; i < 18; i++) {
			assertEquals(" ", cell(grid, i).getText().toString());
		}
		assertEquals("舉", cell(grid, 18).getText().toString());

		// Cleared so the null check below sees only dialogs from these two taps, on a punctuation
		// cell and a blank cell.
		ShadowAlertDialog.reset();
		((android.view.View) cell(grid, 5).getParent()).performClick();
		((android.view.View) cell(grid, 12).getParent()).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(App.startedIntent());
	}
}
