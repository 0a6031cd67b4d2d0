package com.dormetro.XiaoXingxiu.modules.recorder.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning wait dialog for the edit and save steps. It cannot be cancelled: the screen behind
 * it needs the result before anything else may be tapped.
 */
public class LargeProgressDialog extends ProgressDialog {

    public LargeProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
