/*
 * Shows expected repayments as a header with two pending totals and an expandable list with one
 * group per calendar month between the first and last month sent by the server, whose rows load
 * when a group is tapped. A refresh, started by initEvent or by the retry button, asks the
 * RepaymentPresenter for the index; showRepaymentIndex then fills the header, builds the month
 * groups and merges the server's per-month status and description into them before installing a
 * new adapter. Tapping a group with status "1" asks for that month's details, and
 * showRepaymentDetail expands the group recorded in expandedGroupIndex once they arrive.
 * groupDataList and expandedGroupIndex are shared by these steps and reset on every index load.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.ExpectedPaymentAdapter;
import com.mirito.activity.business.assets.presenter.RepaymentPresenter;
import com.mirito.activity.custom.widgets.AnimationRefreshHeader;
import com.mirito.activity.entity.RepaymentDetailResult;
import com.mirito.activity.entity.RepaymentIndexResult;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 资产-预期回款
 */
public class ExpectedPaymentActivity extends BaseAppActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, RepaymentDetailView {

    private RecyclerView recyclerView;
    private RelativeLayout netErrorLayout;
    private RelativeLayout loadFailLayout;
    private Button refreshButton;
    private ExpandableListView expandableListView;
    private SpringView springView;
    private ExpectedPaymentAdapter adapter;
    private TextView principalText;
    private TextView interestText;

    /**
     * Month groups in display order; onGroupClick looks a group up here by its groupPosition.
     */
    private List<GroupData> groupDataList = new ArrayList<GroupData>();
    /**
     * Position of the group chosen by the last group click, or -1 when none is;
     * showRepaymentDetail expands this group when details arrive.
     */
    private int expandedGroupIndex = -1;
    private View headerView;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public RepaymentPresenter newPresenter() {
        return new RepaymentPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("预期回款").setShareTextVisible(true).setTitleVisible(true).setShareText("筛选").setShareTextVisible(true).setBackVisible(true);

        setContentView(R.layout.act_assets_expected_payment);
        initViews();
        initSpringView();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_exp_pay);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_loading_fail);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        expandableListView = (ExpandableListView) findViewById(R.id.elv_exp_pay);
        springView = (SpringView) findViewById(R.id.sv_refresh);
        headerView = LayoutInflater.from(this).inflate(R.layout.item_expected_payment_header, null);
        principalText = (TextView) headerView.findViewById(R.id.tv_assets_received_principal);
        interestText = (TextView) headerView.findViewById(R.id.tv_assets_received_interest);
        // The header with the two totals is added here, before fillIndexData first sets an adapter
        // on the list.
        expandableListView.addHeaderView(headerView);
        refreshButton.setOnClickListener(this);
    }

    private void initSpringView() {
        springView.setHeader(new AnimationRefreshHeader());
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                ((RepaymentPresenter) presenter).loadRepaymentIndex();
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    @Override
    protected void initEvent() {
        // Opening the screen runs the refresh listener at once, so the first index request goes
        // out without a pull.
        springView.callFresh();
    }

    @Override
    protected void onShareTextClick(View view) {
        // Ignores taps that come too soon after the last one, so the filter screen is not opened
        // twice.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        startActivity(new Intent(this, RepaymentFilterActivity.class));
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        // true shows the progress dialog while a request runs and false dismisses it.
        if (pullToRefresh) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    /**
     * Returning true consumes the click, so the list does not toggle the group itself; a group is
     * expanded only in showRepaymentDetail and collapsed only here. Example: with no selection,
     * tapping group 2 records 2 and, if its status is "1", requests its month; tapping 2 again
     * collapses it and resets the selection to -1; tapping 5 instead collapses 2 and records 5. A
     * group whose status is not "1" is recorded as chosen but gets no detail request, so it is not
     * expanded.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        LogUtils.debug("--onGroupClick--"+groupPosition + id);
        GroupData groupData = groupDataList.get(groupPosition);
        String status = groupData.status;
        String yearMonth = groupData.yearMonth;
        //第一次高亮 默认展开
        if (expandedGroupIndex == -1) {
            if (!"".equals(status) && "1".equals(status) && !StringUtils.isEmpty(yearMonth)) {
                LogUtils.debug("--groupMonth查询日期--" + yearMonth);
                ((RepaymentPresenter) presenter).loadRepaymentDetail(yearMonth);
            }
            expandedGroupIndex = groupPosition;
        } else if (expandedGroupIndex == groupPosition) {
            //再次高亮 收拢
            expandableListView.collapseGroup(groupPosition);
            expandedGroupIndex = -1;
        } else {
            //高亮平展
            expandableListView.collapseGroup(expandedGroupIndex);
            if (!"".equals(status) && "1".equals(status) && !StringUtils.isEmpty(yearMonth)) {
                LogUtils.debug("--groupMonth查询日期--" + yearMonth);
                ((RepaymentPresenter) presenter).loadRepaymentDetail(yearMonth);
            }
            expandedGroupIndex = groupPosition;
        }
        return true;
    }

    /**
     * 显示预期回款首页数据
     *
     * @param result
     */
    @Override
    public void showRepaymentIndex(RepaymentIndexResult result) {
        if (result != null) {
            LogUtils.debug("--RepaymentIndexResult--"+result);
            fillIndexData(result);
        }
    }

    private void fillIndexData(RepaymentIndexResult result) {
        principalText.setText(result.getWaitAmount());
        interestText.setText(result.getWaitInterest());
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        springView.setVisibility(View.VISIBLE);
        springView.onFinishFreshAndLoad();

        // The new adapter has no group expanded, so the selection is cleared to match it.
        expandedGroupIndex = -1;
        // Groups are built first and then merged with the server list, so months missing from that
        // list still appear, with empty status and description.
        groupDataList = buildGroupData(result);
        mergeMonthData(result.getList());
        adapter = new ExpectedPaymentAdapter(this, groupDataList);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);

    }

    /**
     * 将获得的所有的时间-数据集合 赋值到自定义对象 以便二级列表展示
     *
     * @param indexList
     */
    private void mergeMonthData(List<RepaymentIndexResult.ListBean> indexList) {
        // Each group is compared with every entry of the list, and a match needs the entry's month
        // to equal the group's zero-padded key exactly, as in "Y-03" for month 3 of year Y. If two
        // entries share a month, the later one wins.
        for (int h = 0; h <= groupDataList.size() - 1; h++) {
            GroupData groupData = groupDataList.get(h);
            String localYearMonth = groupData.yearMonth;
            for (int k = 0; k <= indexList.size() - 1; k++) {
                RepaymentIndexResult.ListBean listBean = indexList.get(k);
                String listMonth = listBean.getMonth();
                String listRepaymentDesc = listBean.getRepaymentDesc();
                String listStatus = listBean.getStatus();
                if (localYearMonth.equals(listMonth)) {
                    groupData.setYearMonth(listMonth);
                    groupData.setRepaymentDesc(listRepaymentDesc);
                    groupData.setStatus(listStatus);
                }
            }
        }
        LogUtils.debug("--mGroupDatas--mGroupDatas.size()"+groupDataList.size() + groupDataList.toString());
    }

    /**
     * 获取二级页面的数据
     *
     * @param result
     */
    @Override
    public void showRepaymentDetail(RepaymentDetailResult result) {
        if (result != null) {
            LogUtils.debug("--RepaymentDetailResult--"+result);
            // Hands the month's detail rows to the adapter, then expands the chosen group so they
            // show; if the user collapsed that group before the reply came, the index is -1 and it
            // stays collapsed.
            adapter.setChildren(result.getList());
            // With no selection recorded (-1), no group is expanded.
            if (expandedGroupIndex < 0) {
                return;
            }
            expandableListView.expandGroup(expandedGroupIndex);
        }
    }

    /**
     * Hides the list and shows the network error layout; the retry button handled in onClick
     * requests the index again.
     */
    @Override
    public void showNetError() {
        springView.onFinishFreshAndLoad();
        netErrorLayout.setVisibility(View.VISIBLE);
        loadFailLayout.setVisibility(View.GONE);
        springView.setVisibility(View.GONE);

    }

    @Override
    public void onLoadFailure() {
        springView.onFinishFreshAndLoad();
        netErrorLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
        springView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_state_refresh:
                ((RepaymentPresenter) presenter).loadRepaymentIndex();
                break;
            default:
                break;
        }

    }

    /**
     * 规则 前端每年的每个月份的数据全部显示,根据后台给的结果录入数据
     *
     * @return
     */
    public List<GroupData> buildGroupData(RepaymentIndexResult resultdata) {
        // Lists every month from the first month of the first year to the last month of the last
        // year, in order. With three years, first month "10" and last month "2", it yields months
        // 10 to 12 of the first year, all twelve of the middle one and months 1 and 2 of the last,
        // 17 groups. One year with months "4" to "6" yields 3 groups, and one year with an empty
        // first or last month yields none. An empty years list shows a toast and returns an empty
        // list. Month strings go through parseInt, so they must be decimal integers.
        List<GroupData> datas = new ArrayList<GroupData>();
        if (resultdata.getYears().size() == 1) {
            String firstYear = resultdata.getYears().get(0);
            String firstMonth = resultdata.getFirstMonth();
            String lastMonth = resultdata.getLastMonth();
            if (!TextUtils.isEmpty(firstMonth) && !TextUtils.isEmpty(lastMonth)) {
                for (int j = Integer.parseInt(firstMonth); j <= Integer.parseInt(lastMonth); j++) {
                    // The key is the year, a dash and the month padded to two digits, so month 4
                    // gives "Y-04", while month keeps the bare number "4".
                    datas.add(new GroupData(firstYear, "" + j, firstYear + "-" + String.format("%02d", j), "", ""));
                }
            }

        } else if (resultdata.getYears().size() > 1) {
            //第一年
            String firstYear = resultdata.getYears().get(0);
            for (int i = Integer.parseInt(resultdata.getFirstMonth()); i <= 12; i++) {
                //个位数前端加0
                datas.add(new GroupData(firstYear, "" + i, firstYear + "-" + String.format("%02d", i), "", ""));
            }
            //中间
            for (int i = 1; i < resultdata.getYears().size() - 1; i++) {
                for (int j = 1; j <= 12; j++) {
                    datas.add(new GroupData(resultdata.getYears().get(i), "" + j, resultdata.getYears().get(i) + "-" + String.format("%02d", j), "", ""));
                }
            }
            //最后一年
            String lastYear = resultdata.getYears().get(resultdata.getYears().size() - 1);
            for (int i = 1; i <= Integer.parseInt(resultdata.getLastMonth()); i++) {
                datas.add(new GroupData(lastYear, "" + i, lastYear + "-" + String.format("%02d", i), "", ""));
            }
        } else {
            showToast("暂无预期回款记录");

        }

        LogUtils.debug("--mDatas--mDatas.size()"+datas.size() + datas.toString());
        return datas;
    }


    /**
     * One month group: year and unpadded month, the zero-padded yearMonth key used for matching
     * and detail requests, and repaymentDesc and status copied from the server list.
     * buildGroupData uses only the five-argument constructor, so its groups always have a non-null
     * yearMonth, which mergeMonthData needs for its equals call.
     */
    public class GroupData {
        public String year;
        public String month;
        public String monthRepayAmount = "";
        public String yearMonth;
        public String repaymentDesc;
        public String status;

        public GroupData(String year, String month) {
            this.year = year;
            this.month = month;
        }

        public GroupData(String year, String month, String itemYearMonth, String itemRepaymentDesc, String itemStatus) {
            this.year = year;
            this.month = month;
            this.yearMonth = itemYearMonth;
            this.repaymentDesc = itemRepaymentDesc;
            this.status = itemStatus;
        }

        @Override
        public String toString() {
            return "GroupData{" +
                    "Year='" + year + '\'' +
                    ", Month='" + month + '\'' +
                    ", itemYearMonth='" + yearMonth + '\'' +
                    ", monthRepayAmount='" + monthRepayAmount + '\'' +
                    ", itemRepaymentDesc='" + repaymentDesc + '\'' +
                    ", itemStatus='" + status + '\'' +
                    '}';
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getYearMonth() {
            return yearMonth;
        }

        public void setYearMonth(String yearMonth) {
            this.yearMonth = yearMonth;
        }

        public String getMonthRepayAmount() {
            return monthRepayAmount;
        }

        public void setMonthRepayAmount(String monthRepayAmount) {
            this.monthRepayAmount = monthRepayAmount;
        }

        public String getRepaymentDesc() {
            return repaymentDesc;
        }

        public void setRepaymentDesc(String repaymentDesc) {
            this.repaymentDesc = repaymentDesc;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
