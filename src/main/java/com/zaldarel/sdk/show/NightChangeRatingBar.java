/*
 * A RatingBar that, while its night flag is set, paints translucent black over itself after normal
 * drawing to dim it.
 */
package com.zaldarel.sdk.show;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class NightChangeRatingBar extends RatingBar {

	private boolean isNightMode;

	public NightChangeRatingBar(Context context) {
		super(context);
	}

	public NightChangeRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NightChangeRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isNightMode) {
			// Alpha 0xb0 is 176 of 255, about 69 percent cover.
			canvas.drawARGB(0xb0, 0, 0, 0);
		}
	}

	public boolean isNightMode() {
		return isNightMode;
	}

	/**
	 * Does not invalidate, so the change shows on the next redraw.
	 */
	public void setNightMode(boolean isNightMode) {
		this.isNightMode = isNightMode;
	}
}
