/*
 * Entry point for ImageSelectorActivity: start stores a non-null config in a static field that the
 * activity reads in onCreate, then launches it for a result. Each overload stores the config
 * before checking it, then returns silently if it has no image loader or external storage is
 * unavailable.
 */
package com.mirito.activity.custom.upload;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mirito.activity.custom.upload.utils.FileUtils;

public class ImageSelectorLauncher {

	public final static int REQUEST_CODE_FRAGMENT = 1002;

	public final static int REQUEST_CODE_CROP = 1003;

	private static ImageConfig config;

	public static ImageConfig getConfig() {
		return config;
	}

	public static void start(Activity context, ImageConfig config) {

		if (config == null)
			return;

		ImageSelectorLauncher.config = config;

		if (ImageSelectorLauncher.config.getImageLoader() == null) {
			return;
		}

		if (!FileUtils.isExternalStorageAvailable()) {
			return;
		}

		context.startActivityForResult(new Intent(context,
				ImageSelectorActivity.class), ImageSelectorLauncher.config.getRequestCode());
	}

	public static void start(Fragment fragment, ImageConfig config) {

		if (config == null)
			return;

		ImageSelectorLauncher.config = config;

		if (ImageSelectorLauncher.config.getImageLoader() == null) {
			return;
		}

		if (!FileUtils.isExternalStorageAvailable()) {
			return;
		}

		// Fragment launches always use REQUEST_CODE_FRAGMENT rather than the config's request
		// code.
		fragment.startActivityForResult(new Intent(fragment.getActivity(),
				ImageSelectorActivity.class), REQUEST_CODE_FRAGMENT);
	}

}
