/*
 * Footer view for loading more items: initView inflates loader_layout into this view at full
 * width, and setState maps each load state to a prompt string and a progress bar that is shown
 * only while loading. The text and bar fields are set in initView, so setState must not run before
 * it.
 */
package com.mirito.activity.custom.refresh.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.custom.refresh.base.BaseLoaderView;

public class LoaderView extends BaseLoaderView {

	private View contentView;
	private TextView stateText;
	private ProgressBar progressBar;

	public LoaderView(Context context) {
		super(context);
	}

	/**
	 * The base state is updated first; a value matching none of the four cases leaves the text and
	 * the bar as they were.
	 */
	@Override
	public void setState(int aState) {
		super.setState(aState);
		switch (aState) {
		case STATE_IDLE:
			stateText.setText(context.getString(R.string.pull_load_more));
			progressBar.setVisibility(View.GONE);
			break;
		case STATE_RELEASE:
			stateText.setText(context.getString(R.string.release_load_more));
			progressBar.setVisibility(View.GONE);
			break;
		case STATE_LOADING:
			stateText.setText(context.getString(R.string.loading));
			progressBar.setVisibility(View.VISIBLE);
			break;
		case STATE_NO_MORE:
			stateText.setText(context.getString(R.string.no_more));
			progressBar.setVisibility(View.GONE);
			break;
		}

	}

	@Override
	protected void initView(Context context) {
		super.initView(context);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.loader_layout, null);
		stateText = (TextView) contentView.findViewById(R.id.loader_state);
		progressBar = (ProgressBar) contentView.findViewById(R.id.loader_progressbar);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(contentView, params);
	}

}
