package com.drararel.www.toolbox.imgtool;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ImageUtil {

    /**
     * The ImageLoader disk-cache file of url; it need not exist yet.
     */
    public static File getImageFile(String url) {
        return ImageLoader.getInstance().getDiskCache().get(url);
    }
}
