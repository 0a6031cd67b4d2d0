/*
 * Holds the views a row builds once; rows keep it as the root view's tag and rebind it on reuse.
 */
package com.drararel.sdk.activity.adapter;

import android.view.View;

import com.drararel.sdk.activity.adapter.widget.BaseView;
import com.drararel.sdk.activity.adapter.widget.view.PostVideoView;

import java.util.List;

public class BaseViewHandler {
	public View mVideoContainerView;
	public PostVideoView mPostVideoView;
	public List<BaseView> mBaseView;
}
