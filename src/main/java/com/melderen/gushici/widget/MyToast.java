package com.melderen.gushici.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast, reused: a new message replaces the one on screen, so quick taps don't stack toasts.
 */
public class MyToast {

	private static MyToast _instance = null;

	private Toast toast;

	public static MyToast getInatance() {
		if (_instance == null) {
			_instance = new MyToast();
		}
		return _instance;
	}

	public void ToastMessage(Context context, int resId, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), resId, duration);
		} else {
			toast.setText(resId);
			toast.setDuration(duration);
		}
		toast.show();
	}
}
