/*
 * Screen where the user picks an item and a reason and then confirms an appointment quit request
 * for one investment. The arguments projectType, type and investId are read in onCreate. On the
 * first visible pass, type and investId request the index. showIndex binds the items, takes
 * deadline and tips from the first one, loads the reason list and makes the reason row clickable.
 * The abort button requires a chosen reason, then shows a confirm dialog with the tips; confirming
 * sends deadline and investId through raiseAppointmentQuit. The presenter answers through
 * showMessage or showError, and item taps and both buttons record Countly events.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.assets.adapter.AbortContentAdapter;
import com.mirito.activity.business.assets.presenter.AppointmentQuitContract;
import com.mirito.activity.business.assets.presenter.AppointmentQuitPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.custom.widgets.ReasonSelectorDialog;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.display.TextFormatter;
import com.mirito.activity.entity.AppointmentQuitIndexResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *描述：预约退出
 */
public class ReserveAbortFragment extends BaseToolbarFragment implements View.OnClickListener, AppointmentQuitView {

    private TextView btnAbort;
    private TextView btnCancel;
    private TextView tvHint1,tvHint2,tvHint3,tvHint4,tvAbortHint5;

    private RecyclerView repaymentList;
    /**
     * Set true by showIndex on a non-null result; after that, onVisible stops requesting the
     * index.
     */
    private Boolean dataLoaded = false;
    private AbortContentAdapter abortAdapter;
    private OperationDialogFragment confirmDialog;

    private BaseAppActivity appActivity;
    /**
     * From the arguments; only the exact string "2" selects the first set of hint texts.
     */
    private String projectType;
    /**
     * Sent with the quit request; it defaults to the first item's deadline and follows the tapped
     * item. While it is empty, requestAbort sends nothing.
     */
    private String deadline;
    private RelativeLayout causeLayout;
    private TextView transferCause;
    private ReasonSelectorDialog causeDialog;
    /**
     * Message of the confirm dialog, taken from the first item or the tapped one.
     */
    private String tips;
    private List<AppointmentQuitIndexResult.ListBean> itemList = new ArrayList<>();
    /**
     * Options offered by the reason dialog; showIndex replaces it with the server's list.
     */
    private ArrayList<String> reasons = new ArrayList<>();
    private AppointmentQuitIndexResult.ListBean selectedItem;
    /**
     * Starts as the argument value; showIndex overwrites it with the index result's investId,
     * which is the value later sent with the quit request.
     */
    private String investId;
    private String type;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Builds an AppointmentQuitPresenter through newPresenter.
        return newPresenter();
    }

    /**
     * The three values are read back in onCreate; any of them may be null.
     */
    public static ReserveAbortFragment newInstance(String projectType, String type,String investId) {
        ReserveAbortFragment fragment = new ReserveAbortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectType", projectType);
        bundle.putString("type", type);
        bundle.putString("investId", investId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three fields stay null, and requestAbortData then sends no
        // request.
        Bundle bundle = getArguments();
        if(bundle!=null){
            projectType = bundle.getString("projectType");
            type = bundle.getString("type");
            investId = bundle.getString("investId");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires a BaseAppActivity host; the cancel button and showError use this
        // reference.
        appActivity = (BaseAppActivity) getActivity();

    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_assets_reserve_abort, container, false);
        // findViews must run first, because setupViews uses the views it finds. projectType is
        // already set, since onCreate runs earlier.
        findViews(view);
        setupViews();
        return view;
    }

    @NonNull
    public AppointmentQuitContract newPresenter() {
        return new AppointmentQuitPresenter();
    }

    @Override
    protected void onVisible() {
        // Once showIndex has stored a result, later onVisible calls return without a new request.
        if (dataLoaded) {
            return;
        }
        LogUtils.d("on---" + "ItemProjectDetailsFragment" + " lazyLoadData");
        requestAbortData();
    }

    private void requestAbortData() {
        // Both type and investId must be non-empty; otherwise nothing is requested and dataLoaded
        // stays false, so a later onVisible tries again.
        if(!TextUtils.isEmpty(type)&&!TextUtils.isEmpty(investId)){
            ((AppointmentQuitContract) presenter).requestAppointmentQuitIndex(type,investId);
        }
    }

    private void findViews(View view) {
        repaymentList = (RecyclerView) view.findViewById(R.id.rv_repayment_list_view);

        btnAbort = (TextView) view.findViewById(R.id.btn_reserve_abort);
        btnCancel = (TextView) view.findViewById(R.id.btn_reserve_cancel);

        tvHint1 = (TextView) view.findViewById(R.id.tv_reserve_abort_1);
        tvHint2 = (TextView) view.findViewById(R.id.tv_reserve_abort_2);
        tvHint3 = (TextView) view.findViewById(R.id.tv_reserve_abort_3);
        tvHint4 = (TextView) view.findViewById(R.id.tv_reserve_abort_4);
        tvAbortHint5 = (TextView)view.findViewById(R.id.tv_reserve_abort_5);

        causeLayout = (RelativeLayout) view.findViewById(R.id.rl_item_cause);
        transferCause = (TextView) view.findViewById(R.id.tv_transfer_cause);

    }



    private void setupViews() {
        btnAbort.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        repaymentList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), WrapContentLinearLayoutManager.VERTICAL, false));

        // Only projectType "2" takes this branch; null or any other value shows the two
        // alternative hints and blanks hints 3 to 5.
        if(!TextUtils.isEmpty(projectType)&&"2".equals(projectType)){
            tvHint1.setText(getActivity().getResources().getString(R.string.reserve_abort_description_hint_1));
            tvHint2.setText(getActivity().getResources().getString(R.string.reserve_abort_description_hint_2));
            tvHint3.setText(getActivity().getResources().getString(R.string.reserve_abort_description_hint_3));
            tvHint4.setText(getActivity().getResources().getString(R.string.reserve_abort_description_hint_4));
            tvAbortHint5.setText(getActivity().getResources().getString(R.string.reserve_abort_description_hint_5));
        }else{
            tvHint1.setText(getActivity().getResources().getString(R.string.reserve_abort_description_lhb_hint_1));
            tvHint2.setText(getActivity().getResources().getString(R.string.reserve_abort_description_lhb_hint_2));
            tvHint3.setText("");
            tvHint4.setText("");
            tvAbortHint5.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated clicks are dropped before any case runs.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_reserve_abort:  //预约退出
                // A reason counts as chosen only when the label, trimmed and stripped of spaces,
                // is non-empty; only the reason dialog fills it.
                if (TextUtils.isEmpty(transferCause.getText().toString().trim().replaceAll(" ", ""))) {
                    showToast("请选择转让原因");
                } else {
                    // The event below is recorded as soon as the dialog is shown, whether or not
                    // the user confirms.
                    showConfirmDialog();

                    LogUtils.i("埋点上传projectType\n"+projectType+"\n5122");
                    Countly.sharedInstance().recordEvent("5122",
                            ReportPayload.buildReportParams("ASSET","5122",null,
                                    System.currentTimeMillis(),
                                    System.currentTimeMillis()),1);

                }
                break;
            case R.id.btn_reserve_cancel://取消按钮
                LogUtils.i("埋点上传projectType\n"+projectType+"\n5123");
                Countly.sharedInstance().recordEvent("5123",
                        ReportPayload.buildReportParams("ASSET","5123",null,
                                System.currentTimeMillis(),
                                System.currentTimeMillis()),1);

                // Cancel finishes the whole host activity, not just this fragment.
                appActivity.finish();
                break;
            // Reachable only after showIndex sets this fragment as the reason row's click
            // listener.
            case R.id.rl_item_cause:  //转让原因
                showCauseDialog();
                break;
            default:
                break;
        }
    }

    private void showCauseDialog() {
        // A new dialog is built on each call, with the reasons list current at that time.
        causeDialog = ReasonSelectorDialog.newInstance(true, reasons);
        causeDialog.setListener(new ReasonSelectorDialog.OnReasonSelectedListener() {
            @Override
            public void onDismissed() {
                causeDialog.dismiss();
            }

            @Override
            public void onReasonSelected(View view, int selectedIndex) {
                // Out-of-range indexes, such as -1, leave the current label unchanged.
                if (selectedIndex >= 0 && selectedIndex < reasons.size()) {
                    transferCause.setText(reasons.get(selectedIndex));
                }
            }
        });
        causeDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    private void showConfirmDialog() {
        // The message is tips, so it reflects the tapped item or, if none was tapped, the first
        // item.
        confirmDialog = OperationDialogFragment.newInstance("", "", tips, "您确定要退出吗？",
                true, true, "取消", "确认");
        confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The dialog is dismissed before requestAbort runs; requestAbort still sends
                // nothing if deadline or investId is empty.
                confirmDialog.dismiss();
                requestAbort();
            }

            @Override
            public void onDetailClick() {
                confirmDialog.dismiss();
            }

        });
        confirmDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Both branches cast the host, so it must be a BaseAppActivity.
        if (isLoading) {
            ((BaseAppActivity) getActivity()).fragmentHelper.showProgress("数据加载中.....", true);
        } else {
            ((BaseAppActivity) getActivity()).fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showIndex(AppointmentQuitIndexResult indexResult) {
        if (indexResult != null) {
            LogUtils.i("--ReserveAbortFragment--" + indexResult.toString());
            dataLoaded = true;
            investId = indexResult.getInvestId();

            // Clears the previous list object, which an earlier bindList passed to the adapter,
            // before the field is pointed at the new list, which may be null.
            if(null!=itemList&&0!=itemList.size()){
                itemList.clear();
            }

            itemList = indexResult.getList();
            // Only a non-empty list is bound, and deadline and tips then default to the first
            // item: with two items whose deadlines are A and B, A is sent unless the second row is
            // tapped.
            if(null!=itemList&&0!=itemList.size()){
                bindList(itemList);
                deadline = itemList.get(0).getDeadline();
                tips = itemList.get(0).getTips();
            }
            reasons = indexResult.getReasons();
            // The reason row becomes clickable only now, so no reason can be picked before an
            // index arrives.
            causeLayout.setOnClickListener(this);
        }
    }
    private void bindList(List<AppointmentQuitIndexResult.ListBean> items) {
        // A new adapter is created for each index result and attached before its items and click
        // listener are set.
        abortAdapter = new AbortContentAdapter(items);
        repaymentList.setAdapter(abortAdapter);
        abortAdapter.setBeans(items);
        abortAdapter.setOnItemClickListener(new AbortContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the tapped row, then reads back the adapter's selected bean; if that is
                // null, deadline and tips keep their earlier values and no event is recorded.
                abortAdapter.setSelectedIndex(position);
                selectedItem = abortAdapter.getSelectedBean();
                LogUtils.d("--itemBean--= " + String.valueOf(selectedItem));
                LogUtils.d("--选中的item--= " + String.valueOf(selectedItem));
                if(null!=selectedItem){
                    deadline = selectedItem.getDeadline();
                    tips = selectedItem.getTips();
                    LogUtils.i("埋点上传projectType\n"+projectType+"\n5121");
                    Countly.sharedInstance().recordEvent("5121",
                            ReportPayload.buildReportParams("ASSET","5121",null,
                                    System.currentTimeMillis(),
                                    System.currentTimeMillis()),1);
                }
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        // A null message is ignored; otherwise it is logged and passed to
        // IntentNavigator.startH5WebPlain.
        if(msg!=null){
            LogUtils.i("--ReserveAbortFragment = --" + msg.toString());
            IntentNavigator.startH5WebPlain(getActivity(), msg);
        }
    }

    @Override
    public void showError(HttpResponse response) {
        if (response != null) {
            // Status 4009 with a non-empty message opens the status screen with projectType, its
            // product name and the message; 4009 with an empty message shows nothing; any other
            // status shows its message as a toast.
            if (response.getStatus() == 4009) {
                if(!TextUtils.isEmpty(response.getMsg())){
                    IntentNavigator.startReserveAbortStatus(appActivity,projectType, TextFormatter.getProductName(projectType),response.getMsg());
                }
            } else {
                super.showToast(response.getMsg());
            }
        }
    }

    private void requestAbort() {
        // Both values must be non-empty, otherwise no quit request is sent.
        if (!TextUtils.isEmpty(deadline)&&!TextUtils.isEmpty(investId)){
            LogUtils.i("--selectorItemDeadline = --" + deadline + "--investId =--"
                    + investId );
            ((AppointmentQuitContract) presenter).raiseAppointmentQuit(deadline,investId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dialogs still showing are dismissed when the view goes away, and both fields are
        // cleared; the show methods build new dialogs on each call anyway.
        if (confirmDialog != null) {
            if (confirmDialog.isVisible()) {
                confirmDialog.dismiss();
            }
        }
        confirmDialog = null;

        if(causeDialog!=null){
            if(causeDialog.isVisible()){
                causeDialog.dismiss();
            }
        }
        causeDialog = null;
    }
}
