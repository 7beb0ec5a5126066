package com.melderen.gushicicn.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A span that hands its taps to a View.OnClickListener: the tag links on the poem page.
 */
public class Clickable extends ClickableSpan {
	private View.OnClickListener listener;

	public Clickable(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
		listener.onClick(widget);
	}
}
