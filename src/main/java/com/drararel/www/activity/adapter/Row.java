package com.drararel.www.activity.adapter;

import android.view.View;

/**
 * Contract for one adapter row: its view type, its bound view and its data item.
 */
public interface Row {
	
	public int getViewType();
	
	public View getView(View convertView);
	
	public <T>T getItem();

}
