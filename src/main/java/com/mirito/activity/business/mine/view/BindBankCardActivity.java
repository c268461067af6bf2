/*
 * Binds a bank card. On start it asks the presenter for the bank list, and the bank field opens a
 * picker built from that list. The confirm button sends the card number, bank name and reserved
 * phone number to bindBankCard once all three are non-empty. Replies arrive through the
 * BindBankCardView callbacks: showBankList stores the banks for the picker, showBindResult opens
 * BindingSuccessActivity and closes this screen, showError shows a toast, and showLoading toggles
 * a progress dialog. This code fills the bank text only from the picker.
 */
package com.mirito.activity.business.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.BindBankCardContract;
import com.mirito.activity.business.mine.presenter.BindBankCardPresenter;
import com.mirito.activity.custom.widgets.OptionPickerDialog;
import com.mirito.activity.entity.BankListResult;
import com.mirito.activity.entity.BindBankCardResult;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.ResUtils;
import com.mirito.androidlib.utils.StringUtils;

import java.util.ArrayList;

/**
 * 绑定银行卡：所属银行（user/bankList）、卡号、预留手机号 -> cgt/bindBankcard -> 提交成功页
 */
public class BindBankCardActivity extends BaseAppActivity implements View.OnClickListener, BindBankCardView {

    private TextView bankNameText;
    private EditText cardNoEdit;
    private EditText cellphoneEdit;
    private Button confirmButton;
    /**
     * Starts empty and is replaced by the server's list in showBankList; until then the bank
     * picker does not open.
     */
    private ArrayList<BankListResult.BankListBean> banks = new ArrayList<>();
    /**
     * Holds the latest picker so that its listener can dismiss it. Each tap on the bank field
     * builds a new picker.
     */
    private OptionPickerDialog bankDialog;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new BindBankCardPresenter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("绑定银行卡").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_bind_bankcard);
        bankNameText = (TextView) findViewById(R.id.tv_bind_card_bank);
        cardNoEdit = (EditText) findViewById(R.id.et_bind_card_no);
        cellphoneEdit = (EditText) findViewById(R.id.et_bind_card_cellphone);
        confirmButton = (Button) findViewById(R.id.btn_bind_card_confirm);
    }

    /**
     * Registers both click targets and then requests the bank list. The answer arrives later in
     * showBankList.
     */
    @Override
    protected void initEvent() {
        bankNameText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        ((BindBankCardContract) presenter).loadBankCards();
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_bind_card_bank:
                showBankPicker();
                break;
            case R.id.btn_bind_card_confirm:
                // The bank name is taken as it is shown in the text view. Inner spaces are kept,
                // unlike in the card and phone fields.
                String bankName = bankNameText.getText().toString().trim();
                if (StringUtils.isEmpty(bankName)) {
                    showToast("请选择所属银行");
                    break;
                }
                // All spaces are removed, so a card number typed in groups such as "6222 0200
                // 1234" is sent as "622202001234".
                String cardNo = cardNoEdit.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(cardNo)) {
                    showToast("请输入银行卡号");
                    break;
                }
                String cellphone = cellphoneEdit.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(cellphone)) {
                    showToast("请输入银行预存手机号");
                    break;
                }
                ((BindBankCardContract) presenter).bindBankCard(cardNo, bankName, cellphone);
                break;
            default:
                break;
        }
    }

    private void showBankPicker() {
        // Until showBankList has delivered a non-empty list, a tap on the bank field does nothing
        // and shows no message.
        if (banks.isEmpty()) {
            return;
        }
        // Picker entries follow the list order. The chosen entry comes back as its name text, not
        // as an index.
        String[] names = new String[banks.size()];
        for (int i = 0; i < banks.size(); i++) {
            names[i] = banks.get(i).getBankName();
        }
        bankDialog = OptionPickerDialog.newInstance(names, ResUtils.getString(R.string.cancel),
                ResUtils.getString(R.string.determine), true, false, false);
        bankDialog.setListener(new OptionPickerDialog.OptionPickerListener() {
            @Override
            public void onCancel(String data) {
                bankDialog.dismiss();
            }

            @Override
            public void onConfirm(String data) {
                // The confirmed name goes into the text view that onClick later checks and sends
                // as bankName.
                bankDialog.dismiss();
                bankNameText.setText(data);
            }

            @Override
            public void onItemSelected(String data) {
            }
        });
        bankDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showBankList(BankListResult result) {
        // A null list keeps the previous one, so a reply without banks does not clear a list that
        // is already loaded.
        if (result.getBankList() != null) {
            banks = result.getBankList();
        }
    }

    @Override
    public void showBindResult(BindBankCardResult result) {
        // The content of the bind result is not read; any reply that reaches this callback counts
        // as success.
        startActivity(new Intent(this, BindingSuccessActivity.class));
        finish();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}
