/*
 * Callbacks a row's widgets can invoke when parts of a post are tapped. Each receives the post
 * item, and forwarding and entering details also receive the list position.
 */
package com.drararel.www.activity.adapter.rowclick;

import android.view.View;

import com.drararel.www.activity.bean.ListItemObject;

//常用的点击事件处理类
public interface RowClickHandler {

    void onPortraitImageClick(View view, ListItemObject dataItem);

    void onContentClick(View view, ListItemObject dataItem);

    void onCommentClick(View view, ListItemObject dataItem);

    void onForwardClick(View view, ListItemObject dataItem, int position);

    void onLoveClick(View view, ListItemObject dataItem);

    void onShitClick(View view, ListItemObject dataItem);

    void onEnterDetail(ListItemObject data, int position);

    void onOperationBtnClick(View view, ListItemObject dataItem);
}
