/*
 * Shows the type-2 discovery tab as a vertical RecyclerView of module items, and logs each
 * lifecycle step it overrides. When the tab becomes visible and nothing has loaded yet, it asks a
 * DiscoveryRecommendPresenter to load type 2. The reply comes back as a DiscoveryEntity over
 * EventBus, received only between onStart and onStop. Entities of other types are dropped. The
 * first type-2 entity sets loaded and replaces the adapter's data.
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

public class NewsFragment extends BaseToolbarFragment implements RecommendCompleteListener {

	private RecyclerView recyclerView;
	/**
	 * Built in onActivityCreated, which runs before onStart registers for events, so
	 * onGetRecommendComplete always finds it set.
	 */
	private RecommendAdapter adapter;
	/**
	 * Becomes true only when a type-2 result is handled. Until then every onVisible repeats the
	 * request; afterwards it never does.
	 */
	private Boolean loaded = false;

	@NonNull
	@Override
	public BasePresenter createPresenter() {
		// onVisible casts presenter to DiscoveryRecommendContract, so newPresenter's return type keeps
		// that cast valid.
		return newPresenter();
	}

	public static NewsFragment newInstance() {
		NewsFragment fragment = new NewsFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The log calls in these overrides only trace the order in which this tab's lifecycle
		// methods run; each then defers to super.
		LogUtils.log("on---NewsFragment onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		LogUtils.log("on---NewsFragment onViewCreated");
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		LogUtils.log("on---NewsFragment onResume");
		super.onResume();
	}

	@Override
	public void onPause() {
		LogUtils.log("on---NewsFragment onPause");
		super.onPause();
	}

	@NonNull
	public DiscoveryRecommendContract newPresenter() {
		return new DiscoveryRecommendPresenter();
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
	                                 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		LogUtils.log("on---NewsFragment onCreateContentView");
		// Inflated without attaching to container; the caller attaches the returned view.
		View rootView = inflater.inflate(R.layout.fragment_recommend, container,
				false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(
				getContext(), LinearLayoutManager.VERTICAL, false));
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		LogUtils.log("on---NewsFragment onActivityCreated");
		super.onActivityCreated(savedInstanceState);

		// Relies on createContentView having already assigned recyclerView.
		adapter = new RecommendAdapter(context);
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onVisible() {
		if (loaded) {
			return;
		}

		// The argument 2 must match the "2" checked in onGetRecommendComplete, or the reply would
		// be ignored and the request repeated on every visit.
		LogUtils.log("on---NewsFragment lazyLoadData");
		((DiscoveryRecommendContract) presenter).loadRecommend(2);
	}

	@Override
	public void onStart() {
		LogUtils.log("on---NewsFragment onStart");
		super.onStart();
		// Registration spans onStart to onStop. Events posted outside that window are not
		// delivered, and loaded stays false so the tab requests again.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		LogUtils.log("on---NewsFragment onStop");
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		LogUtils.log("on---NewsFragment onDestroyView");
		super.onDestroyView();
	}

	/**
	 * Every RecommendCompleteListener fragment registered at the time receives each posted
	 * DiscoveryEntity. The type check below picks out this tab's result.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@Override
	public void onGetRecommendComplete(DiscoveryEntity entity) {
		// Guards the equals call below against a null entity or type.
		if (entity == null || entity.getType() == null) {
			return;
		}
		// Only handle results for this tab's type
		if (!entity.getType().equals("2")) {
			return;
		}

		// Example: an entity of type "1" posted for RecommendFragment returns above and does not
		// set this flag.
		loaded = true;

		LogUtils.log("onGetRecommendComplete " + entity.getType());

		List<DiscoveryEntity.ModuleListBean> moduleList = entity.getModuleList();
		// A null or empty list leaves the adapter unchanged, yet loaded is already true, so no
		// retry happens.
		if (moduleList != null && moduleList.size() > 0) {
			adapter.replaceData(moduleList);
		}
	}
}
