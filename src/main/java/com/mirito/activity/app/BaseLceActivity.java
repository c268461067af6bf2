/*
 * Base class for LceMvpActivity screens that make network requests. It adds a shared progress
 * dialog field and a loading flag, plus a callback base that turns request problems into dialogs.
 * Subclasses extend ErrorHandler and supply only onFailure. onError shows the message in a
 * single-button alert, and onCookieExpired shows an alert whose confirm button opens
 * LoginActivity.
 */
package com.mirito.activity.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.androidlib.mvp.LceMvpActivity;
import com.mirito.androidlib.net.RequestCallback;

/**
 * 需要处理网络请求的 Activity
 */

public abstract class BaseLceActivity extends LceMvpActivity {

    protected ProgressDialog progressDialog;
    protected boolean loading;

    /**
     * 处理网络请求的错误
     */
    public abstract class ErrorHandler implements RequestCallback {
        @Override
        public abstract void onFailure(String cause);

        @Override
        public void onError(String errorMsg) {
            new AlertDialog.Builder(BaseLceActivity.this)
                    .setTitle("出错啦")
                    .setMessage(errorMsg)
                    .setPositiveButton("确定", null)
                    .show();
        }

        @Override
        public void onCookieExpired() {
            // cookie 过期
            new AlertDialog.Builder(BaseLceActivity.this)
                    .setTitle("出错啦")
                    .setMessage("Cookie 过期，请重新登录")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(BaseLceActivity.this, LoginActivity.class);
                            // Passes NeedCallback as true. This activity is not finished, so it
                            // stays beneath the login screen.
                            intent.putExtra("NeedCallback", true);
                            startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
