/*
 * Shows download notifications through the system NotificationManager, keyed by the caller's id,
 * so a result notice replaces the progress notice with the same id. On Android O and later, the
 * constructor creates a low-importance "sdk_down" channel and builder targets it. Older versions
 * use the builder without a channel. notifyDowning posts an ongoing progress bar, and
 * notifyResults either cancels the notice or swaps it for a dismissable done or failed message.
 */
package com.zaldarel.sdk.down;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zaldarel.sdk.DownService;

/**
 * 下载通知: 下载进度和下载结果
 */
public class DownNotice {
	private static final String CHANNEL_ID = "sdk_down";
	private final Context context;
	private final NotificationManager manager;

	public DownNotice(Context context) {
		this.context = context.getApplicationContext();
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
					NotificationManager.IMPORTANCE_LOW));
		}
	}

	@SuppressWarnings("deprecation")
	private Notification.Builder builder() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, CHANNEL_ID)
				: new Notification.Builder(context);
	}

	public void notifyDowning(int id, String name, int percent) {
		Notification.Builder b = builder().setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(name).setContentText("正在下载 " + percent + "%")
				.setProgress(100, percent, false).setOngoing(true).setOnlyAlertOnce(true);
		manager.notify(id, b.build());
	}

	/**
	 * @param result DownService.NOTIFY_SUCCESS / NOTIFY_FAILURE / NOTIFY_CANCEL
	 */
	public void notifyResults(int id, String name, int result) {
		if (result == DownService.NOTIFY_CANCEL) {
			// Cancel removes the progress notice and shows nothing in its place.
			manager.cancel(id);
			return;
		}
		// Any result other than NOTIFY_SUCCESS or NOTIFY_CANCEL is shown as a failure.
		boolean success = result == DownService.NOTIFY_SUCCESS;
		Notification.Builder b = builder()
				.setSmallIcon(success ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_notify_error)
				.setContentTitle(name).setContentText(success ? "下载完成" : "下载失败").setAutoCancel(true);
		manager.notify(id, b.build());
	}
}
