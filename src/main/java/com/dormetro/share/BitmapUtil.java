/*
 * Converts images into bitmaps and into JPEG bytes kept under a size limit. createBitmap decodes a
 * path, with a fallback name in the cache directory. Both getBitmapBytes overloads copy a bitmap
 * onto a new RGB_565 canvas and pass the copy to compressImage. compressImage lowers JPEG quality
 * in steps of 10 until the output fits the kilobyte limit or quality would fall below zero.
 */
package com.dormetro.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapUtil {

    /**
     * Gives null when decoding fails or anything is thrown, for example a null path or a fallback
     * path shorter than seven characters.
     */
    public static Bitmap createBitmap(Context context, String imagePath) {
        Bitmap b = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            File file = new File(imagePath);
            if (file == null || !file.exists()) {
                file = new File(imagePath);
                if (!file.exists()) {
                    String fileName = "";
                    if (imagePath != null && imagePath.length() != 0) {
                        // For example "abcdefg/x/y.png" drops its first seven characters and
                        // becomes "-x-y.png" in the cache directory.
                        fileName = imagePath.substring(7).replace("/", "-");
                    }
                    file = new File(context.getCacheDir(), fileName);
                }
            }
            opt.inJustDecodeBounds = false;
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;

            b = BitmapFactory.decodeFile(file.getPath(), opt);
        } catch (OutOfMemoryError e) {} catch (Exception e) {}
        return b;
    }

    /**
     * Draws the bitmap into a new RGB_565 copy of the same size and returns JPEG bytes from
     * compressImage with a limit of 30. If needRecycle is true, the source is recycled, so the caller
     * must not use it afterward.
     */
    public static byte[] getBitmapBytes(Context context, Bitmap bitmap, boolean needRecycle){
        byte[] bytes = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap newb = null;
        //创建一个空白的bitmap
        newb = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        //创建一张画布
        Canvas canvas = new Canvas(newb);
        //画图片，压缩失败时重试
        while(true)
        {
            // Only a successful compressImage leaves this loop; an exception is printed, and the
            // drawing and compression repeat.
            canvas.drawBitmap(bitmap,
                    null,
                    new Rect(0, 0, width, height),null);
            if (needRecycle)
                bitmap.recycle();
            try {
                bytes = compressImage(newb, 30);// 将图片压缩到32K以下
                newb.recycle();// 确保不再使用，完成释放

                return bytes;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales the whole source into the width by height target because the source rectangle is
     * null; for example, a 200x100 bitmap with 100 and 50 is halved.
     */
    public static byte[] getBitmapBytes(Context context, Bitmap bitmap, int width, int height, boolean needRecycle) {
        byte[] bytes = null;
        Bitmap newb = null;
        //创建一个空白的bitmap
        newb = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        //创建一张画布
        Canvas canvas = new Canvas(newb);
        //画图片，压缩失败时重试
        while(true)
        {
            canvas.drawBitmap(bitmap,
                    null,
                    new Rect(0, 0, width, height),null);
            if (needRecycle)
                bitmap.recycle();
            try {
                bytes = compressImage(newb, 30);// 将图片压缩到32K以下
                newb.recycle();// 确保不再使用，完成释放

                return bytes;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将图片压缩至SIZE_SCALE k以内
     */
    public static byte[] compressImage(Bitmap bitmap, int SIZE_SCALE) {

        if (null == bitmap) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // The first pass re-encodes at 100, then 90 and on down to 0. After quality 0, options
        // becomes -10 and those bytes are returned even if they are still too large. Integer
        // division lets up to 31743 bytes count as 30 KB.
        while (baos.toByteArray().length / 1024 > SIZE_SCALE && options >= 0) { // 循环判断压缩后图片是否大于SIZE_SCALE kb,大于继续压缩

            baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 将压缩后的图片保存到baos中
            options -= 10;// 图片质量每次减少10

        }
        return baos.toByteArray();
    }
}
