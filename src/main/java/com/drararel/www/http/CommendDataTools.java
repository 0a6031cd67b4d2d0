/*
 * Sends comment-related API calls for a screen. It builds each parameter set through RequestParams
 * and hands it, with one fixed API address, to the shared network utility. Comment lists go back
 * to the given callback, tagged with notityDataType. Votes are posted with no callback.
 */
package com.drararel.www.http;

import android.app.Activity;

import com.drararel.www.comm.BDJGlobalConfig;
import com.drararel.www.http.interfaces.OnDataCallback;
import com.zaldarel.sdk.xfinal.AjaxParams;

public class CommendDataTools {

    Activity mContext;

    private  RequestParams requestParams;

    OnDataCallback mOnDataCallback;

    public CommendDataTools(Activity context, OnDataCallback onDataCallback){
        this.mContext = context;
        this.mOnDataCallback = onDataCallback;
        requestParams = new RequestParams();
    }

    public void requestCommentData(String postId,String pageSize,String userId,String actionTag,int notityDataType,String lastCommentId){
        // The builder takes userId before pageSize, unlike this method's own parameter order.
        AjaxParams commentParams = requestParams.getRequestCommentDataParams(mContext, postId,userId ,pageSize,lastCommentId);
        BDJGlobalConfig.getInstance().sNetWorkUtil.requestData(mContext, "http://api.sample.example/api/api_open.php", "get", commentParams, mOnDataCallback,null,notityDataType);
    }

    public void handleDingCai(String commentId,String type,String userId ){
        AjaxParams handleRequestParams;
        handleRequestParams = requestParams.getDingCaiParams(mContext, type, userId, commentId);
        // No callback and a type of -1, so any reply is not passed back to the caller.
        BDJGlobalConfig.getInstance().sNetWorkUtil.requestData(mContext, "http://api.sample.example/api/api_open.php", "post", handleRequestParams, null, null, -1);
    }



}
