package com.drararel.sdk.activity.adapter;

/**
 * Each constant's ordinal serves as a list view type, and adding a constant raises the adapter's
 * type count.
 */
public enum RowType {
	AD_ROW,
	VIDEO_ROW;
}
