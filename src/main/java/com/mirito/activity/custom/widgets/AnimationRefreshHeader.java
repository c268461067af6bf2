/*
 * Supplies a pull-to-refresh header whose only motion is a frame animation: getView inflates
 * refresh_header into the given parent and caches the AnimationDrawable of its img view, then
 * onStartAnim starts and onFinishAnim stops that cached animation, while the drag and limit
 * callbacks leave the view unchanged.
 */
package com.mirito.activity.custom.widgets;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.liaoinstan.springview.container.BaseHeader;
import com.mirito.activity.R;

public class AnimationRefreshHeader extends BaseHeader {
    /**
     * Set only by getView; onStartAnim and onFinishAnim both use it, so getView must have run
     * before either is called.
     */
    AnimationDrawable animation;
    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.refresh_header, viewGroup,true);
        ImageView imageView = (ImageView) root.findViewById(R.id.img);
        // The cast requires the img view's drawable in refresh_header to be an AnimationDrawable.
        animation = (AnimationDrawable) imageView.getDrawable();
        return null;
    }

    @Override
    public void onLimitDes(View view, boolean b) {}

    @Override
    public void onDropAnim(View view, int i) {}

    @Override
    public void onStartAnim() {
        animation.start();
    }

    @Override
    public void onFinishAnim() {
        animation.stop();
    }

    @Override
    public void onPreDrag(View view) {}
}
