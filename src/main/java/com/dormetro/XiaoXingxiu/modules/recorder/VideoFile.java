package com.dormetro.XiaoXingxiu.modules.recorder;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An .mp4 file in a movies folder, which is created if missing. A take goes to the app's own
 * movies folder; a saved copy goes to the shared Movies folder, where the media scanner lists it.
 * An empty name gives video_yyyyMMdd_HHmmss.mp4.
 */
public class VideoFile {
    private static final String PREFIX = "video_";
    private static final String EXTENSION = ".mp4";
    private static final String DATE_FORMAT = "yyyyMMdd_HHmmss";

    private final File mFile;

    /**
     * A new take in the app's movies folder.
     */
    public VideoFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        }
        mFile = new File(dir, generateName(""));
        mFile.getParentFile().mkdirs();
    }

    /**
     * A file in the shared Movies folder.
     */
    public VideoFile(String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        mFile = new File(dir, generateName(name));
        mFile.getParentFile().mkdirs();
    }

    private static String generateName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = PREFIX + new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
        }
        return name.endsWith(EXTENSION) ? name : name + EXTENSION;
    }

    public File getFile() {
        return mFile;
    }

    public String getFullPath() {
        return mFile.getAbsolutePath();
    }
}
