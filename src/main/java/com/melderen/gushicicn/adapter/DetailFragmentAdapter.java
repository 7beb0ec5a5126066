package com.melderen.gushicicn.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melderen.gushicicn.R;
import com.melderen.gushicicn.bean.PoemBean;
import com.melderen.gushicicn.fragment.AnalysisFragment;
import com.melderen.gushicicn.fragment.PoemFragment;

import java.util.ArrayList;

public class DetailFragmentAdapter extends FragmentPagerAdapter {

	private ArrayList<String> titleList = new ArrayList<String>();
	
	private PoemBean bean;
	
	private String[] arr;
	
	public DetailFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public DetailFragmentAdapter(FragmentManager fm, Context context, PoemBean bean) {
		super(fm);
		this.bean = bean;
		// Sections are separated by "=&=&=&", and each has the form "title=&=&body". Page 0 is the
		// poem and page i uses section i-1, so n sections give n+1 pages. An empty string leaves
		// only the poem page.
		arr = bean.getJiedu().split("=&=&=&");
		String[] titleStr = new String[bean.getJiedu().length() == 0 ? 1 : arr.length + 1];
		titleStr[0] = context.getString(R.string.poem_content);
		for (int i = 0; i < titleStr.length - 1; i++) {
			titleStr[i + 1] = arr[i].split("=&=&")[0];
		}
		for (int i = 0; i < titleStr.length; i++) {
			titleList.add(titleStr[i]);
		}
	}
	
	@Override
	public Fragment getItem(int position) {
		// A section without "=&=&" has no index 1 here and throws.
		return position == 0 ? PoemFragment.newInstance(bean) : AnalysisFragment.newInstance(arr[position - 1].split("=&=&")[1]);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titleList.get(position);
	}
	
    @Override  
    public int getItemPosition(Object object) {  
        // Forces every page to be recreated on notifyDataSetChanged().
        return POSITION_NONE;  
    } 

	@Override
	public int getCount() {
		return titleList.size();
	}
}
