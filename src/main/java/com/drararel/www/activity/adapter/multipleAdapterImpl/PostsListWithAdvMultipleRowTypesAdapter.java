/*
 * Feeds a list of posts with ad slots mixed in, mapping each list position either to an ad view or
 * to a shifted data index. A global SDK config decides, for the ad type and position, whether a
 * slot is an ad and how many positions to shift by. getItemViewType, getItem, getItemId and
 * getView all subtract that offset before calling the base adapter. Data items become video rows
 * only, and every row is built from one shared video configuration.
 */
package com.drararel.www.activity.adapter.multipleAdapterImpl;

import static com.drararel.www.activity.adapter.widget.WidgetFactory.USER_TOP;
import static com.drararel.www.activity.adapter.widget.WidgetFactory.VIDEO;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.drararel.www.activity.adapter.MultipleRowTypesAdapter;
import com.drararel.www.activity.adapter.Row;
import com.drararel.sdk.activity.adapter.RowType;
import com.drararel.www.activity.adapter.rowImpl.PostMultipleRow;
import com.drararel.www.activity.adapter.rowclick.RowClickHandler;
import com.drararel.www.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.www.activity.adapter.widget.PostConfiguration;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.comm.BDJGlobalConfig;

//帖子列表适配器，列表中按位置穿插广告项
public class PostsListWithAdvMultipleRowTypesAdapter extends MultipleRowTypesAdapter<ListItemObject> {

    Activity context;
    RowClickHandler clickHandler;
    private PostArgumentsInfo.PageType mCurrPageType;

    /**
     * Shared by every row this adapter builds: user header, video content, hot comment, label and
     * operation bar.
     */
    private PostConfiguration mVideoConfiguration = new PostConfiguration.Builder()
            .setTopShowType(USER_TOP)
            .setContentType(VIDEO)
            .showHotComment(true)
            .showLabel(true)
            .showOperationBar(true)
            .build();

    /**
     * The reported count is not derived from the data; it stays 0, so the list shows nothing,
     * until setCount is called.
     */
    private int mCount;

    /**
     * Leaves mCurrPageType null, and that null is passed into every row's arguments.
     */
    public PostsListWithAdvMultipleRowTypesAdapter(Activity context,
                                                   RowClickHandler clickHandler) {
        this.context = context;
        this.clickHandler = clickHandler;
    }

    public PostsListWithAdvMultipleRowTypesAdapter(Activity context,
                                                   RowClickHandler clickHandler, PostArgumentsInfo.PageType pageType) {
        this.context = context;
        this.clickHandler = clickHandler;
        mCurrPageType = pageType;
    }

    //帖子类型中的广告类型
    private int mAdvType;

    public void setType(int advType) {
        mAdvType = advType;
    }

    //设置个数
    public void setCount(int count) {
        mCount = count;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    //重写获得当前类型的方法
    @Override
    public int getItemViewType(int position) {
        //当前列表项是广告则返回广告类型，否则返回去掉广告偏移后的标准类型
        return BDJGlobalConfig.getInstance().SDK.isPostSDK(mAdvType, position) ? RowType.POSTS_ADV_ROW.ordinal() : super.getItemViewType(position - BDJGlobalConfig.getInstance().SDK.getOffsetByPosition(mAdvType, position));
    }

    //重写获得当前的项目的属性ItemBean的方法
    @Override
    public ListItemObject getItem(int position) {
        // An ad slot resolves to the item one index before where a post would go: if the offset
        // reported for position 5 is 1, an ad there returns item 3 and a post returns item 4.
        return BDJGlobalConfig.getInstance().SDK.isPostSDK(mAdvType, position) ? super.getItem(position - BDJGlobalConfig.getInstance().SDK.getOffsetByPosition(mAdvType, position) - 1) : super.getItem(position - BDJGlobalConfig.getInstance().SDK.getOffsetByPosition(mAdvType, position));
    }

    @Override
    public long getItemId(int position) {
        // Ads get no id of their own; the id comes from the base adapter at the offset-shifted
        // index, the same index a post at that position would use.
        return super.getItemId(position - BDJGlobalConfig.getInstance().SDK.getOffsetByPosition(mAdvType, position));
    }

    //返回样式和类型对应的视图
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View  view ;
        // Ad slots are filled by the SDK config, which receives the recycled view directly. Every
        // other position goes to the base adapter at the shifted index.
        if (getItemViewType(position) == RowType.POSTS_ADV_ROW.ordinal()) {
            view = BDJGlobalConfig.getInstance().SDK.showSDKByPosition(context, mAdvType, position, convertView);
        } else {
            int offset = BDJGlobalConfig.getInstance().SDK.getOffsetByPosition(mAdvType, position);
            view = super.getView(position - offset, convertView, viewGroup);
        }
        return view;
    }

    //有视频地址的数据项封装成视频行，否则返回null
    @Override
    public Row convertDataToRow(ListItemObject dataItem, int position) {
        Row row = null;
            // Items with an empty or null video address yield null, so only video posts become
            // rows here.
            if (!TextUtils.isEmpty(dataItem.getVideouri())) {
                PostArgumentsInfo<ListItemObject> argumentsInfo = new PostArgumentsInfo<ListItemObject>(clickHandler,
                        dataItem, position, RowType.VIDEO_ROW, mCurrPageType);
                row = new PostMultipleRow(context, mVideoConfiguration, argumentsInfo);
            }
        return row;
    }

}
