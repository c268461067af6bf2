/*
 * Plugs Glide into the banner library's ImageLoader, so each banner page's path, of whatever type
 * Glide accepts, is loaded into that page's ImageView.
 */
package com.mirito.androidlib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：用 Glide 把地址的图片载入每页的 ImageView
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide.with(context) ties the request to the context's lifecycle.
        Glide.with(context).load(path).into(imageView);
    }
}
