/*
 * A TextView whose three constructors each apply the shared MainActivity.typeface right after the
 * superclass is built, so instances made from code or from layout XML use it.
 */
package com.melderen.gushici.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melderen.gushicicn.MainActivity;

public class FontTextView extends TextView{
	

	public FontTextView(Context context) {
		super(context);
		setTypefaceName(context);
	}
	
	
	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypefaceName(context);
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypefaceName(context);
	}
	
	private void setTypefaceName(Context context) {
		// Any exception from setTypeface is swallowed and the view keeps whatever typeface it
		// already had.
		try{
			setTypeface(MainActivity.typeface);
		}catch(Exception e){}
	}

}
