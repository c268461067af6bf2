/*
 * Pull-to-refresh header with an arrow, a progress bar and a prompt. setState compares the new
 * state with the one kept in state to choose the arrow animation: entering release flips the arrow
 * up, going from release back to idle flips it down, and refreshing hides the arrow in favour of
 * the spinner. initView builds the views and both rotations, so it must run before any setState.
 */
package com.mirito.activity.custom.refresh.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.custom.refresh.base.BaseRefreshView;

public class RefreshView extends BaseRefreshView {

	private View contentView;
	private TextView stateText;
	private ProgressBar progressBar;
	private ImageView arrowImage;
	
	/**
	 * Milliseconds each arrow flip takes.
	 */
	private final int rotationDuration = 180;
	
	private Animation flipUpAnimation, flipDownAnimation;
	
	/**
	 * Last state applied here; because it starts at idle, a first setState(STATE_IDLE) returns
	 * early and leaves the layout's default text.
	 */
	private int state = STATE_IDLE;
	
	public RefreshView(Context context) {
		super(context);
	}

	@Override
	public void setState(int aState) {
		super.setState(aState);
		// The base class still sees every call, but repeating the current state does not restart
		// an animation.
		if (state == aState)
			return;
		if (aState == STATE_REFRESHING) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
		switch (aState) {
		case STATE_IDLE:
			if (state == STATE_RELEASE)
				arrowImage.startAnimation(flipDownAnimation);
			else if (state == STATE_REFRESHING)
				arrowImage.clearAnimation();
			stateText.setText(context.getString(R.string.refresh_idle));
			break;
		case STATE_REFRESHING:
			stateText.setText(context.getString(R.string.refreshing));
			break;
		case STATE_RELEASE:
			if (state != STATE_RELEASE) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipUpAnimation);
				stateText.setText(context.getString(R.string.release_refresh));
			}
			break;

		}
		state = aState;
	}

		@Override
		public void initView(Context context) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.refresh_layout, null);
			stateText = (TextView)contentView.findViewById(R.id.header_tv);
			progressBar = (ProgressBar)contentView.findViewById(R.id.refresh_view_progressbar);
			arrowImage = (ImageView)contentView.findViewById(R.id.refresh_view_iv);
			arrowImage.setImageResource(R.drawable.ptr_flip_pull);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			addView(contentView, params);
			// Rotations turn about the image centre; fillAfter keeps the final angle, so after a
			// flip up the arrow stays at -180 degrees until the flip down returns it to 0.
			flipUpAnimation = new RotateAnimation(0, -180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			flipUpAnimation.setDuration(rotationDuration);
			flipUpAnimation.setFillAfter(true);
			flipDownAnimation = new RotateAnimation(-180, 0,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			flipDownAnimation.setDuration(rotationDuration);
			flipDownAnimation.setFillAfter(true);
		}
	
}
