package com.dormetro.XiaoXingxiu.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaUtil {

    /**
     * Hands each video file of dir to the (connected) media scanner.
     */
    public static void scanVideoFile(File dir, MediaScannerConnection connection) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String mimeType = getMimeType(file);
            if (file.isFile() && mimeType != null && mimeType.startsWith("video/")) {
                connection.scanFile(file.getAbsolutePath(), mimeType);
            }
        }
    }

    private static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
    }

    /**
     * Writes the first frame of the video as a JPEG beside it (same name, ".jpg") and returns that
     * file, or null when no frame can be read or written.
     */
    public static File generateThumb(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (frame == null) {
            return null;
        }
        int dot = videoPath.lastIndexOf('.');
        File thumb = new File((dot > videoPath.lastIndexOf('/') ? videoPath.substring(0, dot) : videoPath) + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(thumb);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return thumb;
    }
}
