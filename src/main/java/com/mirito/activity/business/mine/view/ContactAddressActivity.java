/*
 * Edits the user's contact address, which is a region row and a free-text detail field. The region
 * row is filled from a city picker or from the saved record. initEvent asks the presenter to load
 * the saved address, and results come back through showLoading, showAddress and showError. On
 * confirm, submitAddress checks both fields, splits the region text at its first space into
 * province and city names, and passes them with the detail text to the presenter. onAddressSaved
 * then closes the screen. findViews must run before initEvent or any callback, because every
 * handler reads the view fields it sets.
 */
package com.mirito.activity.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.ContactAddressContract;
import com.mirito.activity.business.mine.presenter.ContactAddressPresenter;
import com.mirito.activity.custom.widgets.CityPickerDialogFragment;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.entity.ViewAddressResult;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

/**
 * <联系地址>
 * <联系地址Activity>
 *
 */
public class ContactAddressActivity extends BaseAppActivity implements
        View.OnClickListener, AddressView, CityPickerDialogFragment.CitySelectCallback {

    /**
     * 选择地区
     */
    private RelativeLayout locationLayout;
    /**
     * 地区
     */
    private TextView locationText;
    /**
     * 详情
     */
    private ClearEditText detailsEdit;
    /**
     * 确定
     */
    private Button confirmButton;

    @NonNull
    @Override
    public BasePresenter createPresenter() {

        // newPresenter builds the presenter as its contract type. This override hands it back as
        // the BasePresenter the base class asks for, and later methods cast the presenter field
        // back to ContactAddressContract.
        return newPresenter();
    }

    @NonNull
    public ContactAddressContract newPresenter() {

        return new ContactAddressPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The layout is set here, so findViews has to come after it; findViewById searches only
        // the content view already set.
        getActionBarHelper().setTitle("联系地址").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_mine_contact_address);
        findViews();

    }

    private void findViews() {

        locationLayout = (RelativeLayout) findViewById(R.id.rl_contact_address_location);
        locationText = (TextView) findViewById(R.id.tv_contact_address_location);
        detailsEdit = (ClearEditText) findViewById(R.id.cet_contact_address_details);
        confirmButton = (Button) findViewById(R.id.btn_contact_address_confirm);
    }

    /**
     * The location row and the confirm button get their click listeners here, before the saved
     * address is loaded.
     */
    @Override
    protected void initEvent() {

        locationLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        ((ContactAddressContract) presenter).loadAddress();
    }

    private void showCityPicker() {

        CityPickerDialogFragment pickerDialog = new CityPickerDialogFragment();
        pickerDialog.show(getSupportFragmentManager(), "LocationCityFragment");
    }

    @Override
    public void onCitySelected(View view, Object cityName) {

        // The text is shown exactly as given. submitAddress later splits it at the first space, so
        // "Hubei Wuhan" becomes province "Hubei" and city "Wuhan".
        locationText.setText(cityName.toString());
    }

    @Override
    public void showLoading(boolean show) {

        if (show) {
            loadingHelper.showProgress("数据加载中.....", false);
        } else {
            loadingHelper.dismissProgress();
        }
    }

    @Override
    public void showAddress(ViewAddressResult viewAddressResult) {

        // A null result leaves the form empty.
        if (null != viewAddressResult) {
            LogUtils.i("--ViewAddressResult--" + viewAddressResult.toString());
            fillAddress(viewAddressResult);
        }

    }

    @Override
    public void onAddressSaved() {
        finish();
    }

    private void fillAddress(ViewAddressResult item) {

        // The region is written only when both the province and city names are non-empty;
        // otherwise the row keeps its current text. Joining them with one space produces the form
        // that submitAddress splits again.
        if (!(StringUtils.isEmpty(item.getPName()) || StringUtils.isEmpty(item.getCName()))) {
            StringBuilder sb = new StringBuilder(item.getPName()).append(" ").append(item.getCName());
            locationText.setText(sb);
        }

        // These are the same listeners initEvent sets; setting them again replaces the earlier
        // ones, so each click is still handled once.
        locationLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        detailsEdit.setText(item.getAddress());
        CharSequence etf = detailsEdit.getText();
        if (etf != null) {
            // Moves the cursor after the last character of the loaded address, so typing continues
            // at the end.
            Selection.setSelection((Spannable) etf, etf.length());
        }

    }

    @Override
    public void onClick(View v) {

        // 屏蔽多次点击事件
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }

        int id = v.getId();

        switch (id) {
            // 所在地区
            case R.id.rl_contact_address_location:
                showCityPicker();
                break;

            // 确定
            case R.id.btn_contact_address_confirm:
                submitAddress();
                break;

            default:
                break;
        }
    }

    private void submitAddress() {

        // Every space is removed, but only for this emptiness check, so a region made only of
        // spaces counts as empty. The split below still reads the original text with its spaces.
        String cityName = locationText.getText().toString().trim().replaceAll(" ", "");
        if (StringUtils.isEmpty(cityName)) {
            showToast("请选择所在地区");
            return;
        }

        // Here the de-spaced text is what gets submitted. "Road 5 Room 2" is saved as
        // "Road5Room2", and an entry of only spaces shows the toast.
        String address = detailsEdit.getText().toString().trim().replaceAll(" ", "");
        if (StringUtils.isEmpty(address)) {
            showToast("请填写详细信息");
            return;
        }
        // The province is everything before the first space and the city is everything after it.
        // With two spaces, "A B C" gives province "A" and city "B C".
        String pregionName = locationText.getText().toString().substring(0, locationText.getText().toString().indexOf(" "));
        LogUtils.d("--pregionName--" + pregionName);
        String cregionName = locationText.getText().toString().substring(locationText.getText().toString().indexOf(" ") + 1, locationText.getText().toString().length());

        LogUtils.d("--cregionName--" + cregionName);
        ((ContactAddressContract) presenter).saveAddress(address, pregionName, cregionName);
    }

    @Override
    public void showError(String msg) {
        // Any message passed here appears only as a toast, and the fields keep what the user
        // typed.
        showToast(msg);
    }
}
