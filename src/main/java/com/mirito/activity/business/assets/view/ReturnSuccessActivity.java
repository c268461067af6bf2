/*
 * Shows a result screen whose title and tip text come from the launching Intent, and renders the
 * tip's text between `<RRJC>` and `</RRJC>` in orange through `Html.fromHtml`. `initView` reads
 * both extras and closes the screen when the title is empty. `initData` then inflates the layout,
 * and `initViews` fills the tip from the `returnText` read earlier. The single button opens
 * `MainActivity` with a `"jump"` extra and finishes this screen.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.utils.ClickGuard;

public class ReturnSuccessActivity extends BaseAppActivity implements View.OnClickListener {

    private String projectTitle;
    private String returnText;
    private Button jumpInvestButton;
    private TextView tipsTextView;


    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new SimplePresenter<>();
    }

    @Override
    protected void initView() {
        // Both extras may be null; `TextUtils.isEmpty` below treats null and "" alike.
        projectTitle = getIntent().getStringExtra("projectTitle");
        returnText = getIntent().getStringExtra("returnText");
        if (TextUtils.isEmpty(projectTitle)) {
            finish();
        } else {

            getActionBarHelper().setToolbarVisible(true).setTitle(projectTitle).setBackVisible(true);
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.act_assets_return_success);
        initViews();
    }

    private void initViews() {
        jumpInvestButton = (Button) findViewById(R.id.btn_jump_invest);
        tipsTextView = (TextView) findViewById(R.id.tv_return_success_tips);

        // Tip handling has three cases: a tagged text is partly highlighted, a plain text is shown
        // as is, and a null or empty text clears the view.
        jumpInvestButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(returnText)) {
            //高亮<RRJC>标签中的文字
            if (returnText.contains("<RRJC>")) {
                String left, mid, right;

                // Splitting on `"<RRJC>"` keeps, as element 0, everything before the first opening
                // tag.
                left = returnText.split("<RRJC>")[0];
                // The -1 limit keeps a trailing empty element, so "a<RRJC>b</RRJC>" yields `right`
                // = "" instead of an array too short for index 1.
                right = returnText.split("</RRJC>", -1)[1];
                // For "a<RRJC>b</RRJC>c": `left` is "a", element 1 of the split is "b</RRJC>c",
                // and cutting it at `"</RRJC>"` gives `mid` "b"; the view shows "a", an orange
                // "b", then "c".
                mid = returnText.split("<RRJC>")[1].substring(0, returnText.split("<RRJC>")[1].indexOf("</RRJC>"));
                tipsTextView.setText(Html.fromHtml(left + "<font color=\"#EA8B5A\">" + mid + "</font>" + right));
            } else {
                tipsTextView.setText(returnText);
            }
        } else {
            tipsTextView.setText("");
        }

    }

    @Override
    public void onClick(View v) {
        // Taps that `ClickGuard` reports as fast are dropped before any navigation happens.
        if (ClickGuard.getInstance().isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_jump_invest:
                // Passes `"ItemMineOffersFragment"` under `"jump"` to `MainActivity`, then
                // `finish()` takes this screen off the back stack so Back does not return to it.
                startActivity(new Intent(ReturnSuccessActivity.this, MainActivity.class).putExtra("jump", "ItemMineOffersFragment"));
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    protected void initEvent() {

    }


}
