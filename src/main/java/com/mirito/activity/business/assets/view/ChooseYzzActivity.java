/*
 * Lets the user pick one item from a paged list and returns it to the calling screen. initView
 * reads both template ids, the invest id and a position from the launching Intent, and calls
 * finish if either template id is empty. initData sets the layout. initEvent wires the adapter and
 * the refresh and load-more listeners, then calls autoRefresh. The presenter answers through
 * onYzzListLoaded, showNetError and onLoadFailure, which keep pageNumber in step with the pages
 * actually loaded. Tapping an item returns RESULT_OK with that item and the caller's position.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.YzzChooseAdapter;
import com.mirito.activity.business.assets.presenter.YzzListContract;
import com.mirito.activity.business.assets.presenter.YzzListPresenter;
import com.mirito.activity.custom.refresh.RRJCRefreshLayout;
import com.mirito.activity.custom.refresh.RefreshListeners;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.YzzListResult;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择优转券页面
 */
public class ChooseYzzActivity extends BaseAppActivity implements YzzListView {

    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so pages are added in place and then followed by
     * notifyDataSetChanged.
     */
    private ArrayList<YzzListResult.ZzqListEntitityBean> yzzList = new ArrayList<>();
    private String plusTemplateId = "";
    private String proTemplateId = "";
    private String investId = "";
    /**
     * Supplied by the caller and returned unchanged with the chosen item.
     */
    private int position = 0;
    /**
     * The last page requested; 1 means a fresh load that replaces the list.
     */
    private int pageNumber = 1;
    private YzzChooseAdapter yzzAdapter;
    private SingleButtonDialog bottomDialog;
    private RRJCRefreshLayout refreshLayout;

    @NonNull
    public YzzListContract newPresenter() {
        return new YzzListPresenter();
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        plusTemplateId = getIntent().getStringExtra("plusTemplateId");
        proTemplateId = getIntent().getStringExtra("proTemplateId");
        investId = getIntent().getStringExtra("investId");
        position = getIntent().getIntExtra("position", 0);
        if (TextUtils.isEmpty(plusTemplateId) || TextUtils.isEmpty(proTemplateId)) {
            finish();
        }
        getActionBarHelper().setTitle("选择优转券").setBackVisible(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_yzz);
        refreshLayout = (RRJCRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = refreshLayout.getRecyclerView();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initEvent() {
        yzzAdapter = new YzzChooseAdapter(yzzList);
        recyclerView.setAdapter(yzzAdapter);
        yzzAdapter.setOnItemClickListener(new YzzChooseAdapter.YzzItemClickListener() {
            @Override
            public void onItemClick(View view, int position1) {
                // position1 is the tapped row in yzzList, while position is the caller's value.
                // The item is passed as a Serializable extra under "yzz".
                setResult(RESULT_OK, new Intent().putExtra("yzz", (Serializable) yzzList.get(position1)).putExtra("position", position));

                finish();
            }

        });
        refreshLayout.setOnRefreshAndLoadMoreListener(new RefreshListeners.OnRefreshAndLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request and stepped back if the page comes back
                // empty or fails.
                ++pageNumber;
                ((YzzListContract) presenter).loadYzzList(pageNumber, plusTemplateId, proTemplateId, investId);
            }

            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, so the next non-empty result replaces the
                // list.
                pageNumber = 1;
                ((YzzListContract) presenter).loadYzzList(pageNumber, plusTemplateId, proTemplateId, investId);
            }
        });
        refreshLayout.autoRefresh();

    }

    @Override
    public void onYzzListLoaded(YzzListResult yzzListResult) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // On a non-empty page, page 1 replaces the list and later pages are appended.
        if (yzzListResult != null && yzzListResult.getZzqListEntitity().size() > 0) {
            if (pageNumber == 1) {
                yzzList.clear();
            }
            yzzList.addAll(yzzListResult.getZzqListEntitity());
            yzzAdapter.notifyDataSetChanged();
        } else {
            // An empty or null page shows the empty view only on page 1, then steps the counter
            // back. For example, an empty page 3 returns it to 2, and an empty refresh drops it
            // from 1 to 0, so the next load-more asks for page 1 again.
            if (pageNumber == 1) {
                refreshLayout.showEmptyView();
            }
            if (pageNumber >= 1) {
                --pageNumber;
            }
        }

    }

    @Override
    public void showNetError() {
        refreshLayout.finishRefresh();
        refreshLayout.showNetErrorView();
    }

    @Override
    public void onLoadFailure() {
        refreshLayout.finishRefresh();
        // A failed load-more is rolled back one page; a failed page 1 stays at 1.
        if (pageNumber > 1) {
            --pageNumber;
        }
    }

    // The dialogs below are posted on EventBus; the screen hears them while it is started.
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 弹出单按钮提示弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSingleBottomDialog(DialogResult result) {
        // Only code 10 is handled. A visible earlier dialog is first dismissed and its listener
        // removed, then a new dialog with the event's content replaces it and is shown.
        switch (result.getCode()) {
            case 10:
                if (bottomDialog != null && bottomDialog.isVisible()) {
                    bottomDialog.setListener(null);
                    bottomDialog.dismiss();
                    bottomDialog = null;
                }
                bottomDialog = SingleButtonDialog.newInstanceWithGravity(true, true, "", result.getContent(), Gravity.LEFT, "我知道了");
                bottomDialog.setListener(new SingleButtonDialog.ConfirmListener() {
                    @Override
                    public void doClick() {
                        // Dismisses through the field, which at this point holds the dialog built
                        // in this call unless another event has since replaced it.
                        bottomDialog.dismiss();
                    }
                });
                bottomDialog.show(getSupportFragmentManager(), "");
                break;
        }
    }

    @Override
    public void showLoading(boolean active) {

    }

}
