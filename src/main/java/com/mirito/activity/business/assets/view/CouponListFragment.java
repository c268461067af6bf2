/*
 * Shows one kind of coupon (voucher, red packet, interest coupon or deduction coupon, picked by
 * the cardType string) in a pull-to-refresh RecyclerView with paging. onActivityCreated builds the
 * adapter for that kind. The first onVisible asks the presenter for page 1, and the presenter
 * answers through showCouponList, showNetError, showEmpty and showMineCoupons. Each non-empty
 * response is appended to that kind's own accumulator list, and the whole list is handed back to
 * the adapter; page compared with startPage decides whether a response starts the list over or
 * extends it. onRefresh and the error-state retry reset page to 1, while onLoadMore advances it.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.assets.adapter.CouponListAdapter;
import com.mirito.activity.business.assets.adapter.ItemOtherAdapter;
import com.mirito.activity.business.assets.adapter.CouponListAdapter2;
import com.mirito.activity.business.assets.adapter.CouponListAdapter3;
import com.mirito.activity.business.assets.presenter.MineCouponsContract;
import com.mirito.activity.business.assets.presenter.MineOffersPresenter;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.refresh.RRJCRefreshLayout;
import com.mirito.activity.custom.refresh.OnRefreshAndLoadMoreListener;
import com.mirito.activity.custom.refresh.OnStateRefreshListener;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.activity.entity.MineCouponsRed;
import com.mirito.activity.entity.PageEntity;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

import java.util.ArrayList;

public class CouponListFragment extends BaseToolbarFragment implements View.OnClickListener, MineCouponsView, OnRefreshAndLoadMoreListener {

    /**
     * The four cardType codes. Each one selects one adapter in setupList and one branch in
     * showCouponList, and is sent as the first argument of every loadCouponList call;
     * TYPE_DEDUCTION_COUPON is also passed as the second argument in every call, whatever kind is
     * shown.
     */
    public static final String TYPE_VOUCHER = "1";//代金券
    public static final String TYPE_RED_PACKET = "2";//红包
    public static final String TYPE_INTEREST_COUPON = "3";//加息券
    public static final String TYPE_DEDUCTION_COUPON = "4";//抵扣券


    /**
     * Kind shown by this instance, set from the "cardType" argument in onCreate or by setCardType.
     * It must hold one of the TYPE_ constants before onActivityCreated, because switching on a
     * null String throws NullPointerException.
     */
    private String cardType;

    /**
     * Voucher header totals; created only in setupVoucherList and written only in the voucher
     * branch of showCouponList.
     */
    private TextView availableAmountText;
    private TextView usedAmountText;
    private TextView expiredAmountText;

    private Button extraButton;

    private RRJCRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Only the adapter matching cardType is ever created and the other three stay null, so each
     * update method may only run for the current kind.
     */
    private CouponListAdapter2 redPacketAdapter;
    private ItemOtherAdapter otherAdapter;
    private CouponListAdapter3 voucherAdapter;
    private CouponListAdapter interestAdapter;
    /**
     * Latest page exactly as returned, overwritten on every response; the *Items lists below hold
     * all pages received so far.
     */
    private ArrayList<CouponListEntity.RedPacketListItem> redPacketList;
    private ArrayList<CouponListEntity.AddListItem> interestList;
    private ArrayList<CouponListEntity.VoucherListItem> voucherList;
    private ArrayList<CouponListEntity.AddedValueListItem> deductionList;
    private Button btnUseOffers;
    private PageEntity pageEntity;
    /**
     * Page most recently requested. onLoadMore raises it before sending, so after an empty later
     * page it stays at that page number.
     */
    private int page = 1;
    private int totalPage = 0;
    /**
     * Stays 1 and marks the first page: a response while page == startPage either replaces the
     * list or shows the empty view, instead of appending.
     */
    private int startPage = 1;
    private BaseAppActivity activity;
    private RelativeLayout offersView;
    /**
     * Set on the first non-null response so that onVisible fetches only once; later loads come
     * from refresh, retry or load more.
     */
    private Boolean dataLoaded = false;
    /**
     * Accumulators, one per kind, that grow page by page and are passed whole to the adapter on
     * each update.
     */
    private ArrayList<CouponListEntity.RedPacketListItem> redPacketItems = new ArrayList<>();
    private ArrayList<CouponListEntity.AddListItem> interestItems = new ArrayList<>();
    private ArrayList<CouponListEntity.VoucherListItem> voucherItems = new ArrayList<>();
    private ArrayList<CouponListEntity.AddedValueListItem> deductionItems = new ArrayList<>();

    public CouponListFragment() {
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {

        return createAssetsPresenter();
    }

    /**
     * Stores the kind in the arguments bundle so it survives re-creation; onCreate reads it back
     * under the same "cardType" key.
     */
    public static CouponListFragment newInstance(String cardType) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putString("cardType", cardType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreate overwrites this value whenever arguments exist, with null if the key is absent, so
     * it only sticks on an instance without arguments.
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cardType = bundle.getString("cardType");
        }
    }

    @NonNull
    public MineCouponsContract createAssetsPresenter() {

        return new MineOffersPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached host, used later to inflate empty views and to reach the red-dot views in the
        // host layout.
        activity = (BaseAppActivity) getActivity();

    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_mine_coupon_list, container, false);
        refreshLayout = view.findViewById(R.id.mine_offers_refresh_layout);
        // The list lives inside the refresh layout, which also swaps in the error, empty and
        // content states.
        recyclerView = refreshLayout.getRecyclerView();
        btnUseOffers = view.findViewById(R.id.btn_use_offers);
        offersView = view.findViewById(R.id.mine_offers_view);
        refreshLayout.setViewClickListener(R.id.btn_state_refresh, new OnStateRefreshListener() {
            @Override
            public void onStateRefresh(View v) {
                // Retry from the error state restarts at page 1 without clearing the accumulators;
                // showCouponList clears them itself when the first-page answer arrives.
                page = 1;
                ((MineCouponsContract) presenter).loadCouponList(cardType, TYPE_DEDUCTION_COUPON, "1", "");
                ((MineCouponsContract) presenter).load();
            }
        });
        btnUseOffers.setOnClickListener(this);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated because the setup methods need recyclerView, btnUseOffers and
        // the cached activity.
        setupList(cardType);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
    }


    /**
     * A code outside the four constants matches no case, so no adapter is attached and the list
     * stays blank.
     */
    private void setupList(String type) {
        switch (type) {
            case TYPE_RED_PACKET:
                setupRedPacketList();
                break;
            case TYPE_INTEREST_COUPON:
                setupInterestList();
                break;
            case TYPE_VOUCHER:
                setupVoucherList();
                break;
            case TYPE_DEDUCTION_COUPON:
                setupDeductionList();
                break;
        }
    }

    /**
     * 初始化代金券列表
     */
    protected void setupVoucherList() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The content view is passed only so the header gets layout params; attachToRoot is false,
        // and the adapter owns the header.
        ViewGroup layoutHeader = (ViewGroup) LayoutInflater.from(getContext()).
                inflate(R.layout.fra_assets_vouchers_head, (ViewGroup) activity.findViewById(android.R.id.content), false);
        availableAmountText = layoutHeader.findViewById(R.id.tv_vouchers_available_amount);
        usedAmountText = layoutHeader.findViewById(R.id.tv_vouchers_used_amount);
        expiredAmountText = layoutHeader.findViewById(R.id.tv_vouchers_expired);
        // Before the first response voucherList is still null; rows arrive later through
        // setVouchers.
        voucherAdapter = new CouponListAdapter3(voucherList);
        voucherAdapter.setHeaderView(layoutHeader);
        recyclerView.setAdapter(voucherAdapter);
    }

    /**
     * 初始化返现红包列表
     */
    protected void setupRedPacketList() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        redPacketAdapter = new CouponListAdapter2(redPacketList);
        recyclerView.setAdapter(redPacketAdapter);
    }

    //更新数据列表
    private void updateRedPacketList(ArrayList<CouponListEntity.RedPacketListItem> items) {
        // Receives the full accumulated list, not just the newest page.
        redPacketAdapter.setItems(items);
    }

    //更新数据列表
    private void updateInterestList(ArrayList<CouponListEntity.AddListItem> items) {
        interestAdapter.setCoupons(items);
    }

    //更新数据列表
    private void updateVoucherList(ArrayList<CouponListEntity.VoucherListItem> items) {
        voucherAdapter.setVouchers(items);
    }

    //更新数据列表
    private void updateDeductionList(ArrayList<CouponListEntity.AddedValueListItem> items) {
        // The click listener is registered again on every update, replacing the one set before.
        otherAdapter.setItems(items);

        otherAdapter.setOnItemClickListener(new ItemOtherAdapter.ItemOtherClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Positions are checked against deductionItems, the same list the adapter was just
                // given.
                if (position < 0 || position >= deductionItems.size()) {
                    return;
                }
                // Items with prizeType "20" open ProjectListForYzzActivity with their vId, and
                // only when their status is "1"; any other status ignores the tap.
                if ("20".equals(deductionItems.get(position).getPrizeType())) {
                    if (!"1".equals(deductionItems.get(position).getStatus())) {
                        return;
                    }
                    Intent intent = new Intent(activity, ProjectListForYzzActivity.class)
                            .putExtra("vId", deductionItems.get(position).getvId());
                    startActivity(intent);

                } else {
                    // Other prize types are first marked as selected, then read back from the
                    // adapter to start the use-coupon screen.
                    otherAdapter.setSelectedPosition(position);
                    CouponListEntity.AddedValueListItem mItem = otherAdapter.getSelectedItem();
                    if (mItem != null) {
                        LogUtils.log("--prizeType-vId-= " + mItem.getPrizeType() + mItem.getvId());
                        IntentNavigator.startUseCoupon(activity, mItem.getPrizeType(), mItem.getvId());
                    }
                }

            }
        });
    }

    /**
     * 初始化加息券列表
     */
    protected void setupInterestList() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // interestList is null until the first response; rows arrive through setCoupons.
        interestAdapter = new CouponListAdapter(interestList);
        recyclerView.setAdapter(interestAdapter);
    }

    /**
     * 初始化抵扣券列表
     */
    protected void setupDeductionList() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        otherAdapter = new ItemOtherAdapter();
        recyclerView.setAdapter(otherAdapter);
        // The "use now" button is hidden from the start for the deduction kind.
        btnUseOffers.setVisibility(View.GONE);
    }

    @Override
    protected void onVisible() {
        // After one successful load, becoming visible again does not reload.
        if (dataLoaded) {
            return;
        }
        // The progress dialog opened here is closed in showCouponList, showNetError and showEmpty.
        setLoading(true);
        ((MineCouponsContract) presenter).loadCouponList(cardType, TYPE_DEDUCTION_COUPON, page + "", "");
        ((MineCouponsContract) presenter).load();

    }

    @Override
    public void setLoading(boolean loading) {
        // Casts the host to BaseAppActivity, so this fragment only works inside one.
        if (loading) {
            ((BaseAppActivity) getActivity()).fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            ((BaseAppActivity) getActivity()).fragmentHelper.dismissProgress();
        }
    }


    @Override
    public void showCouponList(final CouponListEntity couponListEntity) {
        setLoading(false);
        // Both indicators are stopped and content restored on every answer, whether it came from a
        // refresh or a load more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.showContent();
        // On a null response only the indicators stop; dataLoaded stays false, so the next
        // onVisible tries again.
        if (couponListEntity != null) {
            dataLoaded = true;
            pageEntity = couponListEntity.getPageEntity();
            if (pageEntity != null) {
                // parseInt throws NumberFormatException when the total page text is not a whole
                // number.
                totalPage = Integer.parseInt(pageEntity.getTotalPage());
            }
            switch (cardType) {
                case TYPE_RED_PACKET:
                    redPacketList = couponListEntity.getRedpackListEntity();
                    // First page with no rows, for example page 1 returning an empty list:
                    // pull-to-refresh is turned off, an empty view with a kind-specific message
                    // replaces the list, and the use button is hidden.
                    if (page == startPage && (redPacketList == null || redPacketList.isEmpty())) {
                        refreshLayout.setEnableRefresh(false);
                        ViewGroup layoutEmpty = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.common_none_favorable, (ViewGroup) activity.findViewById(android.R.id.content), false);
                        TextView tv_state_des = layoutEmpty.findViewById(R.id.tv_state_des);
                        tv_state_des.setText("暂无可用的返现红包");
                        refreshLayout.showCustomView(layoutEmpty);
                        btnUseOffers.setVisibility(View.GONE);
                    } else if (redPacketList == null || redPacketList.size() == 0) {
                        showToast("没有更多的数据了...");
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        // A first page restarts the accumulator and turns load more back on, in
                        // case an earlier end-of-data answer turned it off.
                        if (page == startPage) {
                            redPacketItems.clear();
                            refreshLayout.setEnableLoadMore(true);
                        }
                        redPacketItems.addAll(redPacketList);
                        updateRedPacketList(redPacketItems);
                    }

                    break;
                case TYPE_VOUCHER:
                    // The three totals are written only when all three values are present;
                    // otherwise the header keeps its previous text.
                    if (couponListEntity.getDjqExpiredValue() != null && couponListEntity.getDjqUnusedValue() != null && couponListEntity.getDjqUseValue() != null) {
                        availableAmountText.setText(couponListEntity.getDjqUnusedValue());
                        usedAmountText.setText(couponListEntity.getDjqUseValue());
                        expiredAmountText.setText(couponListEntity.getDjqExpiredValue());
                    }

                    voucherList = couponListEntity.getVoucherListEntity();

                    if (page == startPage && (voucherList == null || voucherList.isEmpty())) {
                        refreshLayout.setEnableRefresh(false);
                        ViewGroup layoutEmpty = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.common_none_favorable, (ViewGroup) activity.findViewById(android.R.id.content), false);
                        TextView tv_state_des = layoutEmpty.findViewById(R.id.tv_state_des);
                        tv_state_des.setText("暂无可用的代金券");
                        refreshLayout.showCustomView(layoutEmpty);
                        btnUseOffers.setVisibility(View.GONE);
                    } else if (voucherList == null || voucherList.size() == 0) {
                        showToast("没有更多的数据了...");
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        if (page == startPage) {
                            voucherItems.clear();
                            refreshLayout.setEnableLoadMore(true);
                        }
                        voucherItems.addAll(voucherList);
                        updateVoucherList(voucherItems);
                    }
                    break;
                case TYPE_INTEREST_COUPON:
                    // Same three-way handling as red packets: empty first page, empty later page,
                    // or append.
                    interestList = couponListEntity.getJiaXiListEntity();
                    if (page == startPage && (interestList == null || interestList.isEmpty())) {
                        refreshLayout.setEnableRefresh(false);
                        ViewGroup layoutEmpty = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.common_none_favorable, (ViewGroup) activity.findViewById(android.R.id.content), false);
                        TextView tv_state_des = layoutEmpty.findViewById(R.id.tv_state_des);
                        tv_state_des.setText("暂无可用的增益券");
                        refreshLayout.showCustomView(layoutEmpty);
                        btnUseOffers.setVisibility(View.GONE);
                    } else if (interestList == null || interestList.size() == 0) {
                        showToast("没有更多的数据了...");
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        if (page == startPage) {
                            interestItems.clear();
                            refreshLayout.setEnableLoadMore(true);
                        }
                        interestItems.addAll(interestList);
                        updateInterestList(interestItems);
                    }
                    break;
                case TYPE_DEDUCTION_COUPON:
                    // Same three-way handling, but the update step also re-registers the item
                    // click listener.
                    deductionList = couponListEntity.getZzqListEntitity();
                    if (page == startPage && (deductionList == null || deductionList.isEmpty())) {
                        refreshLayout.setEnableRefresh(false);
                        ViewGroup layoutEmpty = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.common_none_favorable, (ViewGroup) activity.findViewById(android.R.id.content), false);
                        TextView tv_state_des = layoutEmpty.findViewById(R.id.tv_state_des);
                        tv_state_des.setText("暂无可用的抵扣券");
                        refreshLayout.showCustomView(layoutEmpty);
                        btnUseOffers.setVisibility(View.GONE);
                    } else if (deductionList == null || deductionList.size() == 0) {
                        showToast("没有更多的数据了...");
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        if (page == startPage) {
                            deductionItems.clear();
                            refreshLayout.setEnableLoadMore(true);
                        }
                        deductionItems.addAll(deductionList);
                        updateDeductionList(deductionItems);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showNetError() {
        setLoading(false);
        // Network failure and empty results both end in the same net-error view.
        refreshLayout.showNetErrorView();

    }

    @Override
    public void showMineCoupons(MineCouponsRed mineCouponsRed) {
        if (mineCouponsRed != null) {
            LogUtils.log("----mineCouponsRed----" + mineCouponsRed);
            // Only non-null flags are applied; a null answer changes nothing.
            updateRedDots(mineCouponsRed);
        }
    }

    private void updateRedDots(MineCouponsRed mineCouponsRed) {
        // Skipped once the host is gone or finishing, since the dot views are looked up in the
        // host's layout.
        if (activity != null && !activity.isFinishing()) {

            // Each flag shows its dot when "1" and hides it for any other non-empty value; an
            // empty flag leaves the dot as it was.
            if (!StringUtils.isEmpty(mineCouponsRed.getTzhbRed())) {
                activity.findViewById(R.id.redpacket_red).setVisibility("1".equals(mineCouponsRed.getTzhbRed()) ? View.VISIBLE : View.GONE);
            }
            if (!StringUtils.isEmpty(mineCouponsRed.getJxqRed())) {
                activity.findViewById(R.id.bonus_coupons).setVisibility("1".equals(mineCouponsRed.getJxqRed()) ? View.VISIBLE : View.GONE);
            }
            if (!StringUtils.isEmpty(mineCouponsRed.getDjqRed())) {
                activity.findViewById(R.id.vouchers).setVisibility("1".equals(mineCouponsRed.getDjqRed()) ? View.VISIBLE : View.GONE);
            }
            if (!StringUtils.isEmpty(mineCouponsRed.getZzqRed())) {
                activity.findViewById(R.id.voucher_added).setVisibility("1".equals(mineCouponsRed.getZzqRed()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void showEmpty() {
        setLoading(false);
        refreshLayout.showNetErrorView();
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_state_refresh:
                // Same restart as the error-state retry: page 1 without clearing the accumulators
                // here.
                page = 1;
                ((MineCouponsContract) presenter).loadCouponList(cardType, TYPE_DEDUCTION_COUPON, "1", "");
                ((MineCouponsContract) presenter).load();
                break;
            case R.id.btn_use_offers://立即使用


                // Records event "3041" with a count of 1, using the current time as both times in
                // the payload.
                Countly.sharedInstance().recordEvent("3041", ReportPayload.buildReportParams("HOMEPAGE", "3041", null,
                        System.currentTimeMillis(), System.currentTimeMillis()), 1);


                // Goes back to MainActivity with the "jump" extra and closes the current activity,
                // so back does not return here.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("jump", "ItemMineOffersFragment");
                startActivity(intent);
                getActivity().finish();
                break;

        }
    }

    @Override
    public void onRefresh() {
        // All four accumulators are cleared whatever the kind, then page 1 is requested again.
        redPacketItems.clear();
        deductionItems.clear();
        interestItems.clear();
        voucherItems.clear();
        page = 1;
        ((MineCouponsContract) presenter).loadCouponList(cardType, TYPE_DEDUCTION_COUPON, "1", "");
        ((MineCouponsContract) presenter).load();
    }

    @Override
    public void onLoadMore() {
        // Every known kind does the same thing: advance page, then request it. An unknown kind
        // sends nothing and leaves page unchanged.
        switch (cardType) {
            case TYPE_RED_PACKET:
                page++;
                ((MineCouponsContract) presenter).loadCouponList(cardType, TYPE_DEDUCTION_COUPON, page + "", "");
                ((MineCouponsContract) presenter).load();
                break;
            case TYPE_VOUCHER:
                page++;
                ((MineCouponsContract) presenter).loadCouponList(cardType, TYPE_DEDUCTION_COUPON, page + "", "");
                ((MineCouponsContract) presenter).load();
                break;
            case TYPE_INTEREST_COUPON:
                page++;
                ((MineCouponsContract) presenter).loadCouponList(cardType, TYPE_DEDUCTION_COUPON, page + "", "");
                ((MineCouponsContract) presenter).load();
                break;
            case TYPE_DEDUCTION_COUPON:
                page++;
                ((MineCouponsContract) presenter).loadCouponList(cardType, TYPE_DEDUCTION_COUPON, page + "", "");
                ((MineCouponsContract) presenter).load();
                break;
        }
    }


}
