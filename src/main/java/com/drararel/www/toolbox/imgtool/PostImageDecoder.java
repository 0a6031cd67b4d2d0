package com.drararel.www.toolbox.imgtool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Post pictures: a big (long) picture that a folded, cropped view shows only the top of is decoded
 * as that top part, at the view's aspect, instead of whole; a bitmap taller than 4096 px could not
 * be drawn. Every other picture decodes as UIL's BaseImageDecoder does.
 */
public class PostImageDecoder extends BaseImageDecoder {

    private static final int MAX_BITMAP_SIDE = 4096;

    public PostImageDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }

    @Override
    public Bitmap decode(ImageDecodingInfo info) throws IOException {
        ImageSize target = info.getTargetSize();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = getImageStream(info);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            IoUtils.closeSilently(in);
        }
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (info.getViewScaleType() != ViewScaleType.CROP || width <= 0 || height <= MAX_BITMAP_SIDE
                || target.getWidth() <= 0 || (long) height * target.getWidth() <= (long) target.getHeight() * width) {
            return super.decode(info);
        }
        // the top of the picture at the target's aspect, sampled down to about the target width
        int cropHeight = Math.min(height, width * target.getHeight() / target.getWidth());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = info.getDecodingOptions().inPreferredConfig;
        options.inSampleSize = Math.max(1, Math.max(width / target.getWidth(), cropHeight / MAX_BITMAP_SIDE + 1));
        in = getImageStream(info);
        try {
            BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(in, false);
            try {
                return regionDecoder.decodeRegion(new Rect(0, 0, width, cropHeight), options);
            } finally {
                regionDecoder.recycle();
            }
        } finally {
            IoUtils.closeSilently(in);
        }
    }
}
