/*
 * Pull-to-refresh header that shows a frame-by-frame image: initView takes the AnimationDrawable
 * already set on the layout's ImageView, and setState plays it while the user may release and
 * while refreshing, stopping it on idle.
 */
package com.mirito.activity.custom.refresh.impl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirito.activity.R;
import com.mirito.activity.custom.refresh.base.BaseRefreshView;

/**
 * 下拉刷新头部布局
 */
public class RefreshViewPig extends BaseRefreshView {

	private View contentView;
	private ImageView pigImage;
	private AnimationDrawable pullAnimation, releaseAnimation;
	AnimationDrawable frameAnimation;

	private int state = STATE_IDLE;
	
	public RefreshViewPig(Context context) {
		super(context);
	}

	@Override
	protected void initView(Context context) {
		super.initView(context);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.refresh_header, null);
		pigImage = (ImageView)contentView.findViewById(R.id.img);
		// The drawable of R.id.img must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		frameAnimation = (AnimationDrawable) pigImage.getDrawable();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(contentView, params);
	}

	@Override
	public void setState(int aState) {
		super.setState(aState);
		// States outside these three leave the animation running or stopped as it was.
		switch (aState) {
			case STATE_IDLE:
				frameAnimation.stop();
				break;
			case STATE_REFRESHING:
				frameAnimation.start();
				break;
			case STATE_RELEASE:
				frameAnimation.start();
				break;
		}
		state = aState;
	}
	
}
