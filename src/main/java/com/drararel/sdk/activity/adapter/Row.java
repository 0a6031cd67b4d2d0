package com.drararel.sdk.activity.adapter;

import android.view.View;

public interface Row {
    /**
     * return the item
     */
     <T> T getItem();

    /**
     * get the new view of one item
     */
     View getView(View convertView);
     
     /**
      * Must be a value from 0 up to, but not including, RowType.values().length.
      */
     int getViewType();
}
