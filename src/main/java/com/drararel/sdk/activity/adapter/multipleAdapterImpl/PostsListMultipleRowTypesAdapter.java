package com.drararel.sdk.activity.adapter.multipleAdapterImpl;

import android.app.Activity;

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
		// every fifth row (except the first) is an ad when ads are enabled
		if (Configuration.showAD && rows.size() != 0 && rows.size() % 5 == 0) {
			// Rows 5, 10, 15 and so on become ads. The ad goes in ahead of the post passed here,
			// which takes the next row.
			rows.add(new PostAD(mContext));
		}
		// Every post row is typed VIDEO_ROW; its position is the index of the row it takes.
		PostArgumentsInfo<Post> postArgumentsInfo = new PostArgumentsInfo<Post>(mClickHandler, data, rows.size(), RowType.VIDEO_ROW);
		return new PostMultipleRow<Post>(mContext, mVideoConfiguration, postArgumentsInfo);
	}
	
}
