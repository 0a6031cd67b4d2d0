/*
 * Handles taps on a list row, mostly by showing a download prompt. Content, portrait, operation
 * button, comment and detail entry all go through showDialogPromptDownload. Like and dislike each
 * send a GET request through the global network utility, and forward opens the share tool. The one
 * RequestParams built in the constructor supplies the query parameters for both vote requests.
 */
package com.drararel.www.activity.adapter.widget.click;

import android.content.Context;
import android.view.View;

import com.drararel.www.activity.adapter.rowclick.RowClickHandler;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.activity.dialog.DownloadBDJDialog;
import com.drararel.www.activity.share.BDJShareTool;
import com.drararel.www.comm.BDJGlobalConfig;
import com.drararel.www.http.NetWorkUtil;
import com.drararel.www.http.RequestParams;

public class SimpleRowClickHandler implements RowClickHandler{
    /**
     * Created once per handler and reused by both onLoveClick and onShitClick.
     */
    private RequestParams mRequestParams;
    private Context mContext;

    public SimpleRowClickHandler(Context context) {
        mContext = context;
        mRequestParams = new RequestParams();
    }

    @Override
    public void onContentClick(View v , ListItemObject item) {
        showDialogPromptDownload(mContext);
    }

    @Override
    public void onPortraitImageClick(View v,ListItemObject item) {
        showDialogPromptDownload(mContext);
    }

    @Override
    public void onOperationBtnClick(View v, ListItemObject bean) {
        showDialogPromptDownload(mContext);
    }

    @Override
    public void onLoveClick(View v,ListItemObject item) {
        // The type string is the only thing that differs from onShitClick, which sends the same
        // request with "cai"; the last argument is null in both.
        String type = "ding";
        BDJGlobalConfig.getInstance().sNetWorkUtil.requestNetwork(NetWorkUtil.RequstMethod.GET, "http://api.example/api/api_open.php", mRequestParams.getAddLoveParams(mContext, item,type), null);
    }

    @Override
    public void onShitClick(View v,ListItemObject item) {
        String type = "cai";
        BDJGlobalConfig.getInstance().sNetWorkUtil.requestNetwork(NetWorkUtil.RequstMethod.GET, "http://api.example/api/api_open.php", mRequestParams.getAddLoveParams(mContext, item,type), null);
    }

    @Override
    public void onForwardClick(View v,ListItemObject item, int position) {
        // Forwarding goes straight to the share tool; position is not used.
        BDJShareTool.share(mContext, item);
    }

    @Override
    public void onCommentClick(View v,ListItemObject item) {
        showDialogPromptDownload(mContext);
    }

    @Override
    public void onEnterDetail(final ListItemObject item, final int position) {
        showDialogPromptDownload(mContext);
    }

    /**
     * Shared by five of the handlers above, so changing the prompt here changes all of them at
     * once.
     */
    private void showDialogPromptDownload(Context context) {
        DownloadBDJDialog.showDialog(context);
    }

}
