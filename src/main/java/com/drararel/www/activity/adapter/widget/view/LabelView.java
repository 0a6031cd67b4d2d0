/*
 * Shows a post's labels in a LabelTextView and passes a label tap on to the row click handler's
 * onEnterDetail. inflateLayout must run before requestLayout, because it finds mLabelSet and
 * registers this view as its label listener. requestLayout then hands the whole item bean to the
 * label widget.
 */
package com.drararel.www.activity.adapter.widget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drararel.www.R;
import com.drararel.www.activity.adapter.widget.BaseView;
import com.drararel.www.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.widget.LabelTextView;

public class LabelView extends BaseView<ListItemObject> implements LabelTextView.OnLabelClickListener{
    private LabelTextView mLabelSet;
    public LabelView(Context context, PostArgumentsInfo<ListItemObject> mPostArgumentsInfo) {
        super(context, mPostArgumentsInfo);
    }

    @Override
    public View inflateLayout(ViewGroup parent) {
        View viewGroup = View.inflate(mContext, R.layout.bdj_post_label, parent);
        mLabelSet = (LabelTextView)viewGroup.findViewById(R.id.label_set);
        mLabelSet.setOnLabelClickListener(this);
        return viewGroup;
    }

    @Override
    public void requestLayout() {
        mLabelSet.setLabelData(mItemBean);
    }

    /**
     * Left empty: label taps arrive through onLabelClick, not through a plain click listener.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLabelClick(ListItemObject item, int labelPosition) {
        // The label's index, not the row's, is passed as onEnterDetail's position.
        mPostArgumentsInfo.mRowClickHandler.onEnterDetail(item,labelPosition);
    }
}
