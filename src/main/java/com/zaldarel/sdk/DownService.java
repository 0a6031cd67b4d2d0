/*
 * Starts a background download for each URL that arrives in a start intent, and skips URLs already
 * recorded as queued. onStartCommand reads the name, path, URL, tracking ids and a serialized
 * ClickBack from the intent extras. It fills in a missing path or name through DownHelp, then
 * passes them, together with the shared downUrls list, to a new DownTask thread. Binding is not
 * supported, so the service is driven only by start intents.
 */
package com.zaldarel.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.zaldarel.sdk.down.DownTask;
import com.zaldarel.sdk.report.ClickBack;
import com.zaldarel.sdk.utils.DownHelp;

import java.util.ArrayList;
import java.util.List;

public class DownService extends Service {

	public static final int NOTIFY_SUCCESS = 1;
	public static final int NOTIFY_FAILURE = 2;
	public static final int NOTIFY_DOWNING = 0;
	public static final int NOTIFY_CANCEL = 3;

	public static final String ACTION_DOWN_SUCCESS = "cn.wit.down.success";
	public static final String ACTION_DOWN_FAILURE = "cn.wit.down.failure";

	private String name;
	private String path;
	private String url;
	/**
	 * Static and overwritten on every accepted start, so it refers only to the most recently
	 * started DownTask.
	 */
	public static DownTask task;
	public static String GDT_TARGET_TYPE = "6";
	public static String GDT_REPORT_URL = "http://c.gdt.qq.com/gdt_trace_a.fcg？targettype=" + GDT_TARGET_TYPE;
	public static final String GDT_REPORT_URL_PARAM_TARGETID = "targetid";
	public static final String GDT_REPORT_URL_PARAM_CLICKID = "clickid";
	public static final String GDT_EXTRA_TARGETID = "gdt_extra_targetid";
	public static final String GDT_EXTRA_CLICKID = "gdt_extra_clickid";
	public static final String DOWN_EXTRA_NAME = "down_extra_name";
	public static final String DOWN_EXTRA_PATH = "down_extra_path";
	public static final String DOWN_EXTRA_URL = "down_extra_url";
	/**
	 * The same list instance is handed to every DownTask, and the duplicate check below reads
	 * whatever entries it currently holds.
	 */
	private List<String> downUrls = new ArrayList<String>();
	private ClickBack downBack;
	private String gdt_targetid = "";
	private String gdt_clickid = "";
	private String gdt_actionid = "5";
	public static final String DEFAULT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/witDown";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no extras, so nothing is read or started for it.
		if (null == intent) {
			return START_REDELIVER_INTENT;
		}
		name = intent.getStringExtra(DOWN_EXTRA_NAME);
		path = intent.getStringExtra(DOWN_EXTRA_PATH);
		url = intent.getStringExtra(DOWN_EXTRA_URL);
		gdt_targetid = intent.getStringExtra(GDT_EXTRA_TARGETID);
		gdt_clickid = intent.getStringExtra(GDT_EXTRA_CLICKID);
		downBack = (ClickBack) intent.getSerializableExtra("callBack");
		path = DownHelp.setDownPath(path, DEFAULT_PATH);
		name = DownHelp.setDownName(name, url);
		// A URL already in the list only shows a toast and starts no second thread for the same
		// file.
		if (downUrls.contains(url)) {
			tips("文件已在下载队列中");
		} else {
			downUrls.add(url);
			tips("开始下载文件");
			// The id comes from the current milliseconds cut to an int, so two starts in the same
			// millisecond get the same id and the same thread name.
			int nid = (int) System.currentTimeMillis();
			task = new DownTask(DownService.this, name, path, url, nid,
					downUrls, downBack, gdt_targetid, gdt_clickid);
			task.setName("" + nid);
			task.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void tips(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

}
