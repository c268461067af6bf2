/*
 * ImageLoader backed by Glide: loads the path centre-cropped into the view, showing
 * upload_default_error if loading fails.
 */
package com.mirito.activity.custom.upload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mirito.activity.R;

public class GlideLoader implements ImageLoader {

	@Override
	public void displayImage(Context context, String path, ImageView imageView) {
		Glide.with(context)
				.load(path)
				.error(R.drawable.upload_default_error)
				.centerCrop()
				.into(imageView);
	}
}
