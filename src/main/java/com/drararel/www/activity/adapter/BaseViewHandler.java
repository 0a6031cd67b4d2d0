/*
 * Holder handed to BaseRow.freshConvertView, carrying the BaseView widgets of one row view.
 */
package com.drararel.www.activity.adapter;

import com.drararel.www.activity.adapter.widget.BaseView;

import java.util.List;

public class BaseViewHandler {

	public List<BaseView> mBaseView;

}
