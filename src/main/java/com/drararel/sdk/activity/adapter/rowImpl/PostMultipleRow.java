/*
 * Row for one item described by a PostArgumentsInfo. createConvertView inflates a PostRootView
 * layout, has WidgetFactory build the configured widgets and keeps the returned handler as the
 * view's tag. freshConvertView later reinitializes each of those widgets with this row's
 * arguments. The view type and the item both come from the same PostArgumentsInfo.
 */
package com.drararel.sdk.activity.adapter.rowImpl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.drararel.sdk.activity.adapter.BaseRow;
import com.drararel.sdk.activity.adapter.BaseViewHandler;
import com.drararel.sdk.activity.adapter.widget.BaseView;
import com.drararel.sdk.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.sdk.activity.adapter.widget.PostConfiguration;
import com.drararel.sdk.activity.adapter.widget.WidgetFactory;
import com.drararel.sdk.activity.adapter.widget.view.PostRootView;

public class PostMultipleRow<T> extends BaseRow{

	protected final Activity context;
	protected final PostConfiguration mConfiguration;
	protected final PostArgumentsInfo<T> mPostArgumentsInfo;
	
	public PostMultipleRow(Activity context,PostConfiguration configuration,PostArgumentsInfo<T> mPostArgumentsInfo) {
		this.context = context;
		mConfiguration = configuration;
		this.mPostArgumentsInfo = mPostArgumentsInfo;
	}

	@Override
	public View createConvertView() {
		PostRootView convertViewNewInstance = new PostRootView(context,mPostArgumentsInfo);
		// Inflated without a parent; the adapter's ListView attaches it when getView returns.
		View rootLayout = convertViewNewInstance.inflateLayout(null);
		BaseViewHandler baseViewHandler = WidgetFactory.createConfigurationView(context,(ViewGroup) rootLayout, mConfiguration, mPostArgumentsInfo);
		rootLayout.setTag(baseViewHandler);
		return rootLayout;
	}
	
	@Override
	public int getViewType() {
		// The ordinal keeps the value within the range given by the adapter's getViewTypeCount.
		return mPostArgumentsInfo.mRowType.ordinal();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void freshConvertView(BaseViewHandler baseViewHandler) {
		// A recycled view may have been built for another row, so every widget is rebound with
		// this row's arguments.
		for (BaseView<T> view : baseViewHandler.mBaseView) {
			view.initLayout(mPostArgumentsInfo);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public T getItem() {
		return (T) mPostArgumentsInfo.mItemBean;
	}
	
}
