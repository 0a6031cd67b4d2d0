package com.drararel.sdk.service.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-screen player declared in the BDJFullScreenVideoActivity layouts: the same TextureView
 * player as the inline one, built from XML.
 */
public class VideoView extends VideoTextureView {

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
