/*
 * Shows the type-3 discovery tab as a vertical RecyclerView of module items. When it becomes
 * visible before any data has loaded, it asks a DiscoveryRecommendPresenter to load type 3. The
 * answer arrives as a DiscoveryEntity over EventBus while the fragment is between onStart and
 * onStop. Entities whose type is not "3" are dropped. The first matching one sets loaded and
 * replaces the adapter contents.
 */
package com.mirito.activity.business.discovery2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.discovery.DiscoveryRecommendPresenter;
import com.mirito.activity.business.discovery.DiscoveryRecommendContract;
import com.mirito.activity.business.discovery.RecommendAdapter;
import com.mirito.activity.entity.DiscoveryEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OperationFragment extends BaseToolbarFragment implements RecommendCompleteListener {

	private RecyclerView recyclerView;
	/**
	 * Set in onActivityCreated, before onStart registers with EventBus, so event handling never
	 * sees it null.
	 */
	private RecommendAdapter adapter;
	/**
	 * Flipped only on a matching result, so visits before that re-send the request and visits
	 * after skip it.
	 */
	private Boolean loaded = false;

	@NonNull
	@Override
	public BasePresenter createPresenter() {
		// onVisible casts presenter to DiscoveryRecommendContract, so newPresenter's return type keeps
		// that cast valid.
		return newPresenter();
	}

	public static OperationFragment newInstance() {
		OperationFragment fragment = new OperationFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@NonNull
	public DiscoveryRecommendContract newPresenter() {
		return new DiscoveryRecommendPresenter();
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
	                                 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the caller attaches the returned view.
		View rootView = inflater.inflate(R.layout.fragment_recommend, container,
				false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(
				getContext(), LinearLayoutManager.VERTICAL, false));
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Needs recyclerView from createContentView, which runs earlier.
		adapter = new RecommendAdapter(context);
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onVisible() {
		if (loaded) {
			return;
		}

		// The 3 passed here must match the "3" tested in onGetRecommendComplete.
		LogUtils.log("on---OperationFragment lazyLoadData");
		((DiscoveryRecommendContract) presenter).loadRecommend(3);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Events posted while the fragment is stopped are missed. loaded then stays false, so the
		// next onVisible retries.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@Override
	public void onGetRecommendComplete(DiscoveryEntity entity) {
		// Avoids a NullPointerException in the equals call below.
		if (entity == null || entity.getType() == null) {
			return;
		}
		// Only handle results for this tab's type
		if (!entity.getType().equals("3")) {
			return;
		}

		// Example: an entity of type "4" for EnterpriseFragment returns before this line, leaving
		// this tab unloaded.
		loaded = true;

		LogUtils.log("onGetRecommendComplete " + entity.getType());

		List<DiscoveryEntity.ModuleListBean> moduleList = entity.getModuleList();
		// A null or empty list still leaves loaded true, so the previous adapter data stays and no
		// retry happens.
		if (moduleList != null && moduleList.size() > 0) {
			adapter.replaceData(moduleList);
		}
	}
}
