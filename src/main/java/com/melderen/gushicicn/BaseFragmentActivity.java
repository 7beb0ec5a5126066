/*
 * Common base for the screens. It caches the application as MyApp and colours titleText by the day
 * or night setting from MySPEdit. That colouring reruns on every resume and whenever the receiver
 * fires. Subclasses assign titleText in their own onCreate and override checkReadMode to restyle
 * more views, calling super first.
 */
package com.melderen.gushicicn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.melderen.gushicicn.db.MySPEdit;

/**
 * Base for screens that restyle themselves when the "com.melderen.change.font.size" broadcast
 * arrives. The receiver lives from onCreate to onDestroy.
 */
public class BaseFragmentActivity extends FragmentActivity {

	protected TextView titleText;
	private Receiver receiver;
	protected MyApp myApp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApp = (MyApp)getApplication();
		receiver = new Receiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melderen.change.font.size");
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		// unregisterReceiver throws when the receiver is not registered; that is ignored so the
		// superclass onDestroy still runs.
		try{
			unregisterReceiver(receiver);
		}catch(Exception e){}
		super.onDestroy();
	}
	
	
	/**
	 * A no-op until a subclass has assigned titleText.
	 */
	protected void checkReadMode(){
		if(titleText != null){
			if(MySPEdit.getInstance(this).getIsDayMode()){
				titleText.setTextColor(getResources().getColor(R.color.black));
			}else{
				titleText.setTextColor(getResources().getColor(R.color.zongse));
			}
		}
	}
	
	@Override
	protected void onResume() {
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
