package com.dormetro.XiaoXingxiu.modules.core.file;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App files that the recorder needs on disk.
 */
public class FileManager {

    /**
     * The watermark image that the video editor overlays, shipped in the assets.
     */
    public static final String WATER_FILE = "water.png";

    /**
     * Copies the watermark asset into the app's files dir and returns its absolute path, or null
     * when it cannot be copied.
     */
    public static String copyWaterFileFromAssertToFilesDir(Context context) {
        File waterFile = new File(context.getFilesDir(), WATER_FILE);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(WATER_FILE);
            out = new FileOutputStream(waterFile);
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return waterFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
