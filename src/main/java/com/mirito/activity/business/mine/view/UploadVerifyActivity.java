/*
 * Photo verification screen that gathers four pictures: ID card front and back, and bank card
 * front and back. Tapping a slot opens a single-select image picker tagged with that slot's
 * request code; onActivityResult shows the chosen file in the slot with Glide and asks the
 * presenter to upload it under a fixed key. The presenter reports each finished upload through
 * addImage, which records the key in uploadedImages. Submit is allowed only once all four keys are
 * present; it then sends the parsed bankId to the presenter. A non-null showSubmitResult opens
 * SubmitReviewActivity and closes this screen.
 */
package com.mirito.activity.business.mine.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.mine.presenter.UploadVerifyPresenter;
import com.mirito.activity.custom.upload.GlideLoader;
import com.mirito.activity.custom.upload.ImageConfig;
import com.mirito.activity.custom.upload.ImageSelectorLauncher;
import com.mirito.activity.entity.UnbindBankSubmitResult;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 照片验证
 */

public class UploadVerifyActivity extends BaseAppActivity implements View.OnClickListener, UploadVerifyView {

    /**
     * The four request codes say which slot a picker result belongs to; each is set on the picker
     * config and matched again in onActivityResult.
     */
    private static final int REQUEST_ID_CARD_FRONT = 1000;
    private static final int REQUEST_ID_CARD_BACK = 1001;
    private static final int REQUEST_BANK_FRONT = 1002;
    private static final int REQUEST_BANK_BACK = 1003;

    private ImageView idCardFrontView;
    private ImageView idCardBackView;
    private ImageView bankFrontView;
    private ImageView bankBackView;
    private Button submitButton;
    /**
     * Comes from the "bankId" intent extra; when it is non-empty it must hold a decimal integer,
     * because submit parses it with Integer.parseInt.
     */
    private String bankId;

    /**
     * Serves as the picker's preset path list, and onActivityResult replaces it with the list the
     * picker returns.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private ImageConfig imageConfig;

    private HashMap<String, String> uploadParams = new HashMap<>();
    /**
     * Holds the keys of the slots whose upload has been reported; addImage skips keys already
     * present, so each key appears at most once.
     */
    private List<String> uploadedImages = new ArrayList<>();

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public UploadVerifyPresenter newPresenter() {
        return new UploadVerifyPresenter();
    }

    @Override
    protected void initView() {
        bankId = getIntent().getStringExtra("bankId");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("上传照片验证").setBackVisible(true).setToolbarVisible(true);
        // The layout is set before initViews so the view lookups there succeed.
        setContentView(R.layout.act_mine_upload_verify);
        initViews();
    }

    @Override
    protected void initEvent() {

    }

    private void initViews() {
        idCardFrontView = (ImageView) findViewById(R.id.iv_id_card_positive);
        idCardBackView = (ImageView) findViewById(R.id.iv_id_card_opposite);
        bankFrontView = (ImageView) findViewById(R.id.iv_bank_positive);
        bankBackView = (ImageView) findViewById(R.id.iv_bank_opposite);
        submitButton = (Button) findViewById(R.id.btn_upload_submit);

        idCardFrontView.setOnClickListener(this);
        idCardBackView.setOnClickListener(this);
        bankFrontView.setOnClickListener(this);
        bankBackView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void showLoading(boolean loading) {
        // Shows or dismisses the blocking progress dialog, depending on the flag the presenter
        // passes.
        if (loading) {
            loadingHelper.showProgress("数据加载中.....", false);
        } else {
            loadingHelper.dismissProgress();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that follow too closely after the previous one are ignored, so a double tap cannot
        // open two pickers or submit twice.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_id_card_positive:
                selectImage(REQUEST_ID_CARD_FRONT);
                break;
            case R.id.iv_id_card_opposite:
                selectImage(REQUEST_ID_CARD_BACK);
                break;
            case R.id.iv_bank_positive:
                selectImage(REQUEST_BANK_FRONT);
                break;
            case R.id.iv_bank_opposite:
                selectImage(REQUEST_BANK_BACK);
                break;
            case R.id.btn_upload_submit:

                // The checks run in a fixed order and stop at the first missing key, so only one
                // toast appears; for example, if only the ID front has uploaded, the user is asked
                // for the ID back.
                if (!uploadedImages.contains("idCardFrontImage")) {
                    android.widget.Toast.makeText(context, "请上传手持身份证正面图片", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!uploadedImages.contains("idCardBackImage")) {
                    android.widget.Toast.makeText(context, "请上传手持身份证反面图片", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!uploadedImages.contains("bankcardFrontImage")) {
                    android.widget.Toast.makeText(context, "请上传手持银行卡正面图片", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!uploadedImages.contains("bankcardBackImage")) {
                    android.widget.Toast.makeText(context, "请上传手持银行卡反面图片", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }

                // With an empty bankId the tap does nothing, even when all four photos are
                // uploaded.
                if (!StringUtils.isEmpty(bankId)) {
                    ((UploadVerifyPresenter) presenter).showStatus(Integer.parseInt(bankId));
                }
                break;
        }
    }

    /**
     * 图片选择
     */
    private void selectImage(int requestCode) {
        // The shared list is emptied before it is handed to the picker, so a path chosen for one
        // slot is not shown preselected in another.
        if (selectedPaths != null && selectedPaths.size() > 0) {
            selectedPaths.clear();
        }
        // Single select with a maximum of one means the result list holds one path, which
        // onActivityResult reads at index 0; the request code travels with the config so the
        // result can be routed back to this slot.
        imageConfig = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.color_standard_9))
                .titleBgColor(getResources().getColor(R.color.color_standard_9))
                .titleSubmitTextColor(getResources().getColor(R.color.color_standard_9))
                .titleTextColor(getResources().getColor(R.color.color_standard_8))
                .singleSelect()
                .mutiSelectMaxSize(1)
                .pathList(selectedPaths)
                .filePath("/rrjc/pictures")
                .showCamera()
                .requestCode(requestCode)
                .build();
        ImageSelectorLauncher.start(this, imageConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent is ignored, so the slot keeps its previous image
        // and upload state.
        if (resultCode == Activity.RESULT_OK && data != null) {
            selectedPaths = data.getStringArrayListExtra("select_result");
            switch (requestCode) {
                case REQUEST_ID_CARD_FRONT:
                    // The preview appears at once from the local file, before the upload finishes;
                    // the upload key given here is the same string the submit checks expect
                    // addImage to report.
                    Glide.with(this).load(selectedPaths.get(0)).into(idCardFrontView);
                    ((UploadVerifyPresenter) getPresenter()).uploadImage("idCardFrontImage", selectedPaths.get(0));
                    break;
                case REQUEST_ID_CARD_BACK:
                    Glide.with(this).load(selectedPaths.get(0)).into(idCardBackView);
                    ((UploadVerifyPresenter) getPresenter()).uploadImage("idCardBackImage", selectedPaths.get(0));
                    break;
                case REQUEST_BANK_FRONT:
                    Glide.with(this).load(selectedPaths.get(0)).into(bankFrontView);
                    ((UploadVerifyPresenter) getPresenter()).uploadImage("bankcardFrontImage", selectedPaths.get(0));
                    break;
                case REQUEST_BANK_BACK:
                    Glide.with(this).load(selectedPaths.get(0)).into(bankBackView);
                    ((UploadVerifyPresenter) getPresenter()).uploadImage("bankcardBackImage", selectedPaths.get(0));
                    break;
            }
        }
    }

    @Override
    public void addImage(String url) {
        // Re-picking a slot uploads again, but its key is not added a second time.
        if (!uploadedImages.contains(url)) {
            uploadedImages.add(url);
        }
    }

    @Override
    public void showSubmitResult(UnbindBankSubmitResult result) {
        // A null result is ignored and the user stays on this screen.
        if (result != null) {
            LogUtils.print("--UnbindBankSubmitResult--" + result.toString());
            Intent intent = new Intent(this, SubmitReviewActivity.class);
            intent.putExtra("UnbindBankSubmitResult", result);
            startActivity(intent);
            finish();
            // The upload record is cleared once a submission has gone through.
            uploadedImages.clear();
        }
    }

    @Override
    public void showError(String msg) {
        // Errors from the presenter are shown as a toast.
        showToast(msg);
    }
}
