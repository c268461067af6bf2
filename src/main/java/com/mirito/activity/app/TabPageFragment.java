/*
 * Shows one list page of investments. onCreate reads the type argument. createContentView builds
 * the RecyclerView with an adapter that starts empty. onVisible asks the presenter for page "1" of
 * that type unless a list has already been shown. The presenter answers through setLoading,
 * showMineInvestList and showEmpty, and the last two replace the adapter's items. setLoading casts
 * the host to BaseAppActivity to use its progress dialog, so the fragment has to sit in one.
 */
package com.mirito.activity.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.adapter.MineInvestAdapter;
import com.mirito.activity.business.assets.presenter.MineInvestListContract;
import com.mirito.activity.business.assets.presenter.MineInvestListPresenter;
import com.mirito.activity.business.assets.view.MineInvestListView;
import com.mirito.activity.custom.refresh.RrjcRecyclerView;
import com.mirito.activity.entity.MineInvestListResult;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;

/**
 * A page of "我的出借" (MineInvestActivity): the user's investments of one kind (the "type" argument),
 * loaded through MineInvestListPresenter when the page first becomes visible.
 */
public class TabPageFragment extends BaseToolbarFragment<MineInvestListView, MineInvestListContract> implements MineInvestListView {

    private String type;
    private RrjcRecyclerView listView;
    private MineInvestAdapter adapter;

    @Override
    public MineInvestListContract createPresenter() {
        return new MineInvestListPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the type becomes "". A Bundle without a "type" key makes getString
        // return null, and that null is sent to the presenter as is.
        type = getArguments() == null ? "" : getArguments().getString("type");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_assets_item_invest, container, false);
        listView = (RrjcRecyclerView) view.findViewById(R.id.mine_invest_list);
        listView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new MineInvestAdapter(getActivity(), new ArrayList<MineInvestListResult.ListBean>());
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void onVisible() {
        // In this class only showMineInvestList sets dataLoaded, so after showEmpty the next
        // onVisible loads again.
        if (dataLoaded) {
            return;
        }
        refreshList();
    }

    @Override
    public void refreshList() {
        // This always asks for page "1", so a refresh starts again from the first page.
        presenter.loadMineInvestList(type, "1");
    }

    @Override
    public void showMineInvestList(MineInvestListResult result) {
        dataLoaded = true;
        // A null result or null list still counts as loaded, but the items already on screen stay.
        if (result != null && result.getList() != null) {
            adapter.setItems(result.getList());
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            ((BaseAppActivity) getActivity()).fragmentHelper.showProgress("数据加载中.....", true);
        } else {
            ((BaseAppActivity) getActivity()).fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showEmpty() {
        adapter.setItems(new ArrayList<MineInvestListResult.ListBean>());
    }
}
