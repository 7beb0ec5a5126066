/*
 * Checks the first and later starts of the home screen: copying the bundled database, the dynasty
 * tabs and their poems, and recopying after a version change. It also covers the rating invitation
 * and the more-apps button. App.start and App.launch run the main looper until the pager has an
 * adapter and a database connection exists.
 */
package com.melderen.gushicicn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.melderen.gushicicn.bean.PoemBean;
import com.melderen.gushicicn.db.DBHelper;
import com.melderen.gushicicn.db.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void firstStartCopiesTheDatabaseAndShowsOneTabADynasty() {
		MainActivity main = App.start().get();
		// The progress dialog showed while the database was copied, and is gone.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("唐代", pager.getAdapter().getPageTitle(0));
		assertEquals("先秦", pager.getAdapter().getPageTitle(3));
		// Tab 0 holds four poems and tab 1 two; titles are read from the adapters in row order.
		assertEquals("靜夜思 春曉 登鸛雀樓 送元二使安西", App.titles((ListView) App.page(main, 0).findViewById(R.id.listView)));
		assertEquals("題西林壁 水調歌頭·明月幾時有", App.titles((ListView) App.page(main, 1).findViewById(R.id.listView)));
		// The banner's stand-in reports that no ad could be had.
		assertTrue(ShadowToast.showedToast(main.getString(R.string.ad_failed, 2)));
	}

	@Test
	public void laterStartsKeepTheDatabase() {
		// Collects poem id 1, then starts again without App.start's reset, so the database must
		// keep the change.
		DBManager.updateCollect(App.start().get(), 1, 1);
		MainActivity main = App.launch().get();
		assertEquals("1", ((PoemBean) ((ListView) App.page(main, 0).findViewById(R.id.listView))
				.getAdapter().getItem(0)).getReserved());
	}

	@Test
	public void anUpdateThatRaisesTheDatabaseVersionCopiesTheBundledOneAgain() {
		MainActivity main = App.start().get();
		MainActivity.sqliteDatabase.close();
		// Marks the copied file as version 3, as an install from before the update would have left
		// it.
		SQLiteDatabase old = SQLiteDatabase.openDatabase(main.getDatabasePath(DBHelper.DB_NAME).getPath(), null, 0);
		old.setVersion(3);
		old.close();
		// The updated app's new process: no connection yet, and the helper's flags are clear.
		MainActivity.sqliteDatabase = null;
		ReflectionHelpers.setStaticField(DBHelper.class, "isAlreadyCreate", false);
		ReflectionHelpers.setStaticField(DBHelper.class, "isUpdate", false);
		main = App.launch().get();
		// The home list is the bundled one again, and the file now carries DB_VERSION.
		assertEquals("靜夜思 春曉 登鸛雀樓 送元二使安西", App.titles((ListView) App.page(main, 0).findViewById(R.id.listView)));
		assertEquals(DBHelper.DB_VERSION, MainActivity.sqliteDatabase.getVersion());
	}

	@Test
	public void theAppStartsWhenItTargetsAndroid7OrLater() {
		// Only the target SDK changes here; the check is that startup still reaches the four-tab
		// pager.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		MainActivity main = App.start().get();
		assertEquals(4, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void theFourthStartInvitesARating() {
		App.start();
		// App.start is the first start. Clearing here leaves only dialogs from the second, third
		// and fourth starts.
		ShadowAlertDialog.reset();
		App.launch();
		App.launch();
		// No invitation on the second or third start.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		MainActivity main = App.launch().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.Invite_info, 3), org.robolectric.Shadows.shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		Intent market = App.startedIntent();
		// Accepting opens the market page for this app's package id.
		assertEquals("market://details?id=com.melderen.gushicicn", market.getDataString());
	}

	@Test
	public void moreAppsOpensTheMarket() {
		MainActivity main = App.start().get();
		main.findViewById(R.id.moreButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted before its intent and toast are checked.
		App.idle();
		assertEquals(Intent.ACTION_VIEW, App.startedIntent().getAction());
		assertEquals(main.getString(R.string.toast_txt), ShadowToast.getTextOfLatestToast());
	}
}
