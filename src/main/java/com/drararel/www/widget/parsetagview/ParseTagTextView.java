/*
 * Shows text turned into clickable spans by SpannableStringUtils.span with the stock
 * LinkMovementMethod. This is done either on this view through setTextSpannable or on any TextView
 * through the static setTextViewSpan. Unlike the variant with a linkHit flag, it never intercepts
 * clicks.
 */
package com.drararel.www.widget.parsetagview;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可解析链接的TextView
 */
public class ParseTagTextView extends TextView {
	
	private final String TAG = "ParseTagTextView";
	private Context mContext;
	
	public ParseTagTextView(Context context) {
		super(context);
		mContext = context;
	}
	
	public ParseTagTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public ParseTagTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public void setTextSpannable(String text){
		setText(SpannableStringUtils.span(mContext, text, true));
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * A null tv is skipped with no error. The given mContext, not tv's own context, is passed to
	 * span.
	 */
	public static void setTextViewSpan(Context mContext, TextView tv, String text) {
		if (tv != null) {
			tv.setText(SpannableStringUtils.span(mContext, text, true));
			tv.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
}
