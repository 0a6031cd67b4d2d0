/*
 * Helpers for downloading and installing an APK. They choose a usable folder and file name,
 * resolve a redirecting link to its final URL, check for or delete an earlier file, and launch the
 * installer. File paths are built as folder + "/" + name.
 */
package com.zaldarel.sdk.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;

public final class DownHelp {
	/**
	 * 设置下载路径
	 * @param path
	 * @param defaultPath
	 * @return
	 */
	public static String setDownPath(String path,String defaultPath){
		// Falls back to defaultPath when path is null, or when it does not exist and cannot be
		// created; mkdirs is tried only for a missing folder.
		if(path==null || !new File(path).exists() && !new File(path).mkdirs()){
			return defaultPath;
		}
		return path;
}
	/**
	 * 设置文件名称
	 * @return
	 */
	public static String setDownName(String filename,String url){
		try {
			if (!TextUtils.isEmpty(filename)) {
				filename = UrlUtils.filterSpecialChar(filename);
				filename = URLDecoder.decode(filename, "utf-8");
			}
			if (!TextUtils.isEmpty(url)) {
				url = UrlUtils.filterSpecialChar(url);
				url = URLDecoder.decode(url, "utf-8");
			}
		} catch (Exception e) {
			// A decoding failure is only logged, and each value stays in whatever state it had
			// reached.
			e.printStackTrace();
		}
		// A filename containing a dot is used as it stands; otherwise the text after the last "/"
		// of the decoded url is used. Example: filename "game" with url "/dl/app.apk" gives
		// "app.apk". An empty filename with a null url throws NullPointerException here.
		String apkName = "";
		if (TextUtils.isEmpty(filename)) {
			apkName = url.substring(url.lastIndexOf("/") + 1);
		} else {
			if (filename.contains(".")) {
				apkName = filename;
			} else {
				apkName = url.substring(url.lastIndexOf("/") + 1);
			}
		}
		return apkName;
	}
	/**
	 * 得到真实的下载地址
	 * @param url
	 * @return
	 */
	public static String setDownUrl(String url){
		//需要把真正的下载URL解析出来
		if (!TextUtils.isEmpty(url)) {
			HttpURLConnection conn = null;
			try {
				URL url1 = new URL(url);
				conn = (HttpURLConnection) url1.openConnection();
				conn.connect();
				// getResponseCode forces the request to complete, so getURL reflects any redirect
				// the connection followed. On an error, the input url is returned unchanged.
				conn.getResponseCode();

				return conn.getURL().toString();
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return url;
	
	}
	
	/**
	 * 是否已经有下载完成文件
	 * @param filePath
	 * @param fileName
	 * @return
	 */
	public static boolean hasDownFile(String filePath,String fileName){
		File file = new File(filePath.concat("/").concat(fileName));
        return file.exists();
		
	}
	/**
	 * 删除过往缓存文件
	 */
	public static void delCacheFile(String filePath,String fileName){
		File file = new File(filePath.concat("/").concat(fileName));
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 安装APK
	 * @param context
	 * @param filePath
	 * @param fileName
	 * @param notifyId
	 */
	public static void installApk(Context context, String filePath, String fileName, int notifyId) {
		// The suffix check ignores case, so "APP.APK" also installs. Non-APK files are not opened,
		// but the notification is cancelled either way.
		if (fileName.toLowerCase(Locale.CHINA).endsWith(".apk")){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + filePath.concat("/").concat(fileName)), "application/vnd.android.package-archive");
			context.startActivity(intent);
		}
		//关闭通知
		NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(notifyId);
	}

}
