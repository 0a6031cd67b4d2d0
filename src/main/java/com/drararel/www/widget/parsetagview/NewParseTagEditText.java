/*
 * Shows text turned into spans by SpannableStringUtils.span and moved through by
 * CustomLinkMovementMethod. While the public linkHit flag is true, performClick returns true
 * without running the view's own click handling. onTouchEvent clears linkHit before each event
 * reaches the superclass, so a true value never carries over from an earlier event.
 */
package com.drararel.www.widget.parsetagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可解析链接的TextView
 */
public class NewParseTagEditText extends TextView
{
	
	/**
	 * Read only by performClick in this class and reset to false by onTouchEvent on every touch
	 * event.
	 */
	public boolean linkHit;// 点击到超链接标识符
	private Context mContext;
	
	public NewParseTagEditText(Context context)
	{
		super(context);
		mContext = context;
	}
	
	public NewParseTagEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
	}
	
	public NewParseTagEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;
	}

	public void setTextSpannable(String text)
	{
		setText(SpannableStringUtils.span(mContext, text, true));
		// Installed after setText, so the movement method acts on the spans that were just set.
		setMovementMethod(CustomLinkMovementMethod.getInstance());
	}
	
	@Override
	public boolean performClick()
	{
		// 当点击到超链接时,要求touch事件不继续 当不是点击到超链接时要求touch事件继续
		if (linkHit)
		{
			return true;
		}
		else
		{
			return super.performClick();
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#hasFocusable()
	 */
	@Override
	public boolean hasFocusable()
	{
		// Always false, whatever the superclass would report.
		return false;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// 设置默认没有点击到超链接标识符
		linkHit = false;
		/**
		 * 当在touch事件中返回super.onTouchEvent(event) 为 false的时候
		 * 这次Touch事件将结束结束，随后的事件将不会再被接受到
		 */
		return super.onTouchEvent(event);
	}
}
