/*
 * Collects the details for opening an account (real name, ID card number, bank, card number and
 * phone) and passes them to the presenter, which reports back through showAccountInfo. The bank
 * comes from SelectBankActivity. The card number and ID number can be filled by the exocr
 * scanners, whose callbacks b and c this activity implements. The card number from a scan goes
 * through ConfirmCardActivity before it reaches the form. Results from both screens come back
 * through onActivityResult, told apart by request code. The scanner settings are applied in
 * bindViews before the click listeners are attached.
 */
package com.mirito.activity.business.mine.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.AccountInfoPresenter;
import com.mirito.activity.business.mine.presenter.BindCardContract;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.AccountInfoResult;
import com.mirito.activity.entity.BankListResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

import exocr.bankcard.EXBankCardInfo;
import exocr.exocrengine.EXIDCardResult;

/**
 * 开户信息
 */

public class AccountInfoActivity extends BaseAppActivity implements View.OnClickListener,
        AccountInfoView, exocr.a.a_2, exocr.bankcard.f {
    /**
     * Set from the SelectBankActivity result; only its name is shown, and openAccount is sent the
     * displayed text, not this object.
     */
    private BankListResult.BankListBean selectedBank;
    private ClearEditText realNameEdit, idCardEdit, cardNoEdit, cellphoneEdit;
    private ImageView idCardScanButton, cardScanButton;
    private RelativeLayout bankSelectLayout;
    private TextView bankNameText;
    private Button nextButton;
    /**
     * Holds the same singleton that onClick and the scan callback fetch again through
     * exocr.bankcard.c.a().
     */
    private exocr.bankcard.c cardScanner;
    /**
     * Must stay different from the literal 100 used for bank selection, since onActivityResult
     * tells the two results apart by this code alone.
     */
    private static final int REQUEST_CODE_CONFIRM_CARD = 0;
    private EXBankCardInfo cardInfo;

    /* 上报使用 */
    private long startTime;
    private long stopTime;

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Taken on every onStart, so after returning from another screen it holds the latest
        // start, not the first; the report on the next click sends this value.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exocr.a.b.a().b();
    }

    @NonNull
    public BindCardContract buildPresenter() {
        return new AccountInfoPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The content view is set here, not in initView, so bindViews has to run after it or every
        // findViewById would return null.
        getActionBarHelper().setTitle("开户信息").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_cgt_account_info);
        bindViews();
    }

    @Override
    protected void initEvent() {

    }

    private void bindViews() {
        realNameEdit = (ClearEditText) findViewById(R.id.cet_cgt_real_name);
        idCardEdit = (ClearEditText) findViewById(R.id.cet_cgt_id_card);
        idCardScanButton = (ImageView) findViewById(R.id.iv_scanning_cgt_id_card);
        bankSelectLayout = (RelativeLayout) findViewById(R.id.rl_cgt_belongs_bank);
        bankNameText = (TextView) findViewById(R.id.tv_cgt_belongs_bank);
        cardNoEdit = (ClearEditText) findViewById(R.id.cet_cgt_card_no);
        cardScanButton = (ImageView) findViewById(R.id.iv_scanning);
        cellphoneEdit = (ClearEditText) findViewById(R.id.cet_cgt_cellphone);
        nextButton = (Button) findViewById(R.id.btn_cgt_account_next);
        configScanners();
        nextButton.setOnClickListener(this);
        bankSelectLayout.setOnClickListener(this);
        idCardScanButton.setOnClickListener(this);
        cardScanButton.setOnClickListener(this);
        exocr.a.b.a().a(this);
    }

    @Override
    public void showLoading(boolean isLoading) {
        // The progress dialog is created with false as its second argument, and dismissProgress
        // closes it when loading ends.
        if (isLoading) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showAccountInfo(AccountInfoResult t) {
        // Only a non-null result opens the H5 page built from its HTML and closes this form; with
        // null the form stays open.
        if (t!=null) {
            LogUtils.log("--AccountInfoResult--" + t.toString());
            IntentNavigator.startH5WebWithField(this, 1, t.getHtmlData());
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Throttled taps are dropped before the switch, so a double tap cannot start two screens
        // or send two openAccount requests.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_cgt_belongs_bank:
                Intent intent = new Intent(this, SelectBankActivity.class);
                // Request code 100 is matched in onActivityResult to read the chosen BankListBean.
                startActivityForResult(intent, 100);
                break;
            case R.id.iv_scanning:
                exocr.bankcard.c.a().a(this, this);
                break;
            case R.id.iv_scanning_cgt_id_card:
                exocr.idcard.h.a().a(this, this);
                break;
            case R.id.btn_cgt_account_next:
                // The event is reported before validation, so it is counted even when a field
                // turns out empty and the request is never sent.
                Countly.sharedInstance().recordEvent("090", ReportPayload.buildReportParams("OPEN_ACCOUNT","090",null,startTime,startTime), 1);
                // Each field is trimmed and all inner spaces are removed, so "张 三" becomes "张三"
                // and a grouped card number such as "6222 0000" becomes "62220000". The first
                // empty field shows its toast and the break skips the rest.
                String mRealName = realNameEdit.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(mRealName)) {
                    showToast("请输入真实姓名");
                    break;
                }

                String mIdCard = idCardEdit.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(mIdCard)) {
                    showToast("请输入身份证号");
                    break;
                }
                String mBankName = bankNameText.getText().toString().trim().replaceAll(" ", "");
                // The bank label still holds its placeholder until a bank is chosen, so that text
                // counts as empty.
                if (StringUtils.isEmpty(mBankName) || "请选择所属银行".equals(mBankName)) {
                    showToast("请选择所属银行");
                    break;
                }
                String mBankNo = cardNoEdit.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(mBankNo)) {
                    showToast("请输入银行卡号");
                    break;
                }

                String mCellphone = cellphoneEdit.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(mCellphone)) {
                    showToast("请输入银行预存手机号");
                    break;
                }
                ((BindCardContract) presenter).openAccount(mBankName, mBankNo, mCellphone, mIdCard, mRealName);
                break;
        }
    }

    /**
     * 银行卡扫描回调
     */
    @Override
    public void b(boolean result) {
        if (result) {
            // 扫描成功
            showToast("扫描成功");
            // With a scan result, the card info goes to ConfirmCardActivity under the key
            // "EXBankCardInfo". The confirmed number comes back through onActivityResult with
            // REQUEST_CODE_CONFIRM_CARD. A null result shows only the success toast.
            cardInfo = exocr.bankcard.c.a().c();
            if (cardInfo != null) {
                Intent intent = new Intent();
                intent.putExtra("EXBankCardInfo", cardInfo);
                intent.setClass(context, ConfirmCardActivity.class);
                AccountInfoActivity.this.startActivityForResult(intent, REQUEST_CODE_CONFIRM_CARD);
            }
        } else {
            showToast("扫描失败");
        }

    }

    /**
     * 身份证扫描回调
     *
     * @param result
     */
    @Override
    public void c(boolean result) {
        if (result) {
            showToast("扫描成功");
            // The result is fetched from the singleton after the callback, and the ID field is
            // only filled when it is non-null.
            EXIDCardResult exidCardResult = exocr.idcard.h.a().d();
            if (exidCardResult != null) {
                idCardEdit.setText(exidCardResult.d);
            }
        } else {
            showToast("扫描失败");
        }
    }

    /**
     * Card scanner settings are made once on the shared instance, so every later scan started from
     * onClick uses them.
     */
    private void configScanners() {
        // 银行卡扫描
        cardScanner = exocr.bankcard.c.a();
        cardScanner.a(false);
        cardScanner.b(Color.parseColor("#F28E20"));
        cardScanner.a(Color.parseColor("#F28E20"));
        cardScanner.b("将银行卡正面置于此区域，并对齐扫描框边缘");
        cardScanner.c(Color.parseColor("#D1D1D1"));

        // 身份证扫描
        exocr.idcard.h.a().c(false);
        exocr.idcard.h.a().b(Color.parseColor("#F28E20"));
        exocr.idcard.h.a().d(Color.parseColor("#D1D1D1"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, such as a cancelled screen, is ignored for both request codes.
        if (data == null) {
            return;
        }
        if (requestCode == 100 && resultCode == RESULT_OK) {
            selectedBank = (BankListResult.BankListBean) data.getSerializableExtra("BankListBean");
            if (selectedBank != null) {
                bankNameText.setText(selectedBank.getBankName());
            }
        } else if (requestCode == REQUEST_CODE_CONFIRM_CARD && resultCode == RESULT_OK) {
            // Whatever ConfirmCardActivity returns under "mBankNumbers" replaces the card number
            // field, even a null value.
            String returnBankNumbers = data.getStringExtra("mBankNumbers");
            cardNoEdit.setText(returnBankNumbers);
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
