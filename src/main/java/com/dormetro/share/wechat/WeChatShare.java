package com.dormetro.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;

import com.dormetro.share.BitmapUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * Shares web pages to a WeChat chat or to Moments.
 */
public class WeChatShare implements Constants {

	private Context mContext;
	private IWXAPI api;

	public WeChatShare(Context context) {
		mContext = context;
		api = WXAPIFactory.createWXAPI(context, APP_ID, false);
	}

	public void registerApp() {
		api.registerApp(APP_ID);
	}

	/**
	 * @param timeline true for Moments, false for a chat
	 * @param thumb    may be null; it is recycled once compressed to the 32 KB thumbnail
	 */
	public void shareWebPage(String url, boolean timeline, Bitmap thumb, String title, String desc) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = desc;
		if (thumb != null) {
			msg.thumbData = BitmapUtil.getBitmapBytes(mContext, thumb, true);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
}
