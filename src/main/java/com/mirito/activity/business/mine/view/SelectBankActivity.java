/*
 * Lists the banks returned by the presenter and returns the tapped one to the caller as an
 * activity result. initEvent asks the SelectBankContract presenter to load the list.
 * showBankList(BankListResult) keeps the list and, if it has entries, attaches a new
 * BankListAdapter to the RrjcRecyclerView. Tapping a row marks it selected, puts the bank under
 * the BankListBean extra with RESULT_OK and closes the screen. The refresh and load-more listener
 * methods are registered but have empty bodies.
 */
package com.mirito.activity.business.mine.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.SelectBankContract;
import com.mirito.activity.business.mine.presenter.BankListAdapter;
import com.mirito.activity.business.mine.presenter.SelectBankPresenter;
import com.mirito.activity.custom.refresh.RrjcRecyclerView;
import com.mirito.activity.custom.refresh.base.BaseLayout;
import com.mirito.activity.entity.BankListResult;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;

public class SelectBankActivity extends BaseAppActivity implements BankListView, BaseLayout.RefreshListener {

    private RrjcRecyclerView listView;
    /**
     * Holds the list from the latest result. The private showBankList passes it to the adapter,
     * and fillPage reads and replaces it.
     */
    private ArrayList<BankListResult.BankListBean> bankList;
    private BankListAdapter adapter;
    /**
     * Passed to the list view by setTotalPages and never changed here, so it stays 0.
     */
    private int totalPages = 0;
    /**
     * 1-based page index used by fillPage to compute a ten-item window.
     */
    private int currentPage = 1;

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return createSelectBankPresenter();
    }

    /**
     * 创建 Presenter 实例
     *
     * @return 银行列表Presenter
     */
    @NonNull
    public SelectBankContract createSelectBankPresenter() {
        return new SelectBankPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        getActionBarHelper().setTitle("所属银行")
                .setBackVisible(true);
        setContentView(R.layout.act_mine_bank_list);
        setupRecyclerView();
    }

    /**
     * Loading starts from initEvent, so the presenter's result arrives through showBankList after
     * the list view exists.
     */
    @Override
    protected void initEvent() {
        // 获取银行支持列表
        ((SelectBankContract) presenter).loadBankList();
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showBankList(BankListResult bankListResult) {
        // A null result or an empty list leaves the adapter unset and shows nothing.
        if (bankListResult != null) {
            LogUtils.info("--BankListResult--" + bankListResult.toString());
            bankList = bankListResult.getBankList();
            if (bankList != null && bankList.size() > 0) {
                showBankList(bankList);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void setupRecyclerView() {
        listView = findViewById(R.id.rv_bank_list);
        listView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL), -1);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.setOnRefreshAndLoadingListener(this);
        // Inflates the footer with the content view as parent for layout parameters but without
        // attaching it. It is shown only through setBottomView.
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.bottom_layout, (ViewGroup) findViewById(android.R.id.content), false);
        listView.setBottomView(view);
    }

    private void showBankList(ArrayList<BankListResult.BankListBean> bankList) {
        if (bankList != null && bankList.size() > 0) {
            // Each call builds a new adapter on the given list and replaces the previous one.
            adapter = new BankListAdapter(bankList);
            listView.setAdapter(adapter);
            listView.setTotalPages(totalPages);
            adapter.setOnBankClickListener(new BankListAdapter.OnBankClickListener() {
                @Override
                public void onBankClick(View view, int position) {
                    // getSelectedBank depends on the position set just before. A null bean means
                    // nothing is returned and the screen stays open.
                    adapter.setSelectedPosition(position);
                    BankListResult.BankListBean bankBean = adapter.getSelectedBank();
                    if(bankBean != null){
                        Intent intent = new Intent();
                        intent.putExtra("BankListBean",bankBean);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            });
        }
    }

    private void fillPage() {
        ArrayList<BankListResult.BankListBean> temp = new ArrayList<>();
        // Ten items per page: currentPage 2 gives begin 10 and end 20, so indices 10 to 19 are
        // copied. During a refresh they replace bankList; otherwise they are appended to it.
        int begin = (currentPage - 1) * 10;
        int end = currentPage * 10;
        for (int i = begin; i < end; i++) {
            temp.add(bankList.get(i));
        }
        // 刷新
        if (listView.isRefreshing()) {
            bankList = temp;
        } else { // 加载更多
            bankList.addAll(temp);
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
