package com.ralberel.ShouJiShopkeeper.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideUtils {

    public static void intoDefault(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * placeholder shows while loading and stays when the image can't be had.
     */
    public static void intoDefault(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void into(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }
}
