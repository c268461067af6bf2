/*
 * Edits the emergency contact, which is a name, a phone number and a relation chosen from a fixed
 * list in a picker dialog. initEvent only asks the presenter to load the stored contact. The
 * relation row and confirm button get their click listeners in fillContact, so they respond only
 * after showRelation has received a non-null result. submitContact checks name, relation and phone
 * in that order, strips all spaces and passes the three values to the presenter. onRelationSaved
 * then closes the screen.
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
import com.mirito.activity.business.mine.presenter.ContactRelationContract;
import com.mirito.activity.business.mine.presenter.ContactRelationPresenter;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.custom.widgets.OptionPickerDialog;
import com.mirito.activity.entity.ViewRelationResult;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.ResUtils;
import com.mirito.androidlib.utils.StringUtils;

/**
 *
 * <紧急联系人>
 * <紧急联系人Activity>
 *
 */
public class EmergencyContactActivity extends BaseAppActivity
        implements View.OnClickListener, RelationView {

    /**
     * 紧急联系人姓名
     */
    private ClearEditText nameEdit;
    /**
     * 紧急联系人手机
     */
    private ClearEditText phoneEdit;
    /**
     * 选择亲属关系
     */
    private RelativeLayout relationLayout;
    /**
     * 亲属关系
     */
    private TextView relationText;
    /**
     * 确定
     */
    private Button confirmButton;

    private OptionPickerDialog optionDialog;

    @NonNull
    @Override
    public BasePresenter createPresenter() {

        // Returns the ContactRelationPresenter that later methods reach by casting the presenter
        // field to ContactRelationContract.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Adds nothing to the base class's onCreate; the screen itself is built in initData.
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public ContactRelationContract newPresenter() {

        return new ContactRelationPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        getActionBarHelper().setTitle("紧急联系人").setBackVisible(true).setToolbarVisible(true);
        // The layout must be set before findViews, since findViewById only searches the content
        // view set here.
        setContentView(R.layout.act_mine_emergency_contact);
        findViews();
    }

    private void findViews() {

        nameEdit = (ClearEditText) findViewById(R.id.cet_emergency_contact_username);
        phoneEdit = (ClearEditText) findViewById(R.id.cet_emergency_contact_cellphone);
        relationLayout = (RelativeLayout) findViewById(R.id.rl_emergency_contact_relationship);
        relationText = (TextView) findViewById(R.id.tv_emergency_contact_relationship);
        confirmButton = (Button) findViewById(R.id.btn_emergency_contact_confirm);
    }

    @Override
    protected void initEvent() {

        ((ContactRelationContract) presenter).loadRelations();
    }

    private void showRelationPicker() {

        // Read before the dialog opens, because the picker's callbacks rewrite relationText while
        // it is on screen.
        final String previousRelation = relationText.getText().toString();
        // Each open builds a new dialog and stores it in optionDialog. The listener dismisses
        // through that field, so it acts on the dialog opened last. Options come from the
        // relation_ship_list array, and the cancel and determine strings label the buttons.
        optionDialog = OptionPickerDialog.newInstance(
                ResUtils.getStringArray(R.array.relation_ship_list),
                ResUtils.getString(R.string.cancel),
                ResUtils.getString(R.string.determine),
                true, false, false);
        optionDialog.setListener(new OptionPickerDialog.OptionPickerListener() {
            @Override
            public void onCancel(String data) {
                optionDialog.dismiss();
                relationText.setText(previousRelation);
            }

            @Override
            public void onConfirm(String data) {
                optionDialog.dismiss();
                LogUtils.d("您选的是" + data);
                // The confirmed value replaces whatever onItemSelected last wrote.
                relationText.setText(data.toString());
            }

            // Each highlighted option is written straight into relationText. Cancel puts
            // back the value the field held before the picker opened.
            @Override
            public void onItemSelected(String data) {

                relationText.setText(data.toString());
            }
        });
        optionDialog.show(getSupportFragmentManager(), "");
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
    public void showRelation(ViewRelationResult viewRelationResult) {

        // A null result skips fillContact, so the fields stay empty and the relation row and
        // confirm button get no listeners.
        if (null != viewRelationResult) {
            LogUtils.i("--ViewRelationResult--" + viewRelationResult.toString());
            fillContact(viewRelationResult);
        }

    }

    @Override
    public void onRelationSaved() {
        finish();
    }

    private void fillContact(ViewRelationResult item) {

        // The three fields are overwritten with the stored values, replacing any text typed before
        // the result arrived.
        nameEdit.setText(item.getDirectedName());
        phoneEdit.setText(item.getDirectedTel());
        relationText.setText(item.getDirectedRelation());

        relationLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Moves the cursor to the end of the loaded name. The instanceof check skips this when the
        // text is not Spannable.
        CharSequence text = nameEdit.getText();
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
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
            case R.id.rl_emergency_contact_relationship:
                showRelationPicker();
                break;

            case R.id.btn_emergency_contact_confirm:
                submitContact();
                break;

            default:
                break;
        }
    }

    private void submitContact() {

        // Every space is removed, not only those at the ends, so "Li Ming" is submitted as
        // "LiMing".
        String directedName = nameEdit.getText().toString().trim().replaceAll(" ", "");
        LogUtils.d("--directedName--" + directedName);

        // Fields are checked in the order name, relation, phone. The first empty one shows its
        // toast and stops, so the presenter only ever gets three non-empty values.
        if (StringUtils.isEmpty(directedName)) {
            showToast("请输入联系人姓名");
            return;
        }

        // The relation is whatever the text view shows, whether it came from the stored record, a
        // confirmed choice or an option highlighted during a cancelled pick.
        String directedRelation = relationText.getText().toString().trim().replaceAll(" ", "");
        LogUtils.d("--directedRelation--" + directedRelation);

        if (StringUtils.isEmpty(directedRelation)) {
            showToast("请选择亲属关系");
            return;
        }

        // The phone is stripped the same way, so "12 34 56" is sent as "123456"; its format is not
        // checked here.
        String directedTel = phoneEdit.getText().toString().trim().replaceAll(" ", "");
        LogUtils.d("--directedTel--" + directedTel);

        if (StringUtils.isEmpty(directedTel)) {
            showToast("请输入紧急联系人电话");
            return;
        }

        ((ContactRelationContract) presenter).submitRelation(directedName, directedRelation, directedTel);
    }

    @Override
    public void showError(String msg) {
        // Messages passed here show only as a toast, and the form keeps its values.
        showToast(msg);
    }
}
