package com.mirito.activity.custom.widgets;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.liaoinstan.springview.a.f;
import com.mirito.activity.R;

public class AnimationRefreshHeader extends f {
    AnimationDrawable animation;
    @Override
    public View a(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns viewGroup, so the lookup searches the whole
        // parent. The img drawable must be an AnimationDrawable or the cast throws.
        View root = inflater.inflate(R.layout.refresh_header, viewGroup,true);
        ImageView imageView = (ImageView) root.findViewById(R.id.img);
        animation = (AnimationDrawable) imageView.getDrawable();
        return null;
    }

    @Override
    public void a(View view, boolean b) {}

    @Override
    public void a(View view, int i) {}

    @Override
    public void a() {
        // This needs the drawable captured above, so that method must run first.
        animation.start();
    }

    @Override
    public void b() {
        animation.stop();
    }

    @Override
    public void d(View view) {}
}
