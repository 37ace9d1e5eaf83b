/*
 * Shrinks an image file before use. It decodes the image at a power-of-two sample size and
 * re-encodes it as JPEG at quality 80 into a new temporary file.
 */
package com.ralberel.ShouJiShopkeeper.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class BitmapUtils {
    private static final int MAX_SIDE = 1280;

    /**
     * 将图片缩小到长边不超过 1280 像素, 以 JPEG 存入缓存目录(应用中 java.io.tmpdir 即 cacheDir)
     *
     * @return 压缩后的文件路径; 无法解码时返回原路径
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the dimensions are read into options and no pixels are
        // decoded.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For example, a 4000×3000 image gives 4000/1 and 4000/2 both above 1280, then 4000/4 =
        // 1000, so sample is 4. A file that cannot be decoded leaves outWidth at -1, so sample
        // stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        try {
            File out = File.createTempFile("compress", ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            bitmap.recycle();
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
