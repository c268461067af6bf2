/*
 * Shows the type-1 discovery tab as a vertical RecyclerView of module items and tracks its scroll
 * position through a RecyclerViewScrollHelper. When the tab becomes visible before data has
 * loaded, it asks a DiscoveryRecommendPresenter to load type 1. The result arrives as a
 * DiscoveryEntity over EventBus between onStart and onStop. For a type-1 result it posts the
 * banner list and an IconListBean as sticky events, then fills the adapter with the module list.
 */
package com.mirito.activity.business.discovery2;

import android.content.res.Configuration;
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
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.entity.DiscoveryEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseToolbarFragment implements RecommendCompleteListener, RecyclerViewScrollHelper.OnScrollPositionChangedListener {
	private static final String TAG = "RecommendFragment";

	private RecyclerView recyclerView;
	/**
	 * Created in onActivityCreated, before onStart registers for events, so it is set whenever
	 * onGetRecommendComplete runs.
	 */
	private RecommendAdapter adapter;
	/**
	 * Created in onCreate and attached in createContentView, so onCreate must run before the view
	 * is built.
	 */
	private RecyclerViewScrollHelper scrollHelper;
	/**
	 * True only after a type-1 result is handled. Until then each onVisible re-sends the request.
	 */
	private Boolean loaded = false;

	@NonNull
	@Override
	public BasePresenter createPresenter() {
		// onVisible casts presenter to DiscoveryRecommendContract, so newPresenter's return type keeps
		// that cast valid.
		return newPresenter();
	}

	public static RecommendFragment newInstance() {
		RecommendFragment fragment = new RecommendFragment();
		return fragment;
	}

	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Passing this makes the fragment the listener for the scroll callbacks at the end of the
        // class.
        scrollHelper = new RecyclerViewScrollHelper(this);

		scrollHelper.setCheckScrollToTopBottomTogether(false);//check top & bottom together when scroll
		scrollHelper.setCheckScrollToTopFirstBottomAfter(false);//must be first top then bottom
		scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);//If itemView Height not full bigger than recycleview,don't check bottom
		scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);//If itemView Height not full bigger than recycleview,don't check upper
		scrollHelper.setTopOffsetFaultTolerance(100);// for check is top
		scrollHelper.setBottomFaultTolerance(100);// for on bottom
	}

	@NonNull
	public DiscoveryRecommendContract newPresenter() {
		return new DiscoveryRecommendPresenter();
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
	                                 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recommend, container,
				false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		// The helper receives the same RecyclerView that later gets the layout manager and, in
		// onActivityCreated, the adapter.
		scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(
				getContext(), LinearLayoutManager.VERTICAL, false));
		return rootView;
	}

	@Override
	protected void onVisible() {
		if (loaded) {
			return;
		}

		LogUtils.log("on---RecommendFragment lazyLoadData");
		((DiscoveryRecommendContract) presenter).loadRecommend(1);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Results posted while stopped are not delivered. loaded stays false, and the next
		// onVisible asks again.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		adapter = new RecommendAdapter(context);
		// Depends on recyclerView having been assigned by createContentView.
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Delivered on the main thread, so posting events and changing the adapter need no thread
	 * switch.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@Override
	public void onGetRecommendComplete(DiscoveryEntity entity) {
		// Rejects null before the equals call below, which would otherwise throw.
		if (entity == null || entity.getType() == null) {
			return;
		}
		// Only handle results for this tab's type
		if (!entity.getType().equals("1")) {
			return;
		}

		// Example: a type-3 entity meant for OperationFragment returns before this line, so this
		// tab stays unloaded.
		loaded = true;

		LogUtils.log("onGetRecommendComplete " + entity.getType());

        // EventBus keeps sticky events and also hands them to subscribers that register later.
        // These two posts run before the module-list check, so they go out even when that list is
        // empty.
        EventBus.getDefault().postSticky(entity.getBannerList());
		// A new IconListBean is posted rather than one read from the entity, so no icon data from
		// the result is carried in it.
		EventBus.getDefault().postSticky(new DiscoveryEntity.IconListBean());

		List<DiscoveryEntity.ModuleListBean> moduleList = entity.getModuleList();
		// With an empty or null list, the adapter keeps its current data and, since loaded is set,
		// no reload follows.
		if (moduleList != null && moduleList.size() > 0) {
			adapter.replaceData(moduleList);
        }
	}

	/**
	 * Called by scrollHelper according to the tolerances and checks configured in onCreate. This
	 * method and the two after it take no action.
	 */
	@Override
	public void onScrollToBottom() {
    }

	@Override
	public void onScrollToTop() {
    }

	@Override
	public void onScrollToUnknown(boolean topFlag, boolean bottomFlag) {
    }
}
