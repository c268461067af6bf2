/*
 * Displays a QR code built from the "ewm" extra, with the "content" extra as text below it. Both
 * extras are read in initToolbar and only used in initData, so the base activity must call
 * initToolbar first. No data is loaded; the plain base presenter only satisfies createPresenter.
 */
package com.mirito.activity.business.dtb.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.utils.QrCodeUtils;
import com.mirito.androidlib.mvp.presenter.BasePresenterImpl;
import com.mirito.androidlib.mvp.presenter.MvpPresenter;

public class ShareEwmActivity extends BaseAppActivity {

    private ImageView qrImage;
    private TextView contentText;

    private String ewmCode = "";
    private String shareContent = "";

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return new BasePresenterImpl<>();
    }

    @Override
    protected void initToolbar() {
        getTitleBar().setTitle(getString(R.string.app_name)).setBackVisible(true)
                .setTitleCenter(true).setShadowVisible(true);
        // A missing extra makes getStringExtra return null, replacing the empty default.
        ewmCode = getIntent().getStringExtra("ewm");
        shareContent = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(ewmCode) && TextUtils.isEmpty(shareContent)) {

        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_ewm);
        qrImage = (ImageView) findViewById(R.id.iv_share_ewm_ewm);
        contentText = (TextView) findViewById(R.id.tv_share_ewm_content);
    }

    @Override
    protected void initData() {
        // The bitmap comes straight from QrCodeUtils.encode on the stored code string.
        qrImage.setImageBitmap(QrCodeUtils.encode(ewmCode));
        contentText.setText(shareContent);
    }
}
