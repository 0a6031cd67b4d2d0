/*
 * Keeps pending report strings in the "sdk_report" SharedPreferences file under two keys, each
 * list joined with SEPARATOR into one string. Every save or delete reads the stored string, splits
 * it into a list, changes the list and commits it back. All of this runs under the static LOCK, so
 * instances made from different contexts still update one after another. The getters return the
 * joined string as stored, or an empty string when nothing is pending.
 */
package com.zaldarel.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 待汇报记录缓存 (SharedPreferences): "click" 为点击等单条汇报, "show" 为曝光合并汇报,
 * 记录之间以 SEPARATOR 分隔。每次调用都重新读取, 多个实例共用同一份数据
 */
public class ReportCache extends BaseCache {
	private static final String CLICK = "click";
	private static final String SHOW = "show";
	private static final Object LOCK = new Object();
	private final Context context;

	public ReportCache(Context context) {
		this.context = context.getApplicationContext();
	}

	private SharedPreferences sp() {
		return context.getSharedPreferences("sdk_report", Context.MODE_PRIVATE);
	}

	private List<String> read(String key) {
		String value = sp().getString(key, "");
		List<String> list = new ArrayList<String>();
		// The guard is needed because splitting "" gives a list with one empty record.
		if (!TextUtils.isEmpty(value)) {
			list.addAll(Arrays.asList(value.split(SEPARATOR)));
		}
		return list;
	}

	private void write(String key, List<String> list) {
		// An empty list joins to "", which read treats as no records.
		sp().edit().putString(key, TextUtils.join(SEPARATOR, list)).commit();
	}

	public String getClickValue() {
		synchronized (LOCK) {
			return sp().getString(CLICK, "");
		}
	}

	public String getShowValue() {
		synchronized (LOCK) {
			return sp().getString(SHOW, "");
		}
	}

	public void saveClick(String value) {
		synchronized (LOCK) {
			List<String> list = read(CLICK);
			list.add(value);
			write(CLICK, list);
		}
	}

	public void saveShow(String value) {
		synchronized (LOCK) {
			List<String> list = read(SHOW);
			list.add(value);
			write(SHOW, list);
		}
	}

	public void delClick(String value) {
		synchronized (LOCK) {
			List<String> list = read(CLICK);
			// List.remove drops only the first equal entry, so a record saved twice needs two
			// deletes.
			list.remove(value);
			write(CLICK, list);
		}
	}

	public void delShow(List<String> values) {
		synchronized (LOCK) {
			List<String> list = read(SHOW);
			for (String value : values) {
				list.remove(value);
			}
			write(SHOW, list);
		}
	}
}
