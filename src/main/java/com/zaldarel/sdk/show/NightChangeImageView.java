package com.zaldarel.sdk.show;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

public class NightChangeImageView extends ImageView {

	private boolean isNightMode;

	public NightChangeImageView(Context context) {
		super(context);
	}

	/**
	 * In night mode the picture is darkened by the same overlay as NightChangeRatingBar.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isNightMode) {
			canvas.drawARGB(0xb0, 0, 0, 0);
		}
	}

	public void setNightMode(boolean isNightMode) {
		this.isNightMode = isNightMode;
	}
}
