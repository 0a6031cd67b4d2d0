/*
 * Base for the post widgets: it holds the context, item and arguments and acts as a click
 * listener. On initLayout it swaps in a new item and position, then asks the subclass to lay out
 * again.
 */
package com.drararel.www.activity.adapter.widget;

import android.content.Context;
import android.view.View;

public abstract class BaseView<T> implements WidgetInterface<T>, View.OnClickListener {

    protected Context mContext;
    protected T mItemBean;
    /**
     * Stays 0 until initLayout runs, since the constructor does not set it.
     */
    protected int mPosition;
    protected PostArgumentsInfo<T> mPostArgumentsInfo;

    public BaseView(Context context, PostArgumentsInfo<T> postArgumentsInfo) {
        mContext = context;
        mItemBean = postArgumentsInfo.mItemBean;
        mPostArgumentsInfo = postArgumentsInfo;
    }

    @Override
    public void initLayout(PostArgumentsInfo<T> postArgumentsInfo) {
        mItemBean = postArgumentsInfo.mItemBean;
        mPosition = postArgumentsInfo.mPosition;
        //请求新的布局
        requestLayout();

    }

    @Override
    public void invalidateLayout() {
        requestLayout();
    }

}
