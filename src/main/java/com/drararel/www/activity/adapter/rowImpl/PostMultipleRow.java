/*
 * Builds and refreshes the view for one post row from a configuration and per-row arguments.
 * createConvertView inflates a root layout, has the factory assemble the configured widgets into
 * its post container, and stores that widget list in the root view's tag. freshConvertView later
 * re-binds each stored widget to this row's arguments.
 */
package com.drararel.www.activity.adapter.rowImpl;

import android.app.Activity;
import android.view.View;

import com.drararel.www.activity.adapter.BaseRow;
import com.drararel.www.activity.adapter.BaseViewHandler;
import com.drararel.www.activity.adapter.widget.BaseView;
import com.drararel.www.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.www.activity.adapter.widget.PostConfiguration;
import com.drararel.www.activity.adapter.widget.WidgetFactory;
import com.drararel.www.activity.adapter.widget.view.PostRootView;
import com.drararel.www.activity.bean.ListItemObject;

public class PostMultipleRow extends BaseRow {

    protected final Activity context;
    protected final PostConfiguration mConfiguration;
    protected final PostArgumentsInfo<ListItemObject> mPostArgumentsInfo;


    public PostMultipleRow(Activity context, PostConfiguration configuration,
                           PostArgumentsInfo<ListItemObject> postArgumentsInfo) {
        this.context = context;
        mConfiguration = configuration;
        mPostArgumentsInfo = postArgumentsInfo;
    }

    @Override
    public View createConvertView() {
        //第一步先加载根布局
        PostRootView postRootView = new PostRootView(context, mPostArgumentsInfo);
        // Inflated with no parent. The widgets are then inflated against the root's post
        // container, so the root has to exist first.
        View rootView = postRootView.inflateLayout(null);

        //第二步再组装
        BaseViewHandler baseViewHandler = new BaseViewHandler();
        baseViewHandler.mBaseView = WidgetFactory.createConfigurationView(
                context, postRootView.mPostContainerView,
                mConfiguration, mPostArgumentsInfo);

        //第三步再进行载入ViewHandler
        rootView.setTag(baseViewHandler);
        return rootView;
    }


    @Override
    public int getViewType() {
        // The row type given in the arguments decides the view type, so rows that share a type
        // also share recycled views.
        return mPostArgumentsInfo.mRowType.ordinal();
    }


    //刷新的时候工作直接交给里面的视图进行操作
    @Override
    public void freshConvertView(BaseViewHandler vh) {
        // Widgets are re-bound in the same order the factory created them.
        for (BaseView<ListItemObject> baseView : vh.mBaseView) {
            baseView.initLayout(mPostArgumentsInfo);
        }
    }

    @Override
    public ListItemObject getItem() {
        return mPostArgumentsInfo.mItemBean;
    }

}
