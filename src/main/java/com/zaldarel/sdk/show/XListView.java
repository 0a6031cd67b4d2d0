/*
 * ListView with a centred "更多" TextView footer, padded 10 dp on each side and added as not
 * selectable. HideMoreDataButton removes the footer and clears the field, so later calls do
 * nothing and this class offers no way to show it again.
 */
package com.zaldarel.sdk.show;

import android.content.Context;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 广告列表: 底部带 "更多" 按钮的 ListView, 按钮可隐藏
 */
public class XListView extends ListView {
	private TextView moreDataButton;

	public XListView(Context context) {
		super(context);
		moreDataButton = new TextView(context);
		moreDataButton.setText("更多");
		moreDataButton.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		moreDataButton.setPadding(pad, pad, pad, pad);
		addFooterView(moreDataButton, null, false);
	}

	/**
	 * 隐藏底部的 "更多" 按钮
	 */
	public void HideMoreDataButton() {
		if (moreDataButton != null) {
			removeFooterView(moreDataButton);
			moreDataButton = null;
		}
	}
}
