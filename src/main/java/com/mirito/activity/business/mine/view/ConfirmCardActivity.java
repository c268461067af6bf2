/*
 * Lets the user check and edit a bank card number read by the card scanner, then returns it. The
 * scanner's EXBankCardInfo arrives as the "EXBankCardInfo" serializable extra, and its numbers
 * prefill the field. On confirm, the number with its spaces removed is returned with RESULT_OK
 * under "mBankNumbers", and the screen closes.
 */
package com.mirito.activity.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.BasePresenterImpl;
import com.mirito.androidlib.utils.StringUtils;

import exocr.bankcard.EXBankCardInfo;

/**
 * 确认扫描到的银行卡号：可修改，确定后以 "mBankNumbers" 返回
 */
public class ConfirmCardActivity extends BaseAppActivity implements View.OnClickListener {

    private EditText cardNoEdit;
    /**
     * Null when the launching Intent carries no such extra; the field then starts empty.
     */
    private EXBankCardInfo cardInfo;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new BasePresenterImpl();
    }

    @Override
    protected void initView() {
        cardInfo = (EXBankCardInfo) getIntent().getSerializableExtra("EXBankCardInfo");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("确认银行卡号").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_confirm_card);
    }

    @Override
    protected void initEvent() {
        cardNoEdit = (EditText) findViewById(R.id.et_confirm_card_no);
        Button confirmButton = (Button) findViewById(R.id.btn_confirm_card);
        // Either the info or its numbers may be null; in both cases nothing is prefilled.
        if (cardInfo != null && cardInfo.numbers != null) {
            cardNoEdit.setText(cardInfo.numbers);
        }
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm_card) {
            // Spaces from the scanner's grouped format are stripped, so "6222 0200 1234" is
            // returned as "622202001234".
            String cardNo = cardNoEdit.getText().toString().trim().replaceAll(" ", "");
            if (StringUtils.isEmpty(cardNo)) {
                showToast("请输入银行卡号");
                // Empty input shows a toast and keeps the screen open with no result set.
                return;
            }
            Intent data = new Intent();
            data.putExtra("mBankNumbers", cardNo);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
