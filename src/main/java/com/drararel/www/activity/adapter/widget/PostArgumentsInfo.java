/*
 * Carries everything a post widget needs for one row: click handler, item, list position, row type
 * and page type, all fixed at construction.
 */
package com.drararel.www.activity.adapter.widget;

import android.view.View;

import com.drararel.sdk.activity.adapter.RowType;
import com.drararel.www.activity.adapter.rowclick.RowClickHandler;

public class PostArgumentsInfo<T> {
    public final RowClickHandler mRowClickHandler;

    public final T mItemBean;
    public final RowType mRowType;
    public final int mPosition;

    public class PublicViewHandler {
        public View tvLikeCount;
        public View tvForwardCount;
        public View tvCommentCount;

    }

    /**
     * Whether the post is shown in a list or on a detail page. The adapter's two-argument
     * constructor passes null instead.
     */
    public enum PageType {
        LIST,
        DETAIL
    }

    /**
     * Each instance gets its own handler, because the inner class is bound to the enclosing
     * arguments object.
     */
    public PostArgumentsInfo<T>.PublicViewHandler mPublicView = new PublicViewHandler();


    public final PageType mCurrentPageType;

    public PostArgumentsInfo(RowClickHandler rowClickHandler, T itemBean, int position,
                             RowType rowType, PageType currentPageType) {
        mRowClickHandler = rowClickHandler;
        mPosition = position;
        mItemBean = itemBean;
        mRowType = rowType;
        mCurrentPageType = currentPageType;
    }

}
