/*
 * Shows the user's unused voucher and returns the choice to the calling activity. initEvent asks
 * the presenter for the voucher data, which arrives in showFavourable and is kept in
 * favourableEntity. Checking the box finishes with ticketFlag "1" plus the voucher amount and
 * unit, while the toolbar text button finishes with ticketFlag "0". Both paths use result code 1,
 * so the caller tells them apart by ticketFlag.
 */
package com.mirito.activity.business.financial.yyz.view;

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
import com.mirito.activity.business.financial.yyz.presenter.YyzFavourableContract;
import com.mirito.activity.business.financial.yyz.presenter.YyzFavourablePresenter;
import com.mirito.activity.entity.YyzFavourableEntity;

public class YyzFavourableActivity extends BaseAppActivity<YyzFavourableView, YyzFavourableContract> implements YyzFavourableView {
    private TextView stateDesText, amountText, validTimeText;
    private LinearLayout favourableLayout;
    private View noneView;
    /**
     * Set only by showFavourable when both the unit and the unused value are present, and read by
     * the checkbox handler.
     */
    private YyzFavourableEntity favourableEntity;
    private CheckBox voucherCheck;

    @Override
    @NonNull
    public YyzFavourableContract createPresenter() {

        return new YyzFavourablePresenter();
    }

    @Override
    protected void initView() {
        getActionBarHelper().setTitle(getString(R.string.financial_youhui_title)).setBackVisible(true).setTitleVisible(true).setShareText(getString(R.string.financial_youhui_shiyong)).setShareTextVisible(true).setToolbarVisible(true);
    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_yyzfavourable);
        noneView = findViewById(R.id.rl_none_favorable);
        stateDesText = (TextView) findViewById(R.id.tv_state_des);
        favourableLayout = (LinearLayout) findViewById(R.id.ll_favorable);
        amountText = (TextView) findViewById(R.id.tv_amount);
        validTimeText = (TextView) findViewById(R.id.tv_validTime);
        voucherCheck = (CheckBox) findViewById(R.id.check_voucher);
        // Default empty-state text, which stays until the data shows a positive voucher amount.
        stateDesText.setText(R.string.financial_dtb_djq_nodata);
        voucherCheck.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking does nothing; only a checked box returns the voucher.
                if (voucherCheck.isChecked()) {
                    Intent intent = new Intent();
                    intent.putExtra("ticketFlag","1");
                    intent.putExtra("djqAmount",favourableEntity.getDjqUnusedValue());
                    intent.putExtra("djq",favourableEntity.getUseUnit());
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        presenter.loadYyzFavourable("1", "1");
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            fragmentHelper.showProgress(getString(R.string.loading), false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    protected void onShareTextClick(View v) {
        // Declines the voucher, so no amount or unit extras are added.
        Intent intent = new Intent();
        intent.putExtra("ticketFlag","0");
        setResult(1,intent);
        finish();
        //不使用
    }

    @Override
    public void showFavourable(YyzFavourableEntity entity) {
        // Null or incomplete data is ignored and the empty state stays as it is. Both values must
        // parse as numbers, or parseFloat throws NumberFormatException.
        if (entity != null && !TextUtils.isEmpty(entity.getUseUnit()) && !TextUtils.isEmpty(entity.getDjqUnusedValue())) {
            favourableEntity = entity;
            amountText.setText(entity.getDjqUnusedValue());
            // The cashback rate is the inverse of the unit: a unit of "50" gives 1 / 50 * 100 =
            // 2.0, shown as 2.0%.
            Float old = 1f / Float.parseFloat(entity.getUseUnit()) * 100;
            validTimeText.setText("可按出借金额的" + old + "%进行返现");
            // Only a positive unused amount reveals the voucher; zero or less shows the empty
            // view.
            if (Float.parseFloat(entity.getDjqUnusedValue()) > 0) {
                noneView.setVisibility(View.GONE);
                favourableLayout.setVisibility(View.VISIBLE);
            } else {
                noneView.setVisibility(View.VISIBLE);
                favourableLayout.setVisibility(View.GONE);
            }
        }
    }
}
