/*
 * Shows the add-rate coupons for one card type and template as a list inside a toolbar fragment.
 * newInstance packs cardType, tempId and money into the arguments, and onCreate reads them back.
 * onVisible asks the CouponPresenterImpl built by createPresenter to load the coupons. The
 * presenter answers through the CouponListView callbacks. showCoupons fills a fresh
 * CouponRateAdapter or shows the empty view, and showNetError swaps in the error layout, whose
 * refresh button reloads. The loaded flag stops repeat loads once any coupon reply has arrived.
 */
package com.mirito.activity.business.financial.dtb.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.financial.dtb.adapter.CouponRateAdapter;
import com.mirito.activity.business.financial.dtb.presenter.CouponPresenterImpl;
import com.mirito.activity.business.financial.dtb.presenter.CouponListContract;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

import java.util.ArrayList;

public class AddRateFragment extends BaseToolbarFragment implements CouponListView{

    private RecyclerView recyclerView;
    private CouponRateAdapter adapter;

    private RelativeLayout netErrorLayout;
    private Button refreshButton;
    private View emptyView;
    private TextView stateText;
    private ArrayList<CouponListEntity.AddListItem> coupons = new ArrayList<>();
    private String cardType = "";
    private String tempId = "";
    private String money = "";
    private BaseAppActivity activity;

    /**
     * Set only in showCoupons, so after a network error the next onVisible still retries. After
     * any coupon reply, even an empty one, visibility no longer reloads.
     */
    private Boolean loaded = false;

    /**
     * The casts of presenter to CouponListContract below need the object returned here to
     * implement that contract, which newPresenter's return type guarantees for
     * CouponPresenterImpl.
     */
    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The keys "cardtype" (all lowercase), "tempId" and "money" must match the ones onCreate reads
     * back.
     */
    public static AddRateFragment newInstance(String cardType, String tempId, String money){
        AddRateFragment addRateFragment = new AddRateFragment();
        Bundle args = new Bundle();
        args.putString("cardtype", cardType);
        args.putString("tempId", tempId);
        args.putString("money", money);
        addRateFragment.setArguments(args);
        return addRateFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null unless the fragment was built through newInstance, so creating it
        // any other way throws here. A missing key yields null, which replaces the empty-string
        // default.
        cardType = getArguments().getString("cardtype");
        tempId = getArguments().getString("tempId");
        money = getArguments().getString("money");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity must be set before initViews, because the layout manager and later the
        // adapter use it as context.
        activity = (BaseAppActivity)getActivity();
        initViews(view);
        setupListeners();

        if (TextUtils.isEmpty(cardType) || TextUtils.isEmpty(tempId)){
            return;
        }

    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_addrate, parent, false);
    }

    private void initViews(View view) {
        netErrorLayout = (RelativeLayout)view.findViewById(R.id.rl_net_error);
        refreshButton = (Button)view.findViewById(R.id.btn_state_refresh);
        emptyView = view.findViewById(R.id.rl_none_favorable);
        stateText = (TextView)view.findViewById(R.id.tv_state_des);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

    }


    private void setupListeners() {
        // The state text is fixed to the add-rate string whatever state is later shown.
        stateText.setText(R.string.financial_dtb_jx);
        recyclerView.setFocusable(false);
        // The retry ignores loaded, so it reloads even after a reply has been shown.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CouponListContract) presenter).loadCoupons(cardType, "1", tempId);
            }
        });

    }


    @Override
    public void showLoading(boolean showLoading) {

    }


    @NonNull
    public CouponListContract newPresenter() {
        return new CouponPresenterImpl();
    }

    @Override
    protected void onVisible() {
        // The load waits for visibility rather than running in onViewCreated. Once loaded is true,
        // later visibility changes do nothing.
        if (loaded){
            return;
        }
        ((CouponListContract) presenter).loadCoupons(cardType, "1", tempId);

    }


    @Override
    public void showNetError() {
        // Hides both the list and the empty view, so only the error layout is on screen.
        netErrorLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

    }

    @Override
    public void showCoupons(CouponListEntity listEntity) {

        netErrorLayout.setVisibility(View.GONE);

        // The field is pointed at the entity's list and the earlier ArrayList is dropped. A null
        // list falls to the empty branch below.
        coupons = listEntity.getJiaXiListEntity();

        loaded = true;

        if (coupons != null && coupons.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on each non-empty reply, with the activity passed twice plus
            // the money argument. Rows from an earlier reply are therefore not kept.
            adapter = new CouponRateAdapter(activity, activity, money);
            recyclerView.setAdapter(adapter);
            adapter.appendData(coupons);
        }else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
