/*
 * Row kinds; each constant's ordinal serves as a list view type id.
 */
package com.drararel.sdk.activity.adapter;

public enum RowType {
	AD_ROW,
	VIDEO_ROW,
	POSTS_ADV_ROW,
	RICH_ROW,
	COMMENT_RICH_TXT_ROW;
}
