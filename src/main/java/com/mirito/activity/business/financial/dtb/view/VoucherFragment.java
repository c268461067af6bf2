/*
 * Shows one voucher from the coupon presenter's result and lets the user pick it, handing the
 * choice back to the host activity. onCreate reads the cardType and tempId arguments, and
 * onVisible and the refresh button pass them when requesting coupons. The presenter answers
 * through showNetError or showCoupons. showCoupons fills the card and keeps the entity in coupon,
 * which the card's click handler needs before it can return a result. The pick is also recorded in
 * the static Constants.STATE_FIRST, STATE_SECOND and STATE_THIRD fields, and STATE_THIRD decides
 * whether the check box starts checked.
 */
package com.mirito.activity.business.financial.dtb.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.financial.dtb.presenter.CouponPresenterImpl;
import com.mirito.activity.business.financial.dtb.presenter.CouponListContract;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.androidlib.utils.Constants;

/**
 * description：代金券界面
 */
public class VoucherFragment extends BaseToolbarFragment<CouponListView, CouponListContract> implements CouponListView {

    private AppCompatActivity activity;
    private RelativeLayout netErrorLayout;
    private Button refreshButton;
    private View noFavorableLayout;
    private TextView stateDesc;
    private RelativeLayout favorableLayout;
    private CheckBox checkBox;
    private TextView tvAmount;
    private TextView tvMinUseAmount;
    private TextView tvValidTime;
    /**
     * Null until showCoupons accepts an entity; until then a tap on the card only toggles the box.
     */
    private CouponListEntity coupon;
    private String cardType = "";
    private String tempId = "";
    /**
     * Set once showCoupons accepts an entity with both fields filled, even if its unused value is
     * zero, after which onVisible stops reloading.
     */
    private Boolean selected = false;

    @NonNull
    @Override
    public CouponListContract createPresenter() {
        return createCouponPresenter();
    }

    public static VoucherFragment newInstance(String cardType, String tempId) {
        VoucherFragment fragment = new VoucherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cardtype", cardType);
        // onCreate reads these arguments directly, so the fragment must be created through this
        // method.
        bundle.putString("tempId", tempId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        cardType = bundle.getString("cardtype");
        tempId = bundle.getString("tempId");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (AppCompatActivity) getActivity();
        findViews(view);
        initListeners();
        if (!TextUtils.isEmpty(cardType) && !TextUtils.isEmpty(tempId)) {
            return;
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_voucher, container, false);
    }

    private void findViews(View view) {
        netErrorLayout = (RelativeLayout) view.findViewById(R.id.rl_net_error);
        refreshButton = (Button) view.findViewById(R.id.btn_state_refresh);
        noFavorableLayout = view.findViewById(R.id.rl_none_favorable);

        stateDesc = (TextView) view.findViewById(R.id.tv_state_des);
        favorableLayout = (RelativeLayout) view.findViewById(R.id.rl_favorable);
        tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        tvMinUseAmount = (TextView) view.findViewById(R.id.tv_minUseAmount);
        tvValidTime = (TextView) view.findViewById(R.id.tv_validTime);
        checkBox = (CheckBox) view.findViewById(R.id.check_voucher);
    }

    private void initListeners() {
        stateDesc.setText(R.string.financial_dtb_djq_nodata);
        // A STATE_THIRD of 1 shows the box checked when the page opens. The box itself is not
        // clickable, so only favorableLayout toggles it.
        if (Constants.STATE_THIRD == 1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setClickable(false);
        favorableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a checked box unchecks it and returns without touching Constants or the
                // activity. A tap on an unchecked box checks it and goes on, so if coupon is still
                // null the box stays checked and nothing is returned.
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                    return;
                }
                if (coupon == null) {
                    return;
                }
                // Picking the voucher resets both stored indexes to -1 and sets STATE_THIRD to
                // 1. It then hands back result code 1 with ticketFlag "1", an empty id, the unused
                // value and the use unit.
                Constants.STATE_FIRST = -1;
                Constants.STATE_SECOND = -1;
                Constants.STATE_THIRD = 1;
                Intent intent = new Intent();
                intent.putExtra("ticketFlag", "1");
                intent.putExtra("id", "");
                intent.putExtra("djqAmount", coupon.getDjqUnusedValue());
                intent.putExtra("djq", coupon.getUseUnit());
                // Finishing right after setResult delivers this intent and result code 1 to the
                // screen that started the host activity for a result.
                activity.setResult(1, intent);
                activity.finish();
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // After an accepted result, becoming visible again does not reload, which keeps coupon and
        // the shown card as they are.
        if (selected) {
            return;
        }
        presenter.loadCoupons(cardType, "1", tempId);
    }

    @Override
    public void showLoading(boolean active) {

    }

    @Override
    public void showNetError() {
        netErrorLayout.setVisibility(View.VISIBLE);
        // Hides both the card and the empty layout so only the error layout and its refresh button
        // show.
        favorableLayout.setVisibility(View.GONE);
        noFavorableLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCoupons(CouponListEntity entity) {
        netErrorLayout.setVisibility(View.GONE);
        // Without an entity, or with either field empty, only the error view is hidden; selected
        // stays false, so the next onVisible loads again.
        if (entity == null || TextUtils.isEmpty(entity.getUseUnit()) || TextUtils.isEmpty(entity.getDjqUnusedValue())) {
            return;
        }
        selected = true;
        coupon = entity;

        tvAmount.setText(entity.getDjqUnusedValue());
        tvMinUseAmount.setText("满" + entity.getUseUnit() + "起用");

        // useUnit must parse as a float. Example: useUnit "4" gives 1 / 4 * 100 = 25.0, shown as
        // "25.0" followed by the percent sign.
        float result = 1 / Float.parseFloat(entity.getUseUnit()) * 100;
        tvValidTime.setText("可按出借金额的" + result + "%进行返现");

        // Any unused value above zero shows the card, while "0" or a negative value shows the
        // empty layout instead.
        if (Float.parseFloat(entity.getDjqUnusedValue()) > 0) {
            noFavorableLayout.setVisibility(View.GONE);
            favorableLayout.setVisibility(View.VISIBLE);
        } else {
            noFavorableLayout.setVisibility(View.VISIBLE);
            favorableLayout.setVisibility(View.GONE);
        }
    }
}
