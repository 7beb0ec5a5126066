package com.melderen.gushicicn.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.melderen.gushicicn.R;

/**
 * Shows a toast of what the banner reports: loaded, or failed with its error code.
 */
public class ToastAdListener extends AdListener {
	private Context context;

	public ToastAdListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdLoaded() {
		Toast.makeText(context, R.string.ad_loaded, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Toast.makeText(context, context.getString(R.string.ad_failed, errorCode),
				Toast.LENGTH_SHORT).show();
	}
}
