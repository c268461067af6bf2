/*
 * Each time it becomes visible, this page checks LoginCache for a token. With a token it asks
 * MinePresenter to refresh; without one it shows the default title and a login button. The
 * presenter answers through the MineView callbacks, which fill in the name, keep wechatNo for the
 * settings screen, toggle the host's progress dialog and open account security. Views are bound in
 * onCreateView, and loadMine must not run before that.
 */
package com.mirito.activity.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.main.presenter.ListContract;
import com.mirito.activity.business.main.presenter.MinePresenter;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.AccountSecurityResult;
import com.mirito.activity.entity.MineHomeResult;
import com.mirito.activity.session.LoginCache;
import com.mirito.androidlib.base.BaseFragment;
import com.mirito.androidlib.net.HttpResponse;

/**
 * 我的：用户信息（user/index），账户与安全（user/info）和设置入口；未登录时显示登录按钮
 */
public class MineFragment extends BaseFragment<MineView, ListContract> implements MineView, View.OnClickListener {

    private TextView nameText;
    private Button loginButton;
    /**
     * Holds its initial empty value until showMineHome runs, so settings opened earlier receive
     * that value.
     */
    private String wechatNo = "";

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        nameText = (TextView) view.findViewById(R.id.tv_mine_name);
        loginButton = (Button) view.findViewById(R.id.btn_mine_login);
        loginButton.setOnClickListener(this);
        view.findViewById(R.id.tv_mine_account_security).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_settings).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the user-visible hint is set; setUserVisibleHint covers the fragment
        // becoming visible later.
        if (getUserVisibleHint()) {
            loadMine();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView, while nameText and loginButton are
        // still null; the null check leaves that first load to onResume.
        if (isVisibleToUser && nameText != null) {
            loadMine();
        }
    }

    private void loadMine() {
        // When logged in, the name arrives later through showMineHome. When logged out, the name
        // resets to mine_title, so a previous user's name is not left on screen.
        boolean loggedIn = LoginCache.getInstance().hasToken();
        loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        if (loggedIn) {
            presenter.refreshList();
        } else {
            nameText.setText(R.string.mine_title);
        }
    }

    @NonNull
    @Override
    public ListContract createPresenter() {
        return new MinePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mine_login:
                startActivity(new Intent(context, LoginActivity.class));
                break;
            // The token is checked at tap time rather than relying on the button state set by
            // loadMine.
            case R.id.tv_mine_account_security:
                if (LoginCache.getInstance().hasToken()) {
                    presenter.loadMore();
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.tv_mine_settings:
                // Settings opens whether or not the user is logged in, passing the last wechatNo
                // seen.
                IntentNavigator.startSettings(context, wechatNo);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMineHome(MineHomeResult result) {
        wechatNo = result.getWechatNo();
        // nickName wins when non-empty; otherwise userName is shown. Example: nickName "" and
        // userName "abc" displays "abc".
        nameText.setText(TextUtils.isEmpty(result.getNickName()) ? result.getUserName() : result.getNickName());
    }

    /**
     * true while the account is loading, false when it has answered
     */
    @Override
    public void showLoadError(boolean isErr) {
        // The cast requires the host to be a BaseAppActivity; the progress dialog belongs to its
        // fragmentHelper, not to this fragment.
        BaseAppActivity host = (BaseAppActivity) hostActivity;
        if (isErr) {
            host.fragmentHelper.showProgress("数据加载中.....", true);
        } else {
            host.fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void onMineRefresh() {
        // Only re-syncs the login button with the current token; the name text is left unchanged.
        loginButton.setVisibility(LoginCache.getInstance().hasToken() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showAccountSecurity(AccountSecurityResult result) {
        IntentNavigator.startAccountSecurity(context, result);
    }

    @Override
    public void showAccountSecurityResult(AccountSecurityResult result, HttpResponse response) {
        // Only the response message reaches the user, as a toast; result is not used here.
        showToast(response.getMsg());
    }
}
