// Stand-in for the ad service's entry point, which is not served here: there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context) {
	}
}
