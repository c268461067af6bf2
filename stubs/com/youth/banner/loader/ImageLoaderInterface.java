/*
 * Stand-in for the youth Banner library, which no registry here serves: what the Banner asks of
 * the caller's image loader, one view per page.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    /** Shows the image given by path (a URL, file path or resource) in the page's view. */
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
