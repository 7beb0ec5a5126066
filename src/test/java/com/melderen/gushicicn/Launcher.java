package com.melderen.gushicicn;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.melderen.gushicicn.bean.PoemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this host, where Robolectric stands in for the phone: it creates MainActivity
 * from the launcher intent, as Android would, lets the main looper run until the first-use load has
 * put up the home pager, and prints what the home screen shows. Run it with the README's start
 * command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		MainActivity activity = App.launch().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		System.out.println(activity.getString(R.string.app_name));
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			System.out.print((i == 0 ? "[" : "  ") + pager.getAdapter().getPageTitle(i) + (i == 0 ? "]" : ""));
		}
		System.out.println();
		ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.listView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			PoemBean bean = (PoemBean) list.getAdapter().getItem(i);
			System.out.println("- " + bean.getTitle() + "  " + bean.getChaodai() + "/" + bean.getZuozhe());
			System.out.println("  " + bean.getGushi().replace("\n", " "));
		}
	}
}
