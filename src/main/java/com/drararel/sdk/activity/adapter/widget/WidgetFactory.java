/*
 * Builds the widgets of one post row inside a given parent layout and returns a BaseViewHandler
 * that holds them. Each widget inflates itself into the parent in call order: the user bar first,
 * then the video content, then the operation bar when the configuration enables it. All widgets
 * share the same PostArgumentsInfo. The handler's mBaseView list receives them in that same order.
 */
package com.drararel.sdk.activity.adapter.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.drararel.sdk.activity.adapter.BaseViewHandler;
import com.drararel.sdk.activity.adapter.widget.view.PostOperatrionView;
import com.drararel.sdk.activity.adapter.widget.view.PostUserView;
import com.drararel.sdk.activity.adapter.widget.view.PostVideoView;

import java.util.ArrayList;
import java.util.List;

public class WidgetFactory {
	public static BaseViewHandler createConfigurationView(Context context,
			ViewGroup parentLayout, PostConfiguration postConfiguration,
			PostArgumentsInfo postArgumentsInfo) {
		BaseViewHandler postViewHandler = new BaseViewHandler();
		ArrayList<BaseView> mBaseViews = new ArrayList<BaseView>();
		// The handler's list and the local list are the same object, so additions made through
		// either, including those in addContentView, land in one list.
		postViewHandler.mBaseView = mBaseViews;

		addTopView(context, parentLayout, postConfiguration.mTopShowType,
				postArgumentsInfo, mBaseViews);

		addContentView(context, parentLayout, postConfiguration.mContentType,
				postArgumentsInfo, postViewHandler);

		// When this is false, mPublicView never gets the count views and they stay null.
		if (postConfiguration.showOperationBar) {
			addOperationBarView(context, parentLayout, postArgumentsInfo,
					mBaseViews);
		}

		return postViewHandler;
	}

	private static void addOperationBarView(Context context,
			ViewGroup parentLayout, PostArgumentsInfo postArgumentsInfo,
			List<BaseView> mBaseViews) {
		PostOperatrionView postOperationView = new PostOperatrionView(context,
				postArgumentsInfo);
		postOperationView.inflateLayout(parentLayout);
		mBaseViews.add(postOperationView);
	}

	private static void addContentView(Context context, ViewGroup parentLayout,
			int contentType, PostArgumentsInfo postArgumentsInfo,
			BaseViewHandler postViewHandler) {

		PostVideoView postVideoView = new PostVideoView(context,
				postArgumentsInfo);
		postVideoView.inflateLayout(parentLayout);
		postViewHandler.mBaseView.add(postVideoView);
		// Besides the list entry, the video widget and its container get their own handler fields;
		// the container is set by inflateLayout, so it must be read after that call.
		postViewHandler.mPostVideoView = postVideoView;
		postViewHandler.mVideoContainerView = postVideoView
				.getVideoContainerLayout();

	}

	private static void addTopView(Context context, ViewGroup parentLayout,
			int topShowType, PostArgumentsInfo postArgumentsInfo,
			List<BaseView> mBaseViews) {
		PostUserView postUserView = new PostUserView(context,
				postArgumentsInfo);
		postUserView.inflateLayout(parentLayout);
		mBaseViews.add(postUserView);


	}

}
