package com.drararel.sdk.activity.adapter.multipleAdapterImpl;

import android.app.Activity;

import com.drararel.sdk.activity.adapter.BaseRow;
import com.drararel.sdk.activity.adapter.MultipleRowTypesAdapter;
import com.drararel.sdk.activity.adapter.Row;
import com.drararel.sdk.activity.adapter.RowType;
import com.drararel.sdk.activity.adapter.rowImpl.PostMultipleRow;
import com.drararel.sdk.activity.adapter.rowclick.RowClickHandler;
import com.drararel.sdk.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.sdk.activity.adapter.widget.PostConfiguration;
import com.drararel.sdk.activity.adapter.widget.view.PostAD;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.modules.Configuration;

public class PostsListMultipleRowTypesAdapter extends MultipleRowTypesAdapter<Post> {

	/**
	 * One configuration shared by every post row this adapter creates.
	 */
	private PostConfiguration mVideoConfiguration = new PostConfiguration.Builder().build();
	Activity mContext;
	RowClickHandler mClickHandler;
	public PostsListMultipleRowTypesAdapter(Activity context,RowClickHandler mClickHandler) {
		mContext = context;
		this.mClickHandler = mClickHandler;
	}
	
	@Override
	public Row convertDataToRow(Post data, int position) {
		BaseRow row= null;
		// every fifth row (except the first) is an ad when ads are enabled
		if (Configuration.showAD && position != 0 && position % 5 == 0) {
			// Positions 5, 10, 15 and so on become ads. The post passed for such a position gets
			// no row of its own.
			row = new PostAD(mContext);
		}else {
			// Every post row is typed VIDEO_ROW.
			PostArgumentsInfo<Post> postArgumentsInfo = new PostArgumentsInfo<Post>(mClickHandler, data, position, RowType.VIDEO_ROW);
			row = new PostMultipleRow<Post>(mContext, mVideoConfiguration, postArgumentsInfo);
		}
		return row;
	}
	
}
