/*
 * Contract for showing an image path in an ImageView; Serializable, so implementations can be
 * serialized.
 */
package com.mirito.activity.custom.upload;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
	void displayImage(Context context, String path, ImageView imageView);
}
