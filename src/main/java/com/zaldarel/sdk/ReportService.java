/*
 * Uploads cached click and show records in a loop run on a main-thread Handler. When the cache is
 * empty, reportTask checks it again every 60 seconds; otherwise report() sends the last click
 * record on its own, or up to 20 show records as one merged request. SingleBack and MergeBack
 * delete the sent records when the response contains "status":99 and post the loop again at once.
 * On any other response or on failure they retry, and after three retries they fall back to the
 * 60-second delay. rsingle, rmerge and reportCount carry the request in flight from report() to
 * these callbacks.
 */
package com.zaldarel.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.zaldarel.sdk.cache.BaseCache;
import com.zaldarel.sdk.cache.ReportCache;
import com.zaldarel.sdk.http.HttpManager;
import com.zaldarel.sdk.utils.LogUtil;
import com.zaldarel.sdk.xfinal.AjaxCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportService extends Service {
	private static final boolean ISLOG = true;
	private static final String TAG = "ReportService";

	private ReportCache cache;
	private HttpManager http;
	private Handler reportHandler;
	private Runnable reportTask = new Runnable() {

		@Override
		public void run() {
			reporting = false;
			if (TextUtils.isEmpty(cache.getClickValue())
					&& (TextUtils.isEmpty(cache.getShowValue()))) {
                ReportService.this.reportHandler.postDelayed(reportTask, 60000);
			} else {
				report();
			}
		}
	};
	private String rsingle;
	/** True from a report request until reportTask runs again, so a start leaves that loop alone. */
	private boolean reporting;
	private List<String> singles = new ArrayList<String>();
	private List<String> merges = new ArrayList<String>();

	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.e(ISLOG, TAG, "data get to--->intent = " + intent);
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.e(ISLOG, TAG,
				"   service--->启动onCreate=" + SDKConfig.APPKEY + "   "
						+ SDKConfig.HEADER + "  " + getPackageName());
		// The post only queues reportTask, which runs after onCreate returns, so cache and http
		// are already assigned when it first reads them.
		reportHandler = new Handler();
		reportHandler.post(reportTask);
		cache = new ReportCache(this);
		http = HttpManager.getInstance(this, null);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.e(ISLOG, TAG, "   service--->启动onStartCommand");
		// Runs the waiting loop now instead of starting a second one beside it
		if (!reporting) {
			reportHandler.removeCallbacks(reportTask);
			reportTask.run();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void report() {
		// Clicks take priority: show records are sent only once the click value is empty.
		String single = cache.getClickValue();
		String merge = cache.getShowValue();
		if (!TextUtils.isEmpty(single)) {
			singles = Arrays
					.asList(single.split(BaseCache.SEPARATOR));
			// A value made only of separators splits into an empty list, and then nothing is sent
			// and reporting stays false.
			if (singles.size() > 0) {
				// Only the last entry is sent; once it is deleted, the next loop picks the new
				// last entry.
				rsingle = singles.get(singles.size() - 1);
				reporting = true;
				http.singleReport(new SingleBack(), rsingle);
			}
		} else if (!TextUtils.isEmpty(merge)) {
			merges = Arrays
					.asList(merge.split(BaseCache.SEPARATOR));
			if (merges.size() <= 20) {
				rmerge = merges;
			} else {
				// A sublist view of the first 20 entries; for example, with 45 cached shows, 20
				// are sent now and 25 remain for later rounds.
				rmerge = merges.subList(0, 20);
			}
			if (rmerge.size() > 0) {
				reporting = true;
				http.mergerReport(rmerge, new MergeBack());
			}
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.e(ISLOG, TAG, "   service--->销毁onDestroy");
		reportHandler.removeCallbacks(reportTask);
		super.onDestroy();
	}

	List<String> rmerge = new ArrayList<String>();
	/**
	 * Shared by both callbacks and reset only after retries run out.
	 */
	int reportCount = 0;

	public class MergeBack extends AjaxCallBack<Object> {
		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			LogUtil.e(ISLOG, TAG, "  广告汇报--->合并汇报成功:" + t.toString() + "  "
					+ t.toString().length());
			// Success is judged by a substring match on the response text, not by parsing it.
			if (t.toString().contains("\"status\":99")) {
				cache.delShow(rmerge);
                reportHandler.post(reportTask);
			} else {
				reportError();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			LogUtil.e(ISLOG, TAG, "  广告汇报--->合并汇报失败", t);
			reportError();
		}

		private void reportError() {
			// With the count at 0, failures resend at counts 0, 1 and 2, and the fourth failure
			// resets it and waits, so at most four attempts go out per round.
			if (reportCount < 3) {
				http.mergerReport(rmerge, this);
				reportCount++;
			} else {
				reportCount = 0;
                reportHandler.postDelayed(reportTask, 60000);
			}
		}
	}

	public class SingleBack extends AjaxCallBack<Object> {
		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			LogUtil.e(ISLOG, TAG, "  广告汇报--->单条汇报成功:" + t.toString());
			// The deleted entry is rsingle, the same value that was sent, so a retry resends it
			// unchanged.
			if (t.toString().contains("\"status\":99")) {
				cache.delClick(rsingle);
				reportHandler.post(reportTask);
			} else {
				reportError();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			LogUtil.e(ISLOG, TAG, "  广告汇报--->单条汇报失败", t);
			reportError();
		}

		private void reportError() {
			if (reportCount < 3) {
				http.singleReport(this, rsingle);
				reportCount++;
			} else {
				reportCount = 0;
                reportHandler.postDelayed(reportTask, 60000);
			}
		}
	}

    private final IBinder binder = new ReportBinder();

	public class ReportBinder extends Binder {
		/**
		 * Package-private, so only same-package code that binds through onBind can reach the
		 * running instance.
		 */
		ReportService getService() {
			return ReportService.this;
		}
	}

}
