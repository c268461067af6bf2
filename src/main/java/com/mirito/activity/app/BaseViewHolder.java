/*
 * RecyclerView holder that caches child views by id in a SparseArray, so findView searches the
 * item hierarchy once per id and afterwards returns the stored view.
 */
package com.mirito.activity.app;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder extends RecyclerView.ViewHolder {
	private SparseArray<View> views;

	public BaseViewHolder(View itemView) {
		super(itemView);
		views = new SparseArray<View>();
	}

	public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
		// Inflating with attachToRoot false takes layout params from the parent while leaving
		// attachment to the RecyclerView.
		super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
		views = new SparseArray<View>();
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(@IdRes int viewId) {
		View view = views.get(viewId);
		// An id that is not found is stored as null, which reads back as null, so it is searched
		// again on each call.
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	protected Context getContext() {
		return itemView.getContext();
	}
}
