/*
 * Marks a clickable stretch of text and keeps the URL string it was built with, which getURL
 * returns. The text is drawn in the bdj_parse_tag_text_color resource with no underline.
 */
package com.drararel.www.widget.parsetagview;

import android.content.Context;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.drararel.www.R;

/**
 * <p>
 * <b>描述:</b>
 * </p>
 * 可点击的文本片段
 */
public class WeiboSpan extends ClickableSpan {

	private Context mContext;

	private String mUrl;

	private static String TAG = WeiboSpan.class.getSimpleName();

	private Uri mUri;

	private boolean canClick;

	public WeiboSpan(Context context, String url, boolean canClick) {
		this.mUrl = url;

		this.mUri = Uri.parse(mUrl);
		this.mContext = context;
		this.canClick = canClick;
	}

	public String getURL() {
		return this.mUrl;
	}

	@Override
	public void onClick(View widget) {
		if (!canClick) {
			return;
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The colour is looked up through mContext on every redraw, so the stored context must
		// stay usable while the span is shown.
		ds.setColor(mContext.getResources().getColor(R.color.bdj_parse_tag_text_color));
		ds.setUnderlineText(false);
	}

}
