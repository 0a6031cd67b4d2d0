/*
 * Shows a post's text and turns gestures on it into row actions. A single tap goes to the row
 * handler's onContentClick, a double tap clicks the shared like-count view, and a long press
 * clicks the forward-count view. Rich and rich-comment rows show the rich object's title instead
 * of the plain content. inflateLayout returns the text view itself rather than the inflated
 * container, and requestLayout depends on it having run first.
 */
package com.drararel.www.activity.adapter.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.drararel.www.R;
import com.drararel.sdk.activity.adapter.RowType;
import com.drararel.www.activity.adapter.widget.BaseView;
import com.drararel.www.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.widget.parsetagview.NewParseTagEditText;

public class PostContentView extends BaseView<ListItemObject> implements View.OnLongClickListener{
    private NewParseTagEditText mContentView;
    private Handler mHandler;
    public PostContentView(Context context, PostArgumentsInfo<ListItemObject> mPostArgumentsInfo) {
        super(context, mPostArgumentsInfo);
    }

    @Override
    public View inflateLayout(ViewGroup parent) {
        View viewGroup = View.inflate(mContext, R.layout.bdj_post_content, parent);
        mContentView = (NewParseTagEditText) viewGroup.findViewById(R.id.content);
        return mContentView;
    }

    @Override
    public void requestLayout() {
        if (RowType.RICH_ROW == mPostArgumentsInfo.mRowType|| RowType.COMMENT_RICH_TXT_ROW == mPostArgumentsInfo.mRowType) {
            mContentView.setTextSpannable(mItemBean.getRichObject().getTitle());
        }else{
            mContentView.setTextSpannable(mItemBean.getContent());
        }
        mContentView.setOnClickListener(this);
        mContentView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // a second tap within 200 ms counts as a double tap and triggers "like"
        if(mHandler==null) {
            // Built lazily on the first tap. Message 1 is the delayed single tap and any other
            // what (2 here) is the double tap; the View used for onContentClick is the one from
            // that first tap.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if(msg.what == 1) {
                        mPostArgumentsInfo.mRowClickHandler.onContentClick(v,mItemBean);
                    } else {
                        if(mPostArgumentsInfo.mPublicView.tvLikeCount!=null) {
                            mPostArgumentsInfo.mPublicView.tvLikeCount.performClick();
                        }
                    }
                }
            };
        }
        // Trace: a first tap queues message 1 for 200 ms. A second tap before it fires finds it
        // pending, removes it and sends 2, so only the like runs. A tap after the 200 ms starts a
        // new cycle.
        if(mHandler.hasMessages(1)) {
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessage(2);
        } else {
            mHandler.sendEmptyMessageDelayed(1, 200);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(mPostArgumentsInfo.mPublicView.tvForwardCount!=null) {
            mPostArgumentsInfo.mPublicView.tvForwardCount.performClick();
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
