/*
 * Template for list rows. getView reuses the recycled view or builds one, then rebinds it through
 * the BaseViewHandler that createConvertView must store as the view's tag. Binding errors are
 * printed and swallowed, so a view is still returned.
 */
package com.drararel.sdk.activity.adapter;

import android.view.View;

public abstract class  BaseRow implements Row{
	
	public abstract View createConvertView();
	
	public abstract void freshConvertView(BaseViewHandler baseViewHandler);
	
	public abstract int getViewType();
	
	@Override
	public View getView(View convertView) {
		if (convertView == null) {
			convertView = createConvertView();
		}
		// This cast sits outside the try, so a tag of another type throws; a missing tag passes
		// null into freshConvertView.
		BaseViewHandler baseViewHandler = (BaseViewHandler) convertView.getTag();
		try {
			freshConvertView(baseViewHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	
}
