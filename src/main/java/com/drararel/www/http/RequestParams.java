package com.drararel.www.http;

import android.content.Context;

import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.comm.Constants;
import com.drararel.sdk.toolbox.SisterUtil;
import com.zaldarel.sdk.xfinal.AjaxParams;

/**
 * Builds the parameter sets for the app's API calls. Each instance builder creates a new
 * RequestParams through the private constructor, which adds the shared client and device fields.
 * It then adds that call's own fields and returns it. The static builders use the empty
 * constructor and get no shared fields.
 */
public class RequestParams extends AjaxParams {

	/**
	 * Leaves the map empty; used for instances that only call the builders and for the static
	 * builders.
	 */
	public RequestParams(){}

	/**
	 * Fills the client, device and user fields that every instance-built request carries.
	 */
	private RequestParams(Context context){
		put("ver", "1.0");
		put("client", "android");
		put("market", "anzhuo");
		put("udid", SisterUtil.getDeviceId(context));
		put("mac", SisterUtil.getMacAddress(context));
		put("os", SisterUtil.getSystemVersion());
		put("appname", "baisibudejie");
		put("visiting", SisterUtil.getUserId(context));
	}

	public AjaxParams getVideoParamsFromEssence(Context context,String time, int page){
		RequestParams ajaxParams = new RequestParams(context);
		ajaxParams.put("c", "video");
		ajaxParams.put("a", "list");
		ajaxParams.put("per", "20");
		// maxtime and page together choose which slice of the video list comes back.
		ajaxParams.put("maxtime", time);
		ajaxParams.put("type", Constants.TOPIC_TYPE_VIDEO);
		ajaxParams.put("userID", SisterUtil.getUserId(context));
		ajaxParams.put("page", String.valueOf(page));
		ajaxParams.put("sub_flag", "1");
		return ajaxParams;
	}

	public AjaxParams getRequestCommentDataParams(Context mContext,String data_ID,String  userID,String pageSize,String lastCommentId){
		RequestParams ajaxParams = new RequestParams(mContext);
		ajaxParams.put("c", "comment");
		ajaxParams.put("a", "dataList");
		ajaxParams.put("data_id",data_ID);
		ajaxParams.put("userID", userID);
		ajaxParams.put("per", pageSize);
		// page stays at "1"; lastcid tells the server where the next batch of comments starts.
		ajaxParams.put("page", "1");
		ajaxParams.put("hot", "1");
		ajaxParams.put("lastcid",lastCommentId);
		return ajaxParams;
	}

	public AjaxParams getDingCaiParams(Context mContext, String dingCai, String userId, String commentId) {
		RequestParams ajaxParams = new RequestParams(mContext);
		ajaxParams.put("c", "comment");
		// The vote kind passed in by the caller becomes the action name itself.
		ajaxParams.put("a", dingCai);
		ajaxParams.put("userID", userId);
		ajaxParams.put("cid", commentId);
		return ajaxParams;
	}

	/**
	 * 获取顶踩的AjaxParams
	 */
	public AjaxParams getAddLoveParams(Context mContext, ListItemObject listItem, String selection){
		RequestParams ajaxParams = new RequestParams(mContext);
		ajaxParams.put("c", "data");
		// Any selection other than "ding" or "cai" leaves out both "a" and "dong".
		if ("ding".equals(selection)) {
			ajaxParams.put("a", "love");
			ajaxParams.put("dong", "love");
		} else if ("cai".equals(selection)) {
			ajaxParams.put("a", "cai");
			ajaxParams.put("dong", "cai");
		}
		ajaxParams.put("id",listItem.getWid());
		ajaxParams.put("tj_from","video");
		return ajaxParams;
	}

	public static AjaxParams getDetalMorePost() {
		// Built without the shared client and device fields.
		RequestParams ajaxParams = new RequestParams();
		ajaxParams.put("a", "list");
		ajaxParams.put("c", "video");
		ajaxParams.put("from", "android");
		ajaxParams.put("green", "0");
		ajaxParams.put("page", "0");
		ajaxParams.put("per", "20");
		ajaxParams.put("sub_flag", "1");
		ajaxParams.put("type", Constants.TOPIC_TYPE_VIDEO);
		return ajaxParams;
	}
	public static AjaxParams getDownLoadDialogParams() {
		RequestParams ajaxParams = new RequestParams();
		ajaxParams.put("app", "4");
		return ajaxParams;
	}
}
