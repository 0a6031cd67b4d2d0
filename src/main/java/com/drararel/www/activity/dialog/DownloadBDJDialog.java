/*
 * Shows a confirmation dialog built from the shared config's title, message and URL, and on
 * confirm opens that URL in a viewer app. The title is set only when it is non-blank after
 * trimming.
 */
package com.drararel.www.activity.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drararel.www.comm.BDJGlobalConfig;

public class DownloadBDJDialog {

	public static void showDialog(Context context) {
		 
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if(!TextUtils.isEmpty(BDJGlobalConfig.getInstance().mDialogTitle.trim())) {
			builder.setTitle(BDJGlobalConfig.getInstance().mDialogTitle);
		}
		builder.setMessage(BDJGlobalConfig.getInstance().mDialogMessage)
		.setNegativeButton("取消", null)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					String webUrl = BDJGlobalConfig.getInstance().mDialogUrl;
					if(!webUrl.startsWith("http")) {
						webUrl = "http://" + webUrl;
					}
					Uri uri = Uri.parse(webUrl);
					Intent download = new Intent(Intent.ACTION_VIEW,uri);
					context.startActivity(download);
				} catch (Exception e) {
					e.printStackTrace();					
				}
			}
		}).show();
	}
}
