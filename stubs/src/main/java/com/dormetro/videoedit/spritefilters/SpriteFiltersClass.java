/*
 * Stand-in for the native video transcoder (libspritefilters, not available): it takes the job
 * VideoEditHelper fills in and writes the output file as a copy of the input video, so the steps
 * after editing (preview, save, post) have a real file. It does no crop, transpose, scaling,
 * watermark, subtitles or audio replacement: it draws nothing.
 */
package com.dormetro.videoedit.spritefilters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SpriteFiltersClass {

    private boolean mInitialized = false;

    /**
     * Readies the transcoder; 0 = done.
     */
    public int NativeInitJNI() {
        mInitialized = true;
        return 0;
    }

    /**
     * Writes the output file from the input video; 0 = done, -1 = not initialised or no input.
     */
    public int spriteTranscoding(SpriteFiltersInfoStructure info) throws IOException {
        if (!mInitialized || info.getInputVideoFileNamePath() == null || info.getOutputFileNamePath() == null) {
            return -1;
        }
        File in = new File(info.getInputVideoFileNamePath());
        if (!in.isFile()) {
            return -1;
        }
        InputStream input = new FileInputStream(in);
        try {
            OutputStream output = new FileOutputStream(info.getOutputFileNamePath());
            try {
                byte[] buffer = new byte[64 * 1024];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
        return 0;
    }
}
