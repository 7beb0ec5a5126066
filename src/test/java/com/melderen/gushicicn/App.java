package com.melderen.gushicicn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.melderen.gushici.widget.MyToast;
import com.melderen.gushicicn.bean.PoemBean;
import com.melderen.gushicicn.db.MySPEdit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for the tests and the launcher: starts the app as a user does and follows the
 * intents that its screens build.
 */
public final class App {

	/** A fresh install's first start: the app's singletons are left over from earlier tests. */
	public static ActivityController<MainActivity> start() {
		ReflectionHelpers.setStaticField(MySPEdit.class, "_instance", null);
		ReflectionHelpers.setStaticField(MyToast.class, "_instance", null);
		MainActivity.sqliteDatabase = null;
		return launch();
	}

	/** Creates MainActivity from the launcher intent and runs the main looper until the home pager stands. */
	public static ActivityController<MainActivity> launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
		for (int i = 0; i < 500 && (pager.getAdapter() == null || MainActivity.sqliteDatabase == null); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
		return controller;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The intent that the app started last. */
	public static Intent startedIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The intent that the app started last, checked to open the given screen. */
	public static Intent started(Class<? extends Activity> screen) {
		Intent intent = startedIntent();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the screen that the app started last, with the intent that the app built. */
	public static <T extends Activity> T next(Class<T> screen) {
		return Robolectric.buildActivity(screen, started(screen)).setup().get();
	}

	/** The view of a pager's page. */
	public static View page(Activity activity, int index) {
		return ((ViewPager) activity.findViewById(R.id.pager)).getChildAt(index);
	}

	/** The titles of a list's rows, space-separated. */
	public static String titles(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(((PoemBean) list.getAdapter().getItem(i)).getTitle()).append(' ');
		}
		return sb.toString().trim();
	}

	public static void tapRow(View page, int row) {
		ListView list = (ListView) page.findViewById(R.id.listView);
		list.performItemClick(null, row, row);
	}

	/** Opens a poem from the home screen's first tab. */
	public static DetailActivity openPoem(MainActivity main, int row) {
		tapRow(page(main, 0), row);
		return next(DetailActivity.class);
	}
}
