/*
 * Shows the post-registration screen. The RegisterEntity from the "RegisterEntity" extra supplies
 * a tips text, and the part between <RRJC> and </RRJC> is coloured through an HTML font tag. The
 * create-account button opens AccountInfoActivity and finishes this page, while the main link
 * opens MainActivity and leaves this page in the stack. Both taps and the length of the visit are
 * reported as Countly events.
 */
package com.mirito.activity.business.user.view;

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
import com.mirito.activity.business.mine.view.AccountInfoActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.entity.RegisterEntity;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;

import java.util.Map;

/**
 * 注册成功页面，设置资金账号
 */
public class RegisterSuccessActivity extends BaseAppActivity {

    public static final String BANK_PROTOCOL_URL = "bank_protocol_url";
    private Button createAccountButton;
    private TextView mainButtonText;
    private TextView successTipsText;
    private RegisterEntity registerEntity;
    private long startTime;
    private long endTime;

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return createSimplePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @NonNull
    public SimplePresenter createSimplePresenter() {
        return new SimplePresenter<>();
    }

    @Override
    protected void initView() {
        // The toolbar's back button is hidden. registerEntity stays null when the intent has no
        // extras.
        getActionBarHelper().setTitle(getString(R.string.mine_register_success_title))
            .setTitleVisible(true).setBackVisible(false)
            .setToolbarVisible(true);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        registerEntity = (RegisterEntity) extras.getSerializable("RegisterEntity");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_success);
        createAccountButton = (Button) findViewById(R.id.btn_create_account);
        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start and end are both the page start time, so the tap event has no duration.
                Map<String, String> segmentation1 = ReportPayload
                    .buildReportParams("REGISTER", "050", null, startTime, startTime);
                Countly.sharedInstance().recordEvent("050", segmentation1, 1);
                onCreateAccountClick(v);
            }
        });

        successTipsText = (TextView) findViewById(R.id.tv_register_success);
        // The tips text must contain a closing </RRJC>.
        // Otherwise the [1] after splitting on the closing tag has no element.
        if (!TextUtils.isEmpty(registerEntity.getSuccessTips())) {
            if (registerEntity.getSuccessTips().contains("<RRJC>")) {
                // Example: "A<RRJC>B</RRJC>C" gives strTipsOne "A", strTipsThree "C" and
                // strTipsTwo "B" (the text after the first <RRJC>, cut at its </RRJC>). It is
                // shown as A, then B in the font colour #FFEC83, then C.
                String strTipsOne = registerEntity.getSuccessTips().split("<RRJC>")[0];
                // The -1 limit keeps a trailing empty piece, so tips that end with </RRJC> give ""
                // as the third part.
                String strTipsThree = registerEntity.getSuccessTips().split("</RRJC>", -1)[1];
                String strTipsTwo = registerEntity.getSuccessTips().split("<RRJC>")[1]
                    .substring(0, registerEntity.getSuccessTips().split("<RRJC>")[1]
                        .indexOf("</RRJC>"));
                String successTips = strTipsOne + "<font color=\"#FFEC83\">" + strTipsTwo + "</font>"
                    + strTipsThree;
                successTipsText.setText(Html.fromHtml(successTips));
            } else {
                // Without <RRJC>, the tips are shown as plain text with no HTML parsing.
                successTipsText.setText(registerEntity.getSuccessTips());
            }
        }

        mainButtonText = (TextView) findViewById(R.id.tv_register_success_main);
        mainButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> segmentation2 = ReportPayload
                    .buildReportParams("REGISTER", "043", null, startTime, startTime);
                Countly.sharedInstance().recordEvent("043", segmentation2, 1);
                onMainClick(v);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    private void onCreateAccountClick(View view) {
        // Finishes this page, so going back from the account page skips this screen.
        startActivity(new Intent(context, AccountInfoActivity.class));
        finish();
    }

    private void onMainClick(View view) {
        Intent intent = new Intent(context, MainActivity.class);
        // Does not finish, so this page stays in the stack beneath MainActivity.
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        endTime = System.currentTimeMillis();

        // Every stop sends "040" with the span since the latest onStart.
        Map<String, String> segmentation = ReportPayload
            .buildReportParams("REGISTER", "040", null, startTime, endTime);
        Countly.sharedInstance().recordEvent("040", segmentation, 1);
    }
}
