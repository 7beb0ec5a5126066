/*
 * Feeds a ViewPager of poem lists. There is one page per entry of the "dynamic" string array. The
 * page index picks the tab title and is also passed to PoemListFragment.newInstance.
 */
package com.melderen.gushicicn.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melderen.gushicicn.R;
import com.melderen.gushicicn.fragment.PoemListFragment;

import java.util.ArrayList;

public class MainFragmentAdapter extends FragmentPagerAdapter {

	private ArrayList<String> titleList = new ArrayList<String>();
	
	private Context context;
	
	public MainFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public MainFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		initTitle();
	}
	
	private void initTitle() {
		String[] titleStr = context.getResources().getStringArray(R.array.dynamic);
		for (int i = 0; i < titleStr.length; i++) {
			titleList.add(titleStr[i]);
		}
	}
	
	@Override
	public Fragment getItem(int position) {
		// Each page gets its own index, so the fragment can tell which list it shows.
		return PoemListFragment.newInstance(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titleList.get(position);
	}
	
    @Override  
    public int getItemPosition(Object object) {  
        // POSITION_NONE makes every page be removed and re-added when the pager is notified of a
        // data change.
        return POSITION_NONE;  
    } 

	@Override
	public int getCount() {
		return titleList.size();
	}
}
