/*
 * Shows the outcome of an investment from Intent extras: a "title" extra equal to "0" selects the
 * success layout, and anything else selects the failure layout. initParams reads the extras, and
 * initViews sets the title, icon, visible sections and texts from them. Every exit except the
 * view-assets button returns result code 2 to the caller. That button instead opens MainActivity
 * with the "assets" extra set to true.
 */
package com.mirito.activity.business.dtb.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.androidlib.mvp.presenter.BasePresenterImpl;
import com.mirito.androidlib.mvp.presenter.MvpPresenter;
import com.mirito.androidlib.utils.ClickGuard;

/**
 * 投资成功的界面
 *
 */
public class InvestSuccessActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * title carries an outcome code, not display text; resultTitle holds the string actually
     * shown, and profit comes from the "shouyi" extra.
     */
    private String title = "";
    private String content = "";
    private String money = "";
    private String profit = "";
    private String resultTitle = "";

    private ImageView statusIcon;
    private LinearLayout detailsLayout;
    private TextView contentText;
    private TextView moneyText;
    private TextView profitText;
    private Button lookButton;
    private Button investButton;
    private RelativeLayout lineLayout;
    private RelativeLayout profitLayout;

    @NonNull
    @Override
    public MvpPresenter newPresenter() {
        return new BasePresenterImpl<>();
    }

    @Override
    protected void initParams() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        money = getIntent().getStringExtra("money");
        profit = getIntent().getStringExtra("shouyi");
        if (title != null && content == null) {
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Null or any value other than "0" counts as failure and picks the failure title.
        if ("0".equals(title)) {
            resultTitle = getString(R.string.financial_dtb_touzi_chengg);
        } else {
            resultTitle = getString(R.string.financial_dtb_touzi_shibai);
        }
        getTitleBar().setTitle(resultTitle).setShowBack(true).setShowTitleBar(true);
        setContentView(R.layout.act_invest_success);
        statusIcon = (ImageView) findViewById(R.id.iv_nodata_tips);
        detailsLayout = (LinearLayout) findViewById(R.id.ll_debt_details);
        contentText = (TextView) findViewById(R.id.tv_content);
        moneyText = (TextView) findViewById(R.id.tv_money);
        profitText = (TextView) findViewById(R.id.tv_shouyi);
        lookButton = (Button) findViewById(R.id.btn_look);
        investButton = (Button) findViewById(R.id.btn_invest);
        lineLayout = (RelativeLayout) findViewById(R.id.rl_line);
        profitLayout = (RelativeLayout) findViewById(R.id.rl_shouyi);

        if ("0".equals(title)) {
            // On success, the profit row and its divider line appear only when a "shouyi" extra
            // was passed; an empty string still shows them.
            if (profit == null) {
                lineLayout.setVisibility(View.GONE);
                profitLayout.setVisibility(View.GONE); // 不显示"预期预期收益"
            } else {
                lineLayout.setVisibility(View.VISIBLE);
                profitLayout.setVisibility(View.VISIBLE); // 显示"预期预期收益"
            }

            statusIcon.setBackgroundResource(R.drawable.icon_touzi_success);
            detailsLayout.setVisibility(View.VISIBLE);
        } else {
            // A failure hides the whole details block, though its texts are still filled in below.
            statusIcon.setBackgroundResource(R.drawable.icon_touzi_fail);
            detailsLayout.setVisibility(View.GONE);
        }

        contentText.setText(content);
        // The amount is shown with 元 appended to the raw extra.
        moneyText.setText(money + "元");
        profitText.setText(profit);

        lookButton.setOnClickListener(this);
        investButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onTitleLeftClick(View view) {
        // The back key and the invest button send the same result code 2, so the caller sees one
        // code for all three exits.
        setResult(2, new Intent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key press and finishes with result 2 instead of the default back
        // behaviour; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(2, new Intent());
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Clicks for which ClickGuard reports a fast click are dropped entirely, before the button
        // is even identified.
        if (!ClickGuard.getInstance().isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_look:
                    // 去查看资产（主界面资产）
                    startActivity(new Intent(InvestSuccessActivity.this, MainActivity.class).putExtra("assets", true));
                    // Finishes without calling setResult, so on this path the caller does not get
                    // result code 2.
                    finish();
                    break;
                case R.id.btn_invest:
                    setResult(2, new Intent());
                    finish();
                    break;
            }
        }
    }
}
