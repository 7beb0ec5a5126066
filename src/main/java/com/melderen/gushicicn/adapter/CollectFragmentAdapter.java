/*
 * Feeds a ViewPager of collected items, with page titles taken from the collect_title_array
 * resource. Position 0 builds a CollectArticleFragment and position 1 a CollectAuthorFragment. The
 * title array's length sets the page count. A fragment is requested only for positions below that
 * count.
 */
package com.melderen.gushicicn.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melderen.gushicicn.R;
import com.melderen.gushicicn.fragment.BaseFragment;
import com.melderen.gushicicn.fragment.CollectArticleFragment;
import com.melderen.gushicicn.fragment.CollectAuthorFragment;

import java.util.ArrayList;

public class CollectFragmentAdapter extends FragmentPagerAdapter {

	private ArrayList<String> titleList = new ArrayList<String>();
	
	private Context context;
	
	/**
	 * This constructor leaves titleList empty, so getCount returns 0 and the pager shows no pages.
	 */
	public CollectFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public CollectFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		initTitle();
	}
	
	private void initTitle() {
		String[] titleStr = context.getResources().getStringArray(R.array.collect_title_array);
		for (int i = 0; i < titleStr.length; i++) {
			titleList.add(titleStr[i]);
		}
	}
	
	@Override
	public Fragment getItem(int position) {
		// Only positions 0 and 1 map to a fragment, and any other position returns null.
		BaseFragment fragment = null;
		switch (position) {
			case 0:
				fragment = new CollectArticleFragment();
				break;
			case 1:
				fragment = new CollectAuthorFragment();
				break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titleList.get(position);
	}
	
    /**
     * POSITION_NONE makes the pager remove and re-add every page on notifyDataSetChanged instead
     * of keeping them in place.
     */
    @Override  
    public int getItemPosition(Object object) {  
        return POSITION_NONE;  
    } 

	@Override
	public int getCount() {
		return titleList.size();
	}
}
