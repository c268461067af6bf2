/*
 * Shows the user's unused voucher amount and its cash-back rate, and returns the choice to the
 * calling screen. initData asks the presenter for the data, and showFavourable fills the views
 * only when both the amount and the unit are present. Checking the voucher returns ticketFlag "1"
 * with the amount and unit. Going back returns ticketFlag "0". Both finish with result code 1, so
 * the caller must read ticketFlag to tell them apart.
 */
package com.mirito.activity.business.yyz.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.yyz.presenter.FavourablePresenter;
import com.mirito.activity.business.yyz.presenter.FavourablePresenterImpl;
import com.mirito.activity.entity.YyzFavourableEntity;
import com.mirito.androidlib.mvp.presenter.MvpPresenter;

public class YyzFavourableActivity extends BaseAppActivity implements FavourableView {
    private View noneFavorableView;
    private LinearLayout favorableLayout;
    private TextView amountText;
    private TextView stateDesText;
    private TextView validTimeText;
    private CheckBox voucherCheck;

    /**
     * Set only by showFavourable after its checks pass; the checkbox handler reads its amount and
     * unit from here.
     */
    private YyzFavourableEntity favorable;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return createFavourablePresenter();
    }

    @NonNull
    public FavourablePresenter createFavourablePresenter() {
        return new FavourablePresenterImpl();
    }


    @Override
    protected void initToolbar() {
        getTitleBar().setTitle(getString(R.string.financial_youhui_title)).setBackVisible(true)
                .setTitleCenter(true).setRightText(getString(R.string.financial_youhui_shiyong)).setRightVisible(true)
                .setShadowVisible(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yyzfavourable);
        noneFavorableView = findViewById(R.id.rl_none_favorable);
        stateDesText = (TextView) findViewById(R.id.tv_state_des);
        favorableLayout = (LinearLayout) findViewById(R.id.ll_favorable);
        amountText = (TextView) findViewById(R.id.tv_amount);
        validTimeText = (TextView) findViewById(R.id.tv_validTime);
        voucherCheck = (CheckBox) findViewById(R.id.check_voucher);
        // Preset text for the empty state, shown when no positive amount is reported.
        stateDesText.setText(R.string.financial_dtb_djq_nodata);

        voucherCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the checked state returns a result; unchecking does nothing and leaves the
                // screen open.
                if (voucherCheck.isChecked()) {
                    Intent intent = new Intent();
                    intent.putExtra("ticketFlag", "1");
                    intent.putExtra("djqAmount", favorable.getDjqUnusedValue());
                    intent.putExtra("djq", favorable.getUseUnit());
                    // Same result code as the back action; ticketFlag is what tells the outcomes
                    // apart.
                    setResult(1, intent);
                    finish();
                }
            }
        });

    }

    @Override
    protected void initData() {
        ((FavourablePresenter) presenter).loadFavourable("1", "1");
    }


    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            loadingDialog.show(getString(R.string.loading), false);
        } else {
            loadingDialog.dismiss();
        }
    }

    // leaving without choosing returns "no voucher used"
    @Override
    protected void onBackClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("ticketFlag", "0");
        setResult(1, intent);
        finish();
    }

    @Override
    public void showFavourable(YyzFavourableEntity favourable) {
        // An incomplete response leaves the views in their layout defaults and favorable
        // unchanged.
        if (favourable == null
                || TextUtils.isEmpty(favourable.getUseUnit())
                || TextUtils.isEmpty(favourable.getDjqUnusedValue())) {
            return;
        }
        this.favorable = favourable;
        amountText.setText(favourable.getDjqUnusedValue());
        // Example: a useUnit of "50" gives 1 / 50 = 0.02, times 100 = 2.0, which is printed as
        // "2.0" inside the text.
        Float rate = (1 / Float.parseFloat(favourable.getUseUnit())) * 100;
        validTimeText.setText("可按出借金额的" + rate + "%进行返现");
        // Example: an unused value of "0" shows the empty view, while "5" shows the voucher
        // layout.
        if (Float.parseFloat(favourable.getDjqUnusedValue()) > 0) {
            noneFavorableView.setVisibility(View.GONE);
            favorableLayout.setVisibility(View.VISIBLE);
        } else {
            noneFavorableView.setVisibility(View.VISIBLE);
            favorableLayout.setVisibility(View.GONE);
        }
    }
}
