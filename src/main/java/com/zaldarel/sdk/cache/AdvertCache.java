/*
 * Stores ad data as UTF-8 text files in an "sdk" folder under the app's files directory, through
 * one process-wide instance. saveFile writes a whole file, delFile removes it, and readFile
 * returns a file's text or null. loadCacheToMemory reads a file, parses it with ElvesInfoParser
 * and puts the result into SDKConfig.adverts under the given type. cacheDir is static and is set
 * only by the constructor, so readFile returns null until getInstance has been called once.
 */
package com.zaldarel.sdk.cache;

import android.content.Context;

import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.bean.AdvertInfo;
import com.zaldarel.sdk.bean.ElvesInfoParser;
import com.zaldarel.sdk.utils.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 广告数据文件缓存: 每种广告一个文件 (appkey_sdk_类型)
 */
public class AdvertCache extends BaseCache {
	private static final String TAG = "AdvertCache";
	private static AdvertCache advertCache;
	private static File cacheDir;

	private AdvertCache(Context context) {
		// The application context is used, so the singleton holds on to no Activity. If the folder
		// cannot be created, later writes fail with an IOException that saveFile only logs.
		cacheDir = new File(context.getApplicationContext().getFilesDir(), "sdk");
		cacheDir.mkdirs();
	}

	public static synchronized AdvertCache getInstance(Context context) {
		if (advertCache == null) {
			advertCache = new AdvertCache(context);
		}
		return advertCache;
	}

	/**
	 * 读取缓存的广告数据, 解析后放入 SDKConfig.adverts; 没有缓存或解析失败时返回 null
	 */
	public AdvertInfo loadCacheToMemory(String name, int type) {
		String json = readFile(name);
		if (json == null) {
			return null;
		}
		try {
			// A parse failure returns null before the put, so any entry already in
			// SDKConfig.adverts for this type is left as it was.
			AdvertInfo info = new ElvesInfoParser().parse(new JSONObject(json));
			SDKConfig.adverts.put(type, info);
			return info;
		} catch (Exception e) {
			LogUtil.e(true, TAG, "缓存数据解析出错", e);
			return null;
		}
	}

	public synchronized void saveFile(String name, String content) {
		FileOutputStream fos = null;
		try {
			// FileOutputStream truncates an existing file, so each save replaces the whole
			// content.
			fos = new FileOutputStream(new File(cacheDir, name));
			fos.write(content.getBytes("utf-8"));
		} catch (IOException e) {
			LogUtil.e(true, TAG, "保存缓存出错", e);
		} finally {
			close(fos);
		}
	}

	public synchronized void delFile(String name) {
		new File(cacheDir, name).delete();
	}

	public static String readFile(String name) {
		if (cacheDir == null) {
			return null;
		}
		File file = new File(cacheDir, name);
		// A missing file and a read error (below) both give null, so callers cannot tell them
		// apart.
		if (!file.exists()) {
			return null;
		}
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			// Bytes are gathered first and decoded once at the end, so a multi-byte UTF-8
			// character split across two 4096-byte reads still decodes correctly.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buff = new byte[4096];
			int len;
			while ((len = is.read(buff)) != -1) {
				bos.write(buff, 0, len);
			}
			return bos.toString("utf-8");
		} catch (IOException e) {
			return null;
		} finally {
			close(is);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
