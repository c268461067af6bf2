/*
 * Stand-in for the SpringView library, which no registry here serves: the header a SpringView
 * shows above its content while it is pulled down and while it refreshes. SpringView calls these
 * as the pull goes on.
 */
package com.liaoinstan.springview.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHeader {

    /**
     * Builds the header view inside the given container. A header may attach its view to the
     * container itself and return null, or return the view for SpringView to add.
     */
    public abstract View getView(LayoutInflater inflater, ViewGroup viewGroup);

    /** A pull is starting. */
    public abstract void onPreDrag(View rootView);

    /** The pull moved; dy is how far the header is shown. */
    public abstract void onDropAnim(View rootView, int dy);

    /** The pull crossed the refresh threshold: true when it passed it, false when it went back. */
    public abstract void onLimitDes(View rootView, boolean upORdown);

    /** The refresh started. */
    public abstract void onStartAnim();

    /** The refresh finished. */
    public abstract void onFinishAnim();
}
