/*
 * Row base that reuses a recycled view or builds one with createConvertView, then has
 * freshConvertView fill it from the view's holder tag.
 */
package com.drararel.www.activity.adapter;

import android.view.View;

public abstract class BaseRow implements Row {

	@Override
	public View getView(View convertView) {

		if (convertView == null) {

			convertView = createConvertView();

		}
		// The tag cast is outside the try, so createConvertView must tag its view with a
		// BaseViewHandler or leave it null; exceptions from filling are only printed, and the view
		// is still returned.
		BaseViewHandler handler = (BaseViewHandler) convertView.getTag();

		try {
			freshConvertView(handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 创建convertView
	 */
	public abstract View createConvertView();

	public abstract void freshConvertView(BaseViewHandler handler);

	@Override
	public abstract int getViewType();

}
