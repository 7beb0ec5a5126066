/*
 * Gives each page a hook, checkReadMode, that runs on every resume and again whenever the
 * font-size broadcast arrives while the fragment exists.
 */
package com.melderen.gushicicn.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderen.gushicicn.db.MySPEdit;

/**
 * Base for pages that restyle themselves when the "com.melderen.change.font.size" broadcast
 * arrives, as BaseFragmentActivity does for screens. The receiver lives from onCreate to onDestroy.
 */
public class BaseFragment extends Fragment {

	protected MySPEdit mySPEdit;
	private Receiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mySPEdit = MySPEdit.getInstance(getActivity());
		receiver = new Receiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melderen.change.font.size");
		// Registered on the activity, not the fragment, so onDestroy must unregister it through
		// that same activity.
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		// Any failure to unregister is swallowed, so super.onDestroy still runs.
		try{
			getActivity().unregisterReceiver(receiver);
		}catch(Exception e){}
		super.onDestroy();
	}

	/**
	 * Empty by default; subclasses override it to restyle their views.
	 */
	protected void checkReadMode(){
	}

	@Override
	public void onResume() {
		super.onResume();
		checkReadMode();
	}

	private class Receiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.melderen.change.font.size".equals(intent.getAction())){
				checkReadMode();
			}
		}
	}

}
