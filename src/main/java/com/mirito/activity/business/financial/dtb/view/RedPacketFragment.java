/*
 * Shows the red packets returned by the coupon presenter and orders them so those usable for the
 * given amount come first. newInstance stores cardType, tempId and money as arguments, and
 * onCreate reads them back. onViewCreated finds the views before anything can use them. onVisible
 * asks the presenter for coupons until a result arrives, and the presenter answers through
 * showNetError, whose refresh button reloads, or through showCoupons. showCoupons builds a fresh
 * adapter each time and passes it the list plus a selected position equal to the count of usable
 * packets.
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
import com.mirito.activity.business.financial.dtb.adapter.RedPacketAdapter;
import com.mirito.activity.business.financial.dtb.presenter.CouponPresenterImpl;
import com.mirito.activity.business.financial.dtb.presenter.CouponListContract;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;

/**
 * description：使用红包界面
 */
public class RedPacketFragment extends BaseToolbarFragment<CouponListView, CouponListContract> implements CouponListView {

    /**
     * Fields are filled in initViews, so nothing below may touch them before onViewCreated has
     * run.
     */
    private BaseAppActivity activity;
    private RelativeLayout netErrorLayout;
    private Button refreshButton;
    private View emptyView;
    private TextView stateDesc;
    private RecyclerView recyclerView;
    private RedPacketAdapter couponAdapter;
    /**
     * Replaced wholesale by the entity's list in showCoupons and may then be null, which the null
     * and size check there covers.
     */
    private ArrayList<CouponListEntity.RedPacketListItem> redPacketList = new ArrayList<>();
    private ArrayList<CouponListEntity.RedPacketListItem> usableList = new ArrayList<>();
    private ArrayList<CouponListEntity.RedPacketListItem> unusableList = new ArrayList<>();
    private int usableCount = 0;//可用红包的个数
    /**
     * Set by showCoupons on any answer, empty or not, so onVisible stops reloading; a network
     * error leaves it false and the next onVisible tries again.
     */
    private Boolean loaded = false;
    private String cardType = "";
    private String tempId = "";
    private String money = "";

    @NonNull
    @Override
    public CouponListContract createPresenter() {
        return createCouponPresenter();
    }

    public static RedPacketFragment newInstance(String cardType, String tempId, String money) {
        RedPacketFragment fragment = new RedPacketFragment();
        Bundle bundle = new Bundle();
        // onCreate reads these keys straight from getArguments, so the fragment must be created
        // through this method and the keys must match on both sides.
        bundle.putString("cardtype", cardType);
        bundle.putString("tempId", tempId);
        bundle.putString("money", money);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        cardType = bundle.getString("cardtype");
        tempId = bundle.getString("tempId");
        money = bundle.getString("money");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BaseAppActivity) getActivity();
        initViews(view);
        initListeners();
        if (!TextUtils.isEmpty(cardType) && !TextUtils.isEmpty(tempId)) {
            return;
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_redpacket, container, false);
    }

    private void initViews(View view) {
        netErrorLayout = (RelativeLayout) view.findViewById(R.id.rl_net_error);
        refreshButton = (Button) view.findViewById(R.id.btn_state_refresh);
        emptyView = view.findViewById(R.id.rl_none_favorable);
        stateDesc = (TextView) view.findViewById(R.id.tv_state_des);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    private void initListeners() {
        stateDesc.setText(R.string.financial_dtb_hb);
        recyclerView.setFocusable(false);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the same fixed second argument "1" that onVisible uses.
                presenter.loadCoupons(cardType, "1", tempId);
            }
        });
    }

    @NonNull
    public CouponListContract createCouponPresenter() {
        return new CouponPresenterImpl();
    }

    @Override
    protected void onVisible() {
        if (loaded) {
            return;
        }
        presenter.loadCoupons(cardType, "1", tempId);
    }

    @Override
    public void showLoading(boolean active) {
    }

    @Override
    public void showNetError() {
        // Hides both the list and the empty view so only the error layout and its refresh button
        // show.
        netErrorLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showCoupons(CouponListEntity entity) {
        netErrorLayout.setVisibility(View.GONE);
        redPacketList = entity.getRedpackListEntity();
        loaded = true;
        if (redPacketList != null && redPacketList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            couponAdapter = new RedPacketAdapter(activity, activity, money);
            recyclerView.setAdapter(couponAdapter);
            // With no amount, the list is shown as received and usableCount keeps its last value,
            // which is 0 unless an earlier load with an amount changed it.
            if ("".equals(money)) {
                couponAdapter.setSelectedPosition(usableCount);
                couponAdapter.appendData(redPacketList);
            } else { // 可用的红包排在前面
                // Fresh lists and a zeroed counter keep a repeated load from adding to the
                // previous split.
                usableList = new ArrayList<>();
                unusableList = new ArrayList<>();
                usableCount = 0;
                for (int i = 0; i < redPacketList.size(); i++) {
                    // money and each minUseAmount are parsed as numbers here. Example: money "500"
                    // with minimums 100, 800 and 300 gives usable [100, 300] and unusable [800],
                    // so the shown order is 100, 300, 800 and usableCount is 2.
                    if (Double.parseDouble(money) >= Double.parseDouble(redPacketList.get(i).getMinUseAmount())) {
                        usableList.add(redPacketList.get(i));
                        usableCount++;
                    } else {
                        unusableList.add(redPacketList.get(i));
                    }
                }
                usableList.addAll(unusableList);
                couponAdapter.setSelectedPosition(usableCount);
                couponAdapter.appendData(usableList);
            }
        } else {
            // An empty or null list shows the empty view in place of the list.
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
