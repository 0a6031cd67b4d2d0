/*
 * Shows a confirm dialog built from the texts and URL held in BDJGlobalConfig; confirming opens
 * that URL with an ACTION_VIEW intent, and cancelling just closes the dialog.
 */
package com.drararel.sdk.activity.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drararel.sdk.comm.BDJGlobalConfig;

public class DownloadBDJDialog {

	public static void showDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// A title of only spaces counts as empty, so the dialog then gets no title.
		if (!TextUtils.isEmpty(BDJGlobalConfig.getInstance().mDialogTitle.trim())) {
			builder.setTitle(BDJGlobalConfig.getInstance().mDialogTitle);
		}
		builder.setMessage(BDJGlobalConfig.getInstance().mDialogMessage).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					String webUrl = BDJGlobalConfig.getInstance().mDialogUrl;
					if (!webUrl.startsWith("http")) {
						webUrl = "http://" + webUrl;
					}
					Uri uri = Uri.parse(webUrl);
					final Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(downloadIntent);
				} catch (Exception e) {
					// Failures such as no app able to handle the URL are only logged.
					e.printStackTrace();
				}
			}
		}).show();
	}

}
