/*
 * Sends GET and POST requests through one loopj AsyncHttpClient and attaches IHeader values as
 * HTTP headers, read again for each request. The response body is decoded to a String and handed
 * to an AjaxCallBack on the main looper. The config methods change the shared client or charset,
 * so they affect only requests sent after the call. ResponseHandler bridges loopj and
 * AjaxCallBack: it decodes the body with the current charset, falls back to the platform default
 * for an unsupported charset name, and turns a null body into "" on success.
 */
package com.zaldarel.sdk.xfinal;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 基于 android-async-http 的请求类: 每次请求都带上 IHeader 的各个值作为请求头,
 * 返回内容以 String 在主线程交给 AjaxCallBack (可为 null)
 */
public class FinalHttp {
	private final Context context;
	private final IHeader header;
	/** 每个请求用自己的 context (共用的 context 仍提供 cookie): 共用一个时, 并发请求会拿到别的请求已释放的连接而失败 */
	private final AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
				String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// The shared context becomes the parent of a fresh BasicHttpContext, so attributes set
			// during one request stay in its own child, while lookups such as the cookie store
			// fall through to the shared one.
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};
	private String charset = "utf-8";

	public FinalHttp(Context context, IHeader header) {
		this.context = context;
		this.header = header;
	}

	public void configRequestExecutionRetryCount(int count) {
		// The second argument is the pause in milliseconds between retries, fixed here at 1000.
		client.setMaxRetriesAndTimeout(count, 1000);
	}

	public void configTimeout(int timeout) {
		client.setTimeout(timeout);
	}

	public void configCharset(String charSet) {
		// A null or blank name keeps the current charset, utf-8 by default. An unknown name is
		// accepted here and only falls back when a body is decoded.
		if (charSet != null && charSet.trim().length() != 0) {
			charset = charSet;
		}
	}

	public void get(String url, AjaxCallBack<?> callBack) {
		get(url, null, callBack);
	}

	public void get(String url, AjaxParams params, AjaxCallBack<?> callBack) {
		// A null params sends the URL without added query parameters.
		client.get(context, url, headers(), params == null ? null : params.getRequestParams(), new ResponseHandler(callBack));
	}

	public void post(String url, AjaxParams params, AjaxCallBack<?> callBack) {
		// The null argument is the content type, which leaves the library's default for the
		// params.
		client.post(context, url, headers(), params == null ? null : params.getRequestParams(), null, new ResponseHandler(callBack));
	}

	/** 头信息每次请求时读取, 登录状态等随时更新 */
	private Header[] headers() {
		List<Header> list = new ArrayList<Header>();
		if (header != null) {
			add(list, "appkey", header.getAppKey());
			add(list, "appver", header.getAppVer());
			add(list, "packagename", header.getPackageName());
			add(list, "userid", header.getUserId());
			add(list, "userage", header.getUserAge());
			add(list, "usersex", header.getUserSex());
			add(list, "module", header.getModule());
			add(list, "market", header.getMarket());
			add(list, "token", header.getToken());
			add(list, "tokentype", header.getTokenType());
			add(list, "screenrotate", header.getScreenRotate());
			add(list, "entrys", header.getEntrys());
			add(list, "corpid", header.getCorpId());
			add(list, "sdkver", header.getSDKVer());
			add(list, "devkey", header.getDevKey());
			add(list, "source", header.getSource());
		}
		// A null value leaves that header out, while an empty string, such as HttpHeader's
		// default, is still sent as an empty header.
		return list.toArray(new Header[list.size()]);
	}

	private static void add(List<Header> list, String name, String value) {
		if (value != null) {
			list.add(new BasicHeader(name, value));
		}
	}

	private class ResponseHandler extends AsyncHttpResponseHandler {
		private final AjaxCallBack<Object> callBack;

		@SuppressWarnings("unchecked")
		ResponseHandler(AjaxCallBack<?> callBack) {
			// Binding to the main looper makes loopj deliver every callback on the main thread,
			// whichever thread started the request.
			super(Looper.getMainLooper());
			// The cast to Object lets a decoded String be passed whatever T the caller declared;
			// AjaxCallBack's own comment names String as the result type.
			this.callBack = (AjaxCallBack<Object>) callBack;
		}

		private String text(byte[] body) {
			if (body == null) {
				return null;
			}
			try {
				return new String(body, charset);
			} catch (UnsupportedEncodingException e) {
				// new String(byte[]) uses the platform default charset.
				return new String(body);
			}
		}

		@Override
		public void onStart() {
			if (callBack != null) {
				callBack.onStart();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			if (callBack != null) {
				String text = text(body);
				// A null body becomes "", so onSuccess never receives null.
				callBack.onSuccess(text == null ? "" : text);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
			if (callBack != null) {
				String msg = text(body);
				// The message prefers the decoded response body, then the exception's message, and
				// is null when both are missing. For example, a 404 with body "not found" passes
				// "not found".
				callBack.onFailure(error, statusCode, msg != null ? msg : error == null ? null : error.getMessage());
			}
		}
	}
}
