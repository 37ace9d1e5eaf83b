package com.ralberel.ShouJiShopkeeper.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideUtils {

    public static void intoDefault(Context context, String url, ImageView imageView) {
        if (isDestroyed(context)) return;
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * placeholder shows while loading and stays when the image can't be had.
     */
    public static void intoDefault(Context context, String url, ImageView imageView, int placeholder) {
        if (isDestroyed(context)) return;
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * An answer can reach a screen that was left and destroyed before it arrived; Glide refuses to
     * load into such a screen, so nothing is loaded.
     */
    private static boolean isDestroyed(Context context) {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    public static void into(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }
}
