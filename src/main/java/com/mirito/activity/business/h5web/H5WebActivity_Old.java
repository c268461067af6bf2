/*
 * Shows a web page inside a bridge-enabled WebView and lets its JavaScript drive native
 * navigation, token lookup, cache clearing and sharing. The launch extras are read into fields
 * first; the view setup then configures the title bar and optional risk-confirm panel. After that
 * the WebView clients are installed, the named JavaScript handlers are registered, and the URL is
 * loaded. The handlers, title callbacks, share flow and lifecycle hooks all share the same fields
 * (targetUrl, pageTitle, shareMessage, needReload, startTime), so one path can set a value that a
 * later path reads. Exit routing may consult the static message type held by RRJCMessageReceiver
 * and then reset it.
 */
package com.mirito.activity.business.h5web;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.view.MineOffersActivity;
import com.mirito.activity.business.assets.view.ProjectListActivity;
import com.mirito.activity.business.assets.view.RechargeActivity;
import com.mirito.activity.business.financial.dtb.view.DtbActivity;
import com.mirito.activity.business.financial.dtb.view.DtbSureActivity;
import com.mirito.activity.business.financial.dtb.view.JcjhDtbActivity;
import com.mirito.activity.business.financial.dtb.view.MonthDtbActivity;
import com.mirito.activity.business.financial.dtb.view.ScbDtbActivity;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferSureActivity;
import com.mirito.activity.business.financial.yyz.view.YyzActivity;
import com.mirito.activity.business.financial.yyz.view.YyzSureActivity;
import com.mirito.activity.business.financial.zqxm.view.ZqxmActivity;
import com.mirito.activity.business.financial.zqxm.view.ZqxmSureActivity;
import com.mirito.activity.business.main.presenter.ShareContract;
import com.mirito.activity.business.main.presenter.SharePresenter;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.main.view.ShareView;
import com.mirito.activity.business.mine.view.AccountSecurityActivity;
import com.mirito.activity.business.mine.view.BindMailBoxActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.business.user.view.RegisterActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.permission.PermissionCallback;
import com.mirito.activity.custom.views.webview.CustomWebChromeClient;
import com.mirito.activity.custom.views.webview.CustomWebViewClient;
import com.mirito.activity.custom.views.webview.JsHandler;
import com.mirito.activity.custom.views.webview.ProgressBarBridgeWebView;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.custom.widgets.ShareDialog;
import com.mirito.activity.display.TextFormatter;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.receiver.RRJCMessageReceiver;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.CacheCleaner;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.base.BaseApplication;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.AppUtils;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5WebActivity_Old extends BaseAppActivity<ShareView, ShareContract> implements ShareView, ShareDialog.ShareListener {

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Delegates to createSharePresenter, so the presenter built for the base class is always a
        // new SharePresenter.
        return createSharePresenter();
    }

    @NonNull
    public ShareContract createSharePresenter() {
        return new SharePresenter();
    }

    public static int currentIndex = -1;
    public static final String EXTRA_URL = "heml_url_text";//链接
    public static final String EXTRA_MESSAGE_ID = "message_id";//消息id
    public static final String EXTRA_SHARE_ID = "share_id";//分享id
    public static final String EXTRA_IS_SHARE = "isShare";//是否需要分享
    public static final String EXTRA_IS_LOGIN = "isLogin";//是否需要登录
    public static final String EXTRA_SHARE_ENTITY = "ShareEntity";//分享实体类
    public static final String EXTRA_SKIP_WEBVIEW = "skip_webview_field";
    public static final int REQUEST_BIND_EMAIL = 111;
    public static final String EXTRA_IS_FROM_AD = "is_from_ad";
    public static final String EXTRA_IS_SHOW_CLOSED = "is_show_closed";
    //业务逻辑
    private List<String> handlerList;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SPECIAL = 1;
    //view
    private ProgressBarBridgeWebView progressWebView;
    private BridgeWebView bridgeWebView;
    private CheckBox riskCheckBox;
    private LinearLayout riskConfirmLayout;
    private Button riskConfirmButton;
    private BaseAppActivity<ShareView, ShareContract>.ActionBarHelper titleBar;
    public String targetUrl = "";//获得的url
    private String shareMessage = "";//分享信息
    //其他
    private OperationDialogFragment tipsDialog;
    private String messageId = "";//消息id
    private String shareFlag;//是否需要分享，"1":需要分享
    private String downloadFlag;//是否需要下载，"1":需要下载
    private ArrayList<String> handlerNames = new ArrayList<>();//储存注册好的方法名
    private String shareId = "";//分享id
    private Boolean fromAd = false;//是否从广告跳过来
    private boolean needReload = true;
    private Boolean hasExtras = false;//是否通过extras参数启动

    private String pageTitle = "";//页面标题
    private String protocolMail = "";// 协议邮箱
    private String borrowId = "";
    private String investId = "";
    private String planId = "";
    private String projectType = "";
    private String investType = "";
    private String loginFlag;
    private String moduleId;
    private String fromClassName = "";//来源页面类名

    @Override
    protected void initView() {
        // With no extras the method returns at once, leaving every field at its initializer;
        // targetUrl and fromClassName then stay "" and hasExtras stays false.
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            return;
        targetUrl = extras.getString(EXTRA_URL);
        messageId = extras.getString(EXTRA_MESSAGE_ID);
        shareFlag = extras.getString(EXTRA_IS_SHARE);
        shareId = extras.getString(EXTRA_SHARE_ID);
        downloadFlag = extras.getString("isDownload");
        protocolMail = extras.getString("protocolMail");
        investType = extras.getString("type");
        borrowId = extras.getString("borrowId");
        investId = extras.getString("investId");
        planId = extras.getString("planId");
        projectType = extras.getString("projectType");
        // getBoolean yields false when the key is absent, so only launches that set the flag take
        // the push-routing branch in handleExit.
        fromAd = extras.getBoolean(EXTRA_IS_FROM_AD);
        // initData reads this flag: with extras the title bar also gets a close button, without
        // extras it does not.
        hasExtras = true;
        moduleId = extras.getString("moduleId");
        loginFlag = extras.getString(EXTRA_IS_LOGIN);
        // The "" default keeps the equals checks in initData from failing when the key is missing.
        fromClassName = extras.getString("fromClass", "");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_h5web);
        progressWebView = (ProgressBarBridgeWebView) findViewById(R.id.pb_brg_webView);
        bridgeWebView = progressWebView.getWebView();
        // The share icon appears only for shareFlag "1", and the download text only for
        // downloadFlag "1"; tapping the text goes to onShareTextClick, which emails a protocol
        // rather than downloading.
        if (hasExtras) {
            titleBar = getActionBarHelper()
                    .setBackVisible(true)
                    .setCloseVisible(true)
                    .setShareIconVisible(shareFlag != null && shareFlag.equals("1"))
                    .setShareText("下载")
                    .setShareTextVisible(downloadFlag != null && downloadFlag.equals("1"));
        } else {
            titleBar = getActionBarHelper()
                    .setBackVisible(true)
                    .setShareIconVisible(shareFlag != null && shareFlag.equals("1"))
                    .setShareText("下载")
                    .setShareTextVisible(downloadFlag != null && downloadFlag.equals("1"));
        }

        //风险提示
        if (fromClassName.equals(DtbSureActivity.class.getName())
                || fromClassName.equals(YyzSureActivity.class.getName())
                || fromClassName.equals(ZqxmSureActivity.class.getName())
                || fromClassName.equals(JcjhTransferSureActivity.class.getName())) {
            // The confirm panel is looked up and shown only when the caller is one of the four
            // confirmation screens listed above; for any other caller these three view fields stay
            // null.
            riskConfirmLayout = (LinearLayout) findViewById(R.id.ll_risk_confirm);
            riskCheckBox = (CheckBox) findViewById(R.id.check_risk);
            riskConfirmButton = (Button) findViewById(R.id.btn_risk_confirm);
            riskConfirmLayout.setVisibility(View.VISIBLE);

            riskConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller receives RESULT_OK only if the box is ticked; pressing the button
                    // with it unticked still closes the page, with RESULT_CANCELED.
                    setResult(riskCheckBox.isChecked() ? RESULT_OK : RESULT_CANCELED);
                    finish();
                }
            });
        }

    }

    @Override
    protected void initEvent() {
        // Clients come first, handlers second and the load last, so the first page's events and
        // bridge calls already find them in place.
        initWebView();
        registerJsHandlers();
        loadPageUrl();
    }

    private void initWebView() {
        //响应url
        bridgeWebView.setWebViewClient(new CustomWebViewClient(bridgeWebView) {
            @Override
            public String onPageError(String failingUrl) {
                // Hands a fixed fallback address back to CustomWebViewClient for whatever URL
                // failed to load.
                return "https://www.portal.example";
            }

            @NonNull
            @Override
            public Map<String, String> onPageHeaders(String url) {
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL ending in one of these suffixes closes this screen, but the decision to
                // load it is still left to the parent client.
                if (url.endsWith("Property") || url.endsWith("User") || url.endsWith("Financing") || url.endsWith("Safe")
                        || url.endsWith("Recharge")) {
                    finish();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        //响应title
        bridgeWebView.setWebChromeClient(new CustomWebChromeClient(progressWebView.getLoadingLayout()) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles and this one error-page title are ignored, so the last good title
                // stays in the bar and in pageTitle.
                if (!StringUtils.isEmpty(title) && !title.equals("找不到网页")) {
                    // Titles over 10 characters show only their first 6 plus "...": a 12-character
                    // title shows 6 characters, while a 9-character title shows whole; pageTitle
                    // always keeps the full text for sharing.
                    if (title.length() > 10) {
                        titleBar.setTitle(title.substring(0, 6) + "...");
                    } else {
                        titleBar.setTitle(title);
                    }
                    pageTitle = title;
                }
            }
        });
        //处理下载
        bridgeWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // Only the download URL is checked; .apk and .pdf links go to whatever app handles
                // ACTION_VIEW, and other downloads do nothing.
                if (s.endsWith(".apk") || s.endsWith(".pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(s));
                    startActivity(intent);
                }
            }
        });
    }

    private void registerJsHandlers() {
        // jsHandler's switch keys on these same strings, so a new bridge action needs both a name
        // here and a case there; a listed name with no case falls to default and gets no reply.
        handlerNames.add("gotoAccountReviousPage");
        handlerNames.add("gotoMyInvestment");
        handlerNames.add("gotoAssets");
        handlerNames.add("gotoRechargePreviousPage");
        handlerNames.add("gotoBindBankPreviousPage");
        handlerNames.add("gotoPhonePreviousPage");
        handlerNames.add("gotoAccountAndSecurity");
        handlerNames.add("gotoAccreditPreviousPage");
        handlerNames.add("gotoRechargePage");
        handlerNames.add("getToken");
        handlerNames.add("loadAgain");
        handlerNames.add("modifyPhoneNumSuccess");
        handlerNames.add("shareFriends");
        handlerNames.add("gotoRegister");
        handlerNames.add("gotoDtbSure");
        handlerNames.add("gotoLogin");
        handlerNames.add("clienType");
        handlerNames.add("getMessageId");
        handlerNames.add("goToFinancialCenter");
        handlerNames.add("goToNewFinancialList");
        handlerNames.add("clearWebViewAllCache");
        handlerNames.add("clearWebViewDataCache");
        handlerNames.add("clearWebViewCookies");
        handlerNames.add("clearWebViewLocalStorage");
        handlerNames.add("getVersion");

        // The list and the single jsHandler instance are passed together, so every name above is
        // served by the same handle method.
        progressWebView.registerHandlers(handlerNames, jsHandler);
    }

    private void loadPageUrl() {
        LogUtils.debug("loadUrl=============" + targetUrl);
        // "http" also matches https URLs; anything that is neither web nor file is treated as page
        // content and loaded through loadDataWithBaseURL.
        if (targetUrl.startsWith("http") || targetUrl.startsWith("file")) {
            progressWebView.loadUrl(targetUrl);
        } else {
            progressWebView.loadDataWithBaseURL(targetUrl);
        }

        //针对http链接
        if (!targetUrl.startsWith("https") && !targetUrl.startsWith("file")) {
            ConcurrentHashMap<String, String> segment = new ConcurrentHashMap<>();
            segment.put("URI", targetUrl);
            // Start and end are both the current time, so the event carries no duration.
            Countly.sharedInstance().recordEvent("20000", ReportPayload.buildReportParams("INTERFACE_MONITOR", "20000", segment, System.currentTimeMillis(), System.currentTimeMillis()), 1);
        }
    }

    @Override
    protected void onShareTextClick(View v) {
        // If any of the six protocol fields is null, the click does nothing; they come from the
        // launch extras.
        if (protocolMail == null || borrowId == null || investId == null || planId == null || projectType == null || investType == null)
            return;
        String message;
        String rightText;
        // An empty mail address makes the dialog ask the user to set one first; otherwise it asks
        // to confirm sending.
        if ("".equals(protocolMail)) {
            message = "协议将发送到您的邮箱，请先设置邮箱。";
            rightText = "设置邮箱";
        } else {
            message = "确定发送协议到您的邮箱吗？";
            rightText = "确定";
        }
        showProtocolDialog(protocolMail, message, rightText);
    }

    /**
     * The mail passed in is captured when the dialog is built, so an address bound later only
     * affects the next dialog.
     */
    private void showProtocolDialog(final String mail, String message, String rightText) {
        tipsDialog = OperationDialogFragment.newInstance(
                getString(R.string.tips_title),
                "",
                mail,
                message,
                true,
                true,
                getString(R.string.cancel),
                rightText);
        tipsDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                tipsDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // With no address, confirming opens the bind screen for REQUEST_BIND_EMAIL, and
                // onActivityResult stores the returned address in protocolMail; with an address,
                // the presenter is asked to send the agreement.
                if ("".equals(mail)) {
                    startActivityForResult(
                            new Intent(H5WebActivity_Old.this, BindMailBoxActivity.class),
                            REQUEST_BIND_EMAIL);
                } else {
                    presenter.updateAssets(borrowId, investId, projectType, investType);
                }
                tipsDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onShareClick(View v) {
        // The login gate applies only when the launch asked for it with "1" and no token is
        // cached; in that case the user is sent to log in and no share starts.
        if ("1".equals(loginFlag)
                && !LoginCache.getInstance().hasToken()) {
            startActivity(new Intent(H5WebActivity_Old.this, LoginActivity.class));
        } else {
            // Storage permission must be granted before the screenshot and share dialog are shown.
            requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    Log.d("shareFriends", "============授权通过");
                    showShareScreenshot();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    // Only the first denied permission is named in the toast.
                    Toast.makeText(context, "权限被拒绝,请允许相应的权限：" + StringUtils.getPermissionName(deniedPermissions.get(0)), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void showShareScreenshot() {
        // Enabling and building the decor view's drawing cache yields a bitmap of the current
        // screen, which the share dialog blurs as its backdrop.
        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap bitmap = decorView.getDrawingCache();
        fragmentHelper.showShareDialog();
        ShareDialog shareDialog = fragmentHelper.getShareDialog();
        shareDialog.setListener(H5WebActivity_Old.this);
        shareDialog.blurBackground(bitmap);
        if (moduleId != null) {
            ConcurrentHashMap<String, String> segment = new ConcurrentHashMap<>();
            segment.put("moduleId", moduleId);
            // startTime is the moment of the last onStart, used here as both start and end of the
            // event.
            Countly.sharedInstance().recordEvent("20011", ReportPayload.buildReportParams("CONTENT_COLLECT", "20011", segment, startTime, startTime), 1);
        }

    }

    @Override
    public void showShareContent(String type, ShareEntity entity) {
        // Hands the platform code and optional entity to doShare, which builds and runs the share.
        doShare(type, entity);
    }

    @Override
    public void onAgreementSent() {
        // The view callback for a sent agreement only shows this confirmation text.
        showMessage("协议已发送到您的邮箱");
    }

    @Override
    public void onShareChosen(String medium) {
        // 1 微信 2 新浪 3 qq 4 微信朋友圈 5 QQ空间
        getPresenter().submitShare(medium, shareId, shareMessage);
    }

    //js返回处理
    private JsHandler jsHandler = new JsHandler() {

        // One intent field is reused by every case; each case overwrites it before starting an
        // activity.
        Intent targetIntent = null;

        @Override
        public void handle(String handlerName, String data, final CallBackFunction callBack) {
            // Most navigation cases reply "rrjc_success" before starting a screen and finishing,
            // so the page gets its answer while the bridge is still alive.
            switch (handlerName) {
                case "gotoAccountReviousPage":
                    callBack.onCallBack("rrjc_success");
                    finish();
                    break;
                //跳转到我的投资页面
                case "gotoMyInvestment":
                    try {
                        // The reply is sent only after the JSON parses, so malformed data is
                        // logged and the page gets no reply and no navigation.
                        JSONObject jsonObject = new JSONObject(data);
                        callBack.onCallBack("rrjc_success");
                        targetIntent = new Intent(H5WebActivity_Old.this, ProjectListActivity.class);
                        targetIntent.putExtra("projectType", jsonObject.optString("projectType"));
                        targetIntent.putExtra("projectTitle", TextFormatter.getProductName(jsonObject.optString("projectType")));
                        startActivity(targetIntent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                //跳转到资产页面
                case "gotoAssets":
                    callBack.onCallBack("rrjc_success");
                    targetIntent = new Intent(H5WebActivity_Old.this, MainActivity.class);
                    targetIntent.putExtra("assets", true);
                    startActivity(targetIntent);
                    finish();
                    break;
                case "gotoDtbSure":
                    try {
                        JSONObject jsonObjectDtb = new JSONObject(data);
                        callBack.onCallBack("rrjc_success");
                        targetIntent = new Intent(H5WebActivity_Old.this, DtbSureActivity.class);
                        targetIntent.putExtra("planId", jsonObjectDtb.optString("planId"));
                        targetIntent.putExtra("templateId", jsonObjectDtb.optString("templateId"));
                        targetIntent.putExtra("type", jsonObjectDtb.optString("type"));
                        startActivity(targetIntent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "gotoRechargePreviousPage":
                    callBack.onCallBack("rrjc_success");
                    // RESULT_OK tells the screen that opened this page that the recharge flow
                    // ended here.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case "gotoBindBankPreviousPage": //绑定银行页面返回，跳转至账户与安全
                    callBack.onCallBack("rrjc_success");
                    targetIntent = new Intent(H5WebActivity_Old.this, AccountSecurityActivity.class);
                    startActivity(targetIntent);
                    finish();
                    break;
                case "gotoPhonePreviousPage": //修改手机号
                    callBack.onCallBack("rrjc_success");
                    finish();
                    break;
                case "gotoAccountAndSecurity": //账户与安全
                    callBack.onCallBack("rrjc_success");
                    targetIntent = new Intent(H5WebActivity_Old.this, AccountSecurityActivity.class);
                    startActivity(targetIntent);
                    finish();
                    break;
                case "gotoAccreditPreviousPage": //授权
                    callBack.onCallBack("rrjc_success");
                    finish();
                    break;
                case "gotoRechargePage": //充值
                    callBack.onCallBack("rrjc_success");
                    targetIntent = new Intent(H5WebActivity_Old.this, RechargeActivity.class);
                    startActivity(targetIntent);
                    finish();
                    break;
                case "getToken":
                    // The token is returned only when isTrustedPage accepts the current page; any
                    // other page receives "".
                    callBack.onCallBack(isTrustedPage() ? LoginCache.getInstance().getToken() : "");
                    break;
                case "loadAgain":
                    callBack.onCallBack("rrjc_success");
                    // Reloads the launch URL, not the page currently shown.
                    if (targetUrl.startsWith("http")) {
                        progressWebView.loadUrl(targetUrl);
                    } else {
                        progressWebView.loadDataWithBaseURL(targetUrl);
                    }

                    break;
                case "modifyPhoneNumSuccess": //手机号修改成功
                    callBack.onCallBack("rrjc_success");
                    targetIntent = new Intent(H5WebActivity_Old.this, AccountSecurityActivity.class);
                    startActivity(targetIntent);
                    finish();
                    break;

                case "shareFriends": //邀请好友
                    Log.d("shareFriends", "============");
                    callBack.onCallBack("rrjc_success");
                    try {
                        // Reporting failures are swallowed so they cannot stop the share from
                        // starting.
                        Countly.sharedInstance()
                                .recordEvent("111",
                                        ReportPayload.buildReportParams("INVITE", "111", null, System.currentTimeMillis(), System.currentTimeMillis()),
                                        1);
                    } catch (Exception e) {
                    }
                    // A logged-in user's non-empty data becomes shareMessage for onShareChosen,
                    // then the same path as the toolbar share icon runs; without a token the login
                    // screen opens instead.
                    if (LoginCache.getInstance().hasToken()) {
                        callBack.onCallBack(isTrustedPage() ? LoginCache.getInstance().getToken() : "");
                        if (!TextUtils.isEmpty(data)) {
                            shareMessage = data;
                        }
                        onShareClick(null);
                    } else {
                        targetIntent = new Intent(H5WebActivity_Old.this, LoginActivity.class);
                        startActivity(targetIntent);
                    }
                    break;

                case "gotoRegister":
                    callBack.onCallBack("rrjc_success");
                    if (LoginCache.getInstance().hasToken()) {
                        // A logged-in user is only told so; no registration screen opens.
                        Toast.makeText(context, "已登录", Toast.LENGTH_SHORT).show();
                    } else {
                        targetIntent = new Intent(H5WebActivity_Old.this, RegisterActivity.class);
                        // The register screen receives the launch URL as its source description.
                        targetIntent.putExtra("sourceDesc", targetUrl);
                        startActivity(targetIntent);
                    }
                    break;

                case "clienType":
                    callBack.onCallBack("renrenjucaiANDROID");
                    break;
                case "gotoLogin":
                    callBack.onCallBack("rrjc_success");
                    // Clearing needReload makes onResume reload the page once when the user
                    // returns from login.
                    needReload = false;
                    targetIntent = new Intent(H5WebActivity_Old.this, LoginActivity.class);
                    startActivity(targetIntent);
                    break;
                case "getMessageId":
                    callBack.onCallBack(messageId);
                    break;
                case "goToFinancialCenter":
                    callBack.onCallBack("rrjc_success");
                    Intent intent = new Intent(H5WebActivity_Old.this, MainActivity.class);
                    intent.putExtra("jump", "ItemMineOffersFragment");
                    startActivity(intent);
                    finish();
                    break;
                case "goToNewFinancialList":
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        callBack.onCallBack("rrjc_success");
                        int type;
                        // The page's codes "1" to "6" map to 0 to 5; for example "5" becomes 4 and
                        // opens ScbDtbActivity with type "5".
                        switch (jsonObject.optString("type")) {
                            case "1":
                                type = 0;
                                break;
                            case "2":
                                type = 1;
                                break;
                            case "3":
                                type = 2;
                                break;
                            case "4":
                                type = 3;
                                break;
                            case "5":
                                type = 4;
                                break;
                            case "6":
                                type = 5;
                                break;
                            default:
                                type = -1;
                                break;
                        }

                        // An unknown code leaves type at -1, which matches no case, so no screen
                        // opens but finish still runs below.
                        switch (type) {
                            case 0:
                                targetIntent = new Intent(H5WebActivity_Old.this, DtbActivity.class);
                                targetIntent.putExtra("type", jsonObject.optString("type"));
                                startActivity(targetIntent);
                                break;
                            case 1:
                                startActivity(new Intent(H5WebActivity_Old.this, YyzActivity.class));
                                break;
                            case 2:
                                startActivity(new Intent(H5WebActivity_Old.this, ZqxmActivity.class));
                                break;
                            case 3:
                                targetIntent = new Intent(H5WebActivity_Old.this, JcjhDtbActivity.class);
                                targetIntent.putExtra("type", jsonObject.optString("type"));
                                startActivity(targetIntent);
                                break;
                            case 4:
                                targetIntent = new Intent(H5WebActivity_Old.this, ScbDtbActivity.class);
                                targetIntent.putExtra("type", jsonObject.optString("type"));
                                startActivity(targetIntent);
                                break;
                            case 5:
                                targetIntent = new Intent(H5WebActivity_Old.this, MonthDtbActivity.class);
                                targetIntent.putExtra("type", jsonObject.optString("type"));
                                targetIntent.putExtra("planType", jsonObject.optString("planType"));
                                startActivity(targetIntent);
                                break;
                        }
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "clearWebViewAllCache":
                    callBack.onCallBack("rrjc_success");
                    // Each cache action builds its own CacheCleaner and replies before clearing.
                    CacheCleaner cacheCleaner = new CacheCleaner();
                    cacheCleaner.clearWebViewData(H5WebActivity_Old.this);
                    break;
                case "clearWebViewDataCache":
                    callBack.onCallBack("rrjc_success");
                    CacheCleaner cacheCleaner1 = new CacheCleaner();
                    cacheCleaner1.clearWebViewCache(H5WebActivity_Old.this);
                    break;
                case "clearWebViewCookies":
                    callBack.onCallBack("rrjc_success");
                    CacheCleaner cacheCleaner2 = new CacheCleaner();
                    cacheCleaner2.clearCookies(H5WebActivity_Old.this);
                    break;
                case "clearWebViewLocalStorage":
                    callBack.onCallBack("rrjc_success");
                    CacheCleaner cacheCleaner3 = new CacheCleaner();
                    cacheCleaner3.clearWebStorage();
                    break;
                case "getVersion":
                    // After replying with the version name, control falls into default, which only
                    // breaks.
                    callBack.onCallBack(AppUtils.getVersionName(BaseApplication.getContext()));
                default:
                    break;
            }
        }
    };

    /**
     * The share SDK may call back off the main thread, so each result hops to the UI thread before
     * the toast and dialog dismissal.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(final SHARE_MEDIA plat) {
            Log.d("plat", "platform" + plat);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(H5WebActivity_Old.this, plat + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    fragmentHelper.dismissShareDialog();
                }
            });
        }

        @Override
        public void onError(final SHARE_MEDIA plat, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(H5WebActivity_Old.this, plat + " 分享失败啦", Toast.LENGTH_SHORT).show();
                    fragmentHelper.dismissShareDialog();
                }
            });
        }

        @Override
        public void onCancel(final SHARE_MEDIA plat) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(H5WebActivity_Old.this, plat + " 分享取消了", Toast.LENGTH_SHORT).show();
                    fragmentHelper.dismissShareDialog();
                }
            });
        }

        // Nothing happens when a share starts; only the outcome closes the dialog.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_EMAIL) {
            //绑定邮箱返回
            if (data == null)
                return;
            protocolMail = data.getStringExtra("email");
        } else {//回调分享
            // Every other request code is forwarded to the share SDK so it can finish platform
            // logins and shares.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onBackClick(View v) {
        // The toolbar back button walks the WebView history first and exits only at its start,
        // while the system back key exits at once.
        if (!bridgeWebView.canGoBack()) {
            handleExit();
        } else {
            bridgeWebView.goBack();
        }
    }

    @Override
    protected void onCloseClick(View v) {
        handleExit();
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    private void handleExit() {
        // Pages not opened from a push or ad simply close; the rest route by the static message
        // type the receiver stored.
        if (fromAd) {
            // With no stored type, the user goes to the main screen.
            if (null == RRJCMessageReceiver.messageType || "".equals(RRJCMessageReceiver.messageType)) {
                startActivity(new Intent(H5WebActivity_Old.this, MainActivity.class));
                finish();
            } else {
                // "2" goes to login (passing the type along) or, when a token exists, to
                // MineOffersActivity; "1" goes to the main screen; "3" to the main screen's offers
                // tab.
                switch (RRJCMessageReceiver.messageType) {
                    case "2":
                        if (!LoginCache.getInstance().hasToken()) {
                            Intent intent = new Intent(H5WebActivity_Old.this, LoginActivity.class);
                            intent.putExtra("pushType", RRJCMessageReceiver.messageType);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(H5WebActivity_Old.this, MineOffersActivity.class));
                        }
                        finish();
                        break;
                    case "1":
                        startActivity(new Intent(H5WebActivity_Old.this, MainActivity.class));
                        finish();
                        break;
                    case "3"://理财中心
                        Intent intent = new Intent(H5WebActivity_Old.this, MainActivity.class);
                        intent.putExtra("jump", "ItemMineOffersFragment");
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        // Any other value is treated as a URL: this page closes and a new instance
                        // opens it with the ad flag set.
                        finish();
                        Intent intent1 = new Intent(H5WebActivity_Old.this, H5WebActivity_Old.class);
                        intent1.putExtra(H5WebActivity_Old.EXTRA_URL, RRJCMessageReceiver.messageType);
                        intent1.putExtra(H5WebActivity_Old.EXTRA_IS_FROM_AD, true);
                        startActivity(intent1);
                        break;
                }
                // Resetting the type after routing means the next exit takes the main-screen
                // branch; the relaunched page from the default case therefore goes to the main
                // screen when it exits.
                RRJCMessageReceiver.messageType = "";
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从登录页返回后需刷新页面
        if (!needReload) {
            // Runs only after gotoLogin cleared the flag, and sets it back so later resumes don't
            // reload.
            if (targetUrl.startsWith("http") || targetUrl.startsWith("file")) {
                progressWebView.loadUrl(targetUrl);
            } else {
                progressWebView.loadDataWithBaseURL(targetUrl);
            }
            needReload = true;
        }
    }

    private long startTime;
    private long endTime;

    @Override
    protected void onStart() {
        super.onStart();
        // Marks when the page became visible; onStop pairs it with endTime, and the share event
        // reuses it.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        endTime = System.currentTimeMillis();
        // Viewing time is reported only for pages launched with a moduleId.
        if (moduleId != null) {
            ConcurrentHashMap<String, String> segment = new ConcurrentHashMap<>();
            segment.put("moduleId", moduleId);
            segment.put("requestStartTime", startTime + "");
            segment.put("requestEndTime", endTime + "");
            Countly.sharedInstance().recordEvent("20010", ReportPayload.buildReportParams("CONTENT_COLLECT", "20010", segment, startTime, endTime), 1);
        }
    }

    private void doShare(String platform, ShareEntity shareEntity) {
        String title;
        String content;
        String url;
        String imagePath = "";
        // Without an entity the share falls back to the launch URL, the last page title, and the
        // URL again as description.
        if (shareEntity != null) {
            imagePath = shareEntity.getImgPath();
            url = shareEntity.getUrl();
            title = shareEntity.getTitle();
            content = shareEntity.getContent();
        } else {
            url = targetUrl;
            title = pageTitle;
            content = targetUrl;
        }
        ShareAction shareAction = new ShareAction(H5WebActivity_Old.this);
        // Codes "1" to "6" select a platform; any other code leaves the action without one.
        switch (platform) {
            case "1"://微信
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case "2"://微博
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
            case "3"://QQ
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case "4"://微信朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case "5"://QQ空间
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                break;
            case "6"://短信
                shareAction.setPlatform(SHARE_MEDIA.SMS);
                break;
        }

        performShare(shareAction, imagePath, url, title, content);
    }

    private void performShare(final ShareAction shareAction, final String imagePath, final String url,
                              final String title, final String content) {
        // Glide's blocking get must not run on the main thread, so the image load and share setup
        // run on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // With an image path the picture is fetched at 500 by 500 and center-cropped; a
                // failed fetch leaves bitmap null and the share goes out without a thumbnail.
                if (!TextUtils.isEmpty(imagePath)) {
                    try {
                        bitmap = Glide.with(H5WebActivity_Old.this)
                                .load(imagePath)
                                .asBitmap()
                                .centerCrop()
                                .into(500, 500)
                                .get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // No image path means the app's launcher icon is used as the thumbnail.
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                }
                // String.valueOf turns a null url into the text "null" rather than failing.
                UMWeb umWeb = new UMWeb(String.valueOf(url));
                if (!TextUtils.isEmpty(title)) {
                    umWeb.setTitle(title);//标题
                } else {
                    umWeb.setTitle("");//标题
                }
                if (null != bitmap) {
                    UMImage image = new UMImage(H5WebActivity_Old.this, bitmap);
                    image.setThumb(image);
                    umWeb.setThumb(image);
                }
                if (!TextUtils.isEmpty(content)) {
                    umWeb.setDescription(content);//描述
                } else {
                    umWeb.setDescription("");//描述
                }
                // shareListener receives the outcome and closes the share dialog on the UI thread.
                shareAction
                        .withText(content)
                        .withMedia(umWeb)
                        .setCallback(shareListener).share();
            }
        }).start();
    }

    /**
     * The token goes only to the app's own https pages.
     */
    private boolean isTrustedPage() {
        // A null current URL becomes "null", which has no https scheme, so the check returns
        // false.
        Uri pageUri = Uri.parse(String.valueOf(progressWebView.getWebView().getUrl()));
        String pageHost = pageUri.getHost();
        // Only the two listed hosts and their subdomains pass, and only over https.
        return "https".equals(pageUri.getScheme()) && pageHost != null
                && ("savings.example".equals(pageHost) || pageHost.endsWith(".savings.example")
                || "lendhub.example".equals(pageHost) || pageHost.endsWith(".lendhub.example"));
    }
}
