/*
 * Shows a QR code and a line of text, both passed in as intent extras. initView sets the title and
 * reads the "ewm" and "content" extras, initData inflates the layout and finds the two views, and
 * initEvent draws the QR code and the text. initEvent therefore relies on both earlier steps
 * having run.
 */
package com.mirito.activity.business.financial.dtb.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.utils.QrCodeUtil;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;

public class ShareEwmActivity extends BaseAppActivity{

    private String ewmCode = "";
    private String content = "";

    private ImageView ewmImage;
    private TextView contentText;


    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new SimplePresenter<>();
    }


    @Override
    protected void initView() {
        getActionBarHelper().setTitle(getString(R.string.app_name)).setBackVisible(true).setTitleVisible(true);
        // Both extras are stored here for initEvent, which renders them.
        ewmCode = getIntent().getStringExtra("ewm");
        content = getIntent().getStringExtra("content");

        if (TextUtils.isEmpty(ewmCode) || TextUtils.isEmpty(content)){
            return;
        }


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_ewm);
        ewmImage = (ImageView)findViewById(R.id.iv_share_ewm_ewm);
        contentText = (TextView)findViewById(R.id.tv_share_ewm_content);

    }


    @Override
    protected void initEvent() {
        // QrCodeUtil.createQrCode turns the ewm string into the bitmap shown in the image view.
        ewmImage.setImageBitmap(QrCodeUtil.createQrCode(ewmCode));
        contentText.setText(content);

    }
}
