/*
 * Shows either a web page or a raw HTML string in a BridgeWebView and lets the page's JavaScript
 * call native actions by name. initView copies the launching intent's extras into fields, and
 * initData builds the title bar, the risk-confirm row and the debug panel from those fields, so it
 * depends on initView having run first. initEvent then configures the web view, registers each
 * name in registeredActions against the single jsBridgeHandler, and loads htmlOrUrl; loading comes
 * last because loadUrl and loadHtml write to webSettings. Sharing goes from onShareClick through a
 * permission request, the share dialog, the SharePresenter and doShare, and the result is sent
 * back to the page through notifyShareStatus.
 */
package com.mirito.activity.business.h5web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.view.MineOffersActivity;
import com.mirito.activity.business.assets.view.ProjectListActivity;
import com.mirito.activity.business.assets.view.RechargeActivity;
import com.mirito.activity.business.financial.dtb.view.DtbActivity;
import com.mirito.activity.business.financial.dtb.view.DtbSureActivity;
import com.mirito.activity.business.financial.dtb.view.EaseEarnDtbActivity;
import com.mirito.activity.business.financial.dtb.view.EaseWinDtbActivity;
import com.mirito.activity.business.financial.dtb.view.JcjhDtbActivity;
import com.mirito.activity.business.financial.dtb.view.MonthDtbActivity;
import com.mirito.activity.business.financial.dtb.view.ScbDtbActivity;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferActivity;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferSureActivity;
import com.mirito.activity.business.financial.xsb.XsbListActivity;
import com.mirito.activity.business.financial.yyz.view.YyzActivity;
import com.mirito.activity.business.financial.yyz.view.YyzSureActivity;
import com.mirito.activity.business.financial.zqxm.view.ZqxmActivity;
import com.mirito.activity.business.financial.zqxm.view.ZqxmSureActivity;
import com.mirito.activity.business.jsbridge.BridgeCallback;
import com.mirito.activity.business.jsbridge.BridgeListener;
import com.mirito.activity.business.jsbridge.BridgeWebView;
import com.mirito.activity.business.jsbridge.BridgeWebViewClient;
import com.mirito.activity.business.jsbridge.JsApiHandler;
import com.mirito.activity.business.main.presenter.SharePresenter;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.main.view.ShareView;
import com.mirito.activity.business.mine.view.AccountSecurityActivity;
import com.mirito.activity.business.mine.view.BindMailBoxActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.business.user.view.RegisterActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.permission.PermissionCallback;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.custom.widgets.ShareDialog;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.display.TextFormatter;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.receiver.RRJCMessageReceiver;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.CacheCleaner;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.base.BaseApplication;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.AppUtils;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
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

public class H5WebActivity extends BaseAppActivity implements ShareView, ShareDialog.ShareListener {

  /**
   * Holds the string to display; loadPage treats it as a URL when it starts with "http" or "file",
   * and as HTML markup otherwise.
   */
  public static final String EXTRA_HTML_URL = "heml_url_text";
  public static final String EXTRA_MESSAGE_ID = "message_id";
  public static final String EXTRA_SHARE_ID = "share_id";
  public static final String EXTRA_SHARE_ENTITY = "ShareEntity";
  public static final String EXTRA_IS_SHARE = "isShare";
  public static final String EXTRA_IS_LOGIN = "isLogin";
  /**
   * Request codes told apart in onActivityResult; a result with any other request code is passed
   * to UMShareAPI.
   */
  public static final int REQUEST_BIND_MAIL = 111;
  public static final int REQUEST_FILE_CHOOSER = 99;
  public static int defaultResultCode = RESULT_OK;
  public static final String EXTRA_IS_FROM_AD = "is_from_ad";
  public static final String EXTRA_IS_SHOW_CLOSED = "is_show_closed";
  public static final String EXTRA_SKIP_WEBVIEW_FIELD = "skip_webview_field";
  public static final int STATE_INIT = 0;
  public static final int STATE_READY = 1;
  private ProgressBar progressBar;
  private String messageId = "";
  private String shareId = "";
  /**
   * A value of "1" turns on the title bar's share icon; any other value or null leaves it off.
   */
  private String shareFlag;
  /**
   * A value of "1" shows the title bar's text button labelled with the download text;
   * onShareTextClick handles its clicks.
   */
  private String downloadFlag;
  /**
   * Set in onShowFileChooser and answered in onActivityResult, so the page's file request stays
   * open until the picker returns.
   */
  private ValueCallback<Uri[]> fileChooserCallback;
  /**
   * js调android 需要暴露的API写在这里面,API方法名字必须写对,不然执行不了方法
   */
  private JsApiHandler jsBridgeHandler = new JsApiHandler() {
    // Reused by most cases below, each of which assigns it before use; goToFinancialCenter
    // declares a local of the same name instead.
    Intent intent = null;

    @Override
    public void handle(String RegisterName, String data, BridgeCallback callback) {
      switch (RegisterName) {
        // Replies with a fixed client-type string so the page can tell which client is hosting it.
        case "clienType":
          String type = "renrenjucaiANDROID";
          callback.onCallBack(type);
          break;
        case "getMessageId":
          callback.onCallBack(messageId);
          break;
        case "getToken":
          // The token is sent only when isTrustedPage accepts the page now shown; every other page
          // gets an empty string.
          String token = isTrustedPage() ? LoginCache.getInstance().getToken() : "";
          callback.onCallBack(token);
          break;
        case "gotoMyInvestment":
          try {
            // If data is not valid JSON the constructor throws before the callback runs, so the
            // page gets no answer and no screen opens.
            JSONObject jsonObject = new JSONObject(data);
            callback.onCallBack("rrjc_success");
            intent = new Intent(H5WebActivity.this, ProjectListActivity.class);
            intent.putExtra("projectType", jsonObject.optString("projectType"));
            intent.putExtra("projectTitle",
                TextFormatter.getProductName(jsonObject.optString("projectType")));
            startActivity(intent);
            finish();
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
        case "goToFinancialCenter":
          callback.onCallBack("rrjc_success");
          Intent intent = new Intent(H5WebActivity.this, MainActivity.class);
          intent.putExtra("jump", "ItemMineOffersFragment");
          startActivity(intent);
          finish();
          break;
        case "gotoAssets":
          callback.onCallBack("rrjc_success");
          intent = new Intent(H5WebActivity.this, MainActivity.class);
          intent.putExtra("assets", true);
          startActivity(intent);
          finish();
          break;
        case "gotoAssetsProductList":
          try {
            JSONObject jsonObject = new JSONObject(data);
            callback.onCallBack("rrjc_success");
            // Both type and title must be non-empty; otherwise the page only gets the success
            // answer. This case leaves the web screen open.
            if (!TextUtils.isEmpty(jsonObject.optString("type")) && !TextUtils.isEmpty(jsonObject.optString("title"))) {
              IntentNavigator
                      .startProjectList(H5WebActivity.this, jsonObject.optString("type"), jsonObject.optString("title"));
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
        case "gotoAccountAndSecurity":
          callback.onCallBack("rrjc_success");
          intent = new Intent(H5WebActivity.this, AccountSecurityActivity.class);
          startActivity(intent);
          finish();
          break;
        case "gotoAccountReviousPage":
          callback.onCallBack("rrjc_success");
          // This and the other "PreviousPage" cases without setResult close the screen, leaving
          // its result at the default.
          H5WebActivity.this.finish();
          break;
        case "gotoAccreditPreviousPage":
          callback.onCallBack("rrjc_success");
          H5WebActivity.this.finish();
          break;
        case "gotoBindBankPreviousPage":
          callback.onCallBack("rrjc_success");
          intent = new Intent(H5WebActivity.this, AccountSecurityActivity.class);
          startActivity(intent);
          finish();
          break;
        case "gotoRechargePage":
          callback.onCallBack("rrjc_success");
          intent = new Intent(H5WebActivity.this, RechargeActivity.class);
          startActivity(intent);
          finish();
          break;
        case "gotoPhonePreviousPage":
          callback.onCallBack("rrjc_success");
          H5WebActivity.this.finish();
          break;
        case "gotoRechargePreviousPage":
          callback.onCallBack("rrjc_success");
          // RESULT_OK tells a caller that opened this screen for a result that the recharge flow
          // has ended.
          H5WebActivity.this.setResult(RESULT_OK);
          H5WebActivity.this.finish();
          break;
        case "gotoRegister":
          callback.onCallBack("rrjc_success");
          // When a token is already cached, a toast is the only effect, though the page has
          // already been told "rrjc_success".
          if (LoginCache.getInstance().hasToken()) {
            Toast.makeText(context, "已登录", Toast.LENGTH_SHORT).show();
          } else {
            intent = new Intent(H5WebActivity.this, RegisterActivity.class);
            // The current page string goes to the registration screen as its source description.
            intent.putExtra("sourceDesc", htmlOrUrl);
            startActivity(intent);
            finish();
          }
          break;
        case "goToNewFinancialList":
          try {
            JSONObject jsonObject = new JSONObject(data);
            callback.onCallBack("rrjc_success");
            // Type "1" to "10" each pick a list screen; for example "6" opens MonthDtbActivity and
            // also passes planType. Only "7" finishes this screen, "10" passes no type, and any
            // other value does nothing beyond the success answer.
            switch (jsonObject.optString("type")){
              case "1":
                intent = new Intent(H5WebActivity.this, DtbActivity.class);
                intent.putExtra("type", jsonObject.optString("type"));
                startActivity(intent);
                break;
              case "2":
                intent = new Intent(H5WebActivity.this, YyzActivity.class);
                intent.putExtra("type", jsonObject.optString("type"));
                startActivity(intent);
                break;
              case "3":
                intent = new Intent(H5WebActivity.this, ZqxmActivity.class);
                intent.putExtra("type", jsonObject.optString("type"));
                startActivity(intent);
                break;
              case "4":
                intent = new Intent(H5WebActivity.this, JcjhDtbActivity.class);
                intent.putExtra("type", jsonObject.optString("type"));
                startActivity(intent);
                break;
              case "5":
                intent = new Intent(H5WebActivity.this, ScbDtbActivity.class);
                intent.putExtra("type", jsonObject.optString("type"));
                startActivity(intent);
                break;
              case "6":
                intent = new Intent(H5WebActivity.this, MonthDtbActivity.class);
                intent.putExtra("type", jsonObject.optString("type"));
                intent.putExtra("planType",jsonObject.optString("planType"));
                startActivity(intent);
                break;
              case "7":
                intent = new Intent(H5WebActivity.this, JcjhTransferActivity.class);
                intent.putExtra("type", jsonObject.optString("type"));
                startActivity(intent);
                finish();
                break;
              case "8":
                intent = new Intent(H5WebActivity.this, EaseEarnDtbActivity.class);
                intent.putExtra("type", jsonObject.optString("type"));
                startActivity(intent);
                break;
              case "9":
                intent = new Intent(H5WebActivity.this, EaseWinDtbActivity.class);
                intent.putExtra("type", jsonObject.optString("type"));
                startActivity(intent);
                break;
              case "10":
                intent = new Intent(H5WebActivity.this, XsbListActivity.class);
                startActivity(intent);
                break;
              default:
                break;
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
        case "gotoDtbSure":
          try {
            JSONObject jsonObject = new JSONObject(data);
            callback.onCallBack("rrjc_success");
            intent = new Intent(H5WebActivity.this, DtbSureActivity.class);
            intent.putExtra("planId", jsonObject.optString("planId"));
            intent.putExtra("templateId", jsonObject.optString("templateId"));
            intent.putExtra("type", jsonObject.optString("type"));
            startActivity(intent);
            finish();
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
        case "gotoLogin":
          callback.onCallBack("rrjc_success");
          // Clearing the flag makes onResume reload the page once the user comes back from the
          // login screen.
          shouldReload = false;
          intent = new Intent(H5WebActivity.this, LoginActivity.class);
          startActivity(intent);
          break;
        case "shareFriends":
          Log.d("shareFriends", "============");
          callback.onCallBack("rrjc_success");
          try {
            // Any failure while building or recording this event is caught and dropped, so
            // reporting cannot stop the share below.
            Map<String, String> reportPayloadShare = ReportPayload.buildReportParams("INVITE", "111", null,
                System.currentTimeMillis(), System.currentTimeMillis());
            Countly.sharedInstance().recordEvent("111", reportPayloadShare, 1);
          } catch (Exception e) {
          }
          if (LoginCache.getInstance().hasToken()) {
            // A second answer follows the success answer, carrying the token under the same
            // isTrustedPage rule as getToken.
            callback.onCallBack(isTrustedPage() ? LoginCache.getInstance().getToken() : "");
            if (!TextUtils.isEmpty(data)) {
              // Kept for onShareChosen; an empty argument leaves whatever share data an earlier
              // call stored.
              shareData = data;
            }
            // A null view is passed because onShareClick does not read its argument.
            onShareClick(null);
          } else {
            intent = new Intent(H5WebActivity.this, LoginActivity.class);
            startActivity(intent);
          }
          break;
        case "showShareButton":
          try {
            JSONObject jsonObject = new JSONObject(data);
            callback.onCallBack("rrjc_success");
            // Only the string "1" shows the icon; any other value, or a missing key, hides it.
            // Invalid JSON leaves the icon as it was.
            if ("1".equals(jsonObject.optString("isShow"))) {
              titleBar.setShareIconVisible(true);
            } else {
              titleBar.setShareIconVisible(false);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        case "transferRechargeSuccess":
          callback.onCallBack("rrjc_success");
          intent = new Intent(H5WebActivity.this, RechargeActivity.class);
          startActivity(intent);
          finish();
          break;
        case "modifyPhoneNumSuccess":
          callback.onCallBack("rrjc_success");
          intent = new Intent(H5WebActivity.this, AccountSecurityActivity.class);
          startActivity(intent);
          finish();
          break;
        case "loadAgain":
          callback.onCallBack("rrjc_success");
          // Uses the same prefix rule as loadPage but skips the interface report that loadPage
          // records.
          if (htmlOrUrl.startsWith("http") || htmlOrUrl.startsWith("file")) {
            loadUrl(htmlOrUrl);
          } else {
            loadHtml(htmlOrUrl);
          }
          break;
        case "getVersion":
          callback.onCallBack(AppUtils.getVersionName(BaseApplication.getContext()));
          break;
        // Each of the four clear actions answers first and then calls one CacheCleaner method: all
        // web view data, the cache, cookies, or web storage.
        case "clearWebViewAllCache":
          callback.onCallBack("rrjc_success");
          CacheCleaner cacheCleaner = new CacheCleaner();
          cacheCleaner.clearWebViewData(H5WebActivity.this);
          break;
        case "clearWebViewDataCache":
          callback.onCallBack("rrjc_success");
          CacheCleaner cacheCleaner_1 = new CacheCleaner();
          cacheCleaner_1.clearWebViewCache(H5WebActivity.this);
          break;
        case "clearWebViewCookies":
          callback.onCallBack("rrjc_success");
          CacheCleaner cacheCleaner_2 = new CacheCleaner();
          cacheCleaner_2.clearCookies(H5WebActivity.this);
          break;
        case "clearWebViewLocalStorage":
          callback.onCallBack("rrjc_success");
          CacheCleaner cacheCleaner_3 = new CacheCleaner();
          cacheCleaner_3.clearWebStorage();
          break;
        // Unlike the other cases it sends no answer to the page; it sets RESULT_OK and closes.
        case "priorContinueList":
          H5WebActivity.this.setResult(RESULT_OK);
          H5WebActivity.this.finish();
          break;
        default:
          break;
      }
    }
  };
  /**
   * The UI work in each callback is posted with runOnUiThread because these callbacks can arrive
   * off the main thread. Each outcome also tells the page "1" for success, "0" for error or "-1"
   * for cancel.
   */
  private UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(final SHARE_MEDIA platform) {
      Log.d("plat", "platform" + platform);
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(H5WebActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
          fragmentHelper.dismissShareDialog();
        }
      });
      // Only a successful share reports its platform to the presenter.
      reportSharePlatform(platform);
      notifyShareStatus("1");
    }

    @Override
    public void onError(final SHARE_MEDIA platform, Throwable throwable) {
      if (throwable != null) {
        Log.d("throw", "throw:" + throwable.getMessage());
      }
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(H5WebActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
          fragmentHelper.dismissShareDialog();
        }
      });
      notifyShareStatus("0");
    }

    @Override
    public void onCancel(final SHARE_MEDIA platform) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(H5WebActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
          fragmentHelper.dismissShareDialog();
        }
      });
      notifyShareStatus("-1");
    }
  };
  /**
   * Public and changed by the debug panel, after which loadPage shows the new value.
   */
  public String htmlOrUrl = "";
  private String pageTitle = "";
  private BridgeWebView webView;
  /**
   * Stays null until initData builds it, so bridge calls that touch the title bar assume initData
   * has run.
   */
  private BaseAppActivity<ShareView, SharePresenter>.ActionBarHelper titleBar;
  private WebSettings webSettings;
  /**
   * Chooses the branch in handleBack; it is true only when the launching intent set
   * EXTRA_IS_FROM_AD.
   */
  private Boolean isFromAd = false;
  private String moduleId;
  private long startTime;
  private long stopTime;
  private ArrayList<String> registeredActions = new ArrayList<>();
  private List<String> handlerNames;
  private String projectType = "";
  private String type = "";
  private String borrowId = "";
  private String investId = "";
  private String planId = "";
  /**
   * When it is "1", onShareClick sends a user who has no cached token to login instead of sharing.
   */
  private String loginRequired;
  /**
   * Set to false by the gotoLogin bridge call and reset by onResume once it has reloaded the page.
   */
  private boolean shouldReload = true;
  /**
   * True only when initView found extras; initData then also shows the close button.
   */
  private Boolean hasIntentExtras = false;
  private String shareData = "";
  /**
   * An empty string makes the agreement dialog send the user to bind a mailbox first;
   * onActivityResult fills it from that screen's result.
   */
  private String protocolMail = "";
  private OperationDialogFragment confirmDialog;
  /**
   * Defaults to an empty string, so the comparisons in initData also work when the intent has no
   * extras.
   */
  private String fromClass = "";
  private LinearLayout riskConfirmLayout;

  private CheckBox riskCheckBox;

  private Button riskConfirmButton;

  private LinearLayout debugLayout;

  private EditText debugEditText;

  private Button debugButton;

  @Override
  @NonNull
  public BasePresenter createPresenter() {
    // The presenter built here is cast to SharePresenter wherever this class uses it.
    return createSharePresenter();
  }

  @NonNull
  public SharePresenter createSharePresenter() {
    return new SharePresenter();
  }

  @Override
  protected void initView() {
    // Without extras the method returns early, so htmlOrUrl stays "" and loadPage later passes an
    // empty string to loadHtml.
    Bundle bundle = getIntent().getExtras();
    if (bundle == null) {
      return;
    }

    htmlOrUrl = bundle.getString(EXTRA_HTML_URL);
    messageId = bundle.getString(EXTRA_MESSAGE_ID);
    shareFlag = bundle.getString(EXTRA_IS_SHARE);
    shareId = bundle.getString(EXTRA_SHARE_ID);
    downloadFlag = bundle.getString("isDownload");
    protocolMail = bundle.getString("protocolMail");
    type = bundle.getString("type");
    borrowId = bundle.getString("borrowId");
    investId = bundle.getString("investId");
    planId = bundle.getString("planId");
    projectType = bundle.getString("projectType");
    // getBoolean returns false when the key is missing, so the back handling behaves normally
    // unless the caller opted in.
    isFromAd = bundle.getBoolean(EXTRA_IS_FROM_AD);
    hasIntentExtras = true;
    moduleId = bundle.getString("moduleId");
    loginRequired = bundle.getString(EXTRA_IS_LOGIN);
    fromClass = bundle.getString("fromClass", "");
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    setContentView(R.layout.activity_x5_webview);
    progressBar = findViewById(R.id.load_progress);
    webView = findViewById(R.id.pb_brg_webView);
    // Both branches build the same title bar except that the close button appears only when extras
    // were present.
    if (hasIntentExtras) {
      boolean shareEnabled = (shareFlag != null && shareFlag.equals("1"));
      boolean downloadEnabled = (downloadFlag != null && downloadFlag.equals("1"));
      titleBar = getActionBarHelper().setBackVisible(true).setCloseVisible(true).setShareIconVisible(shareEnabled).setShareText("下载")
          .setShareTextVisible(downloadEnabled).setToolbarVisible(true);
    } else {
      titleBar = getActionBarHelper().setBackVisible(true)
          .setShareIconVisible(shareFlag != null && shareFlag.equals("1"))
          .setShareText("下载").setShareTextVisible((downloadFlag != null && downloadFlag.equals("1"))).setToolbarVisible(true);
    }

    // The risk-confirm row appears only when one of the four confirmation screens opened this one.
    // Its button returns RESULT_OK if the box is ticked and RESULT_CANCELED if not, then closes.
    if (fromClass.equals(DtbSureActivity.class.getName())
            || fromClass.equals(YyzSureActivity.class.getName())
            || fromClass.equals(ZqxmSureActivity.class.getName())
            || fromClass.equals(JcjhTransferSureActivity.class.getName())) {
      riskConfirmLayout = findViewById(R.id.ll_risk_confirm);
      riskCheckBox = findViewById(R.id.check_risk);
      riskConfirmButton = findViewById(R.id.btn_risk_confirm);
      riskConfirmLayout.setVisibility(View.VISIBLE);
      riskConfirmButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          setResult(riskCheckBox.isChecked() ? RESULT_OK : RESULT_CANCELED);
          finish();
        }
      });
    }
    debugLayout = findViewById(R.id.debug_layout);
    debugEditText = findViewById(R.id.debug_ed);
    debugButton = findViewById(R.id.debug_btn);
    if (titleBar != null) {
      titleBar.getTitleView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The debug panel opens only when ClickGuard reports a rapid repeat click and the build
          // is a debug build.
          if (ClickGuard.getInstance().isContinuousClick() && AppUtils.isDebug()) {
            debugLayout.setVisibility(View.VISIBLE);
          }
        }
      });

      debugButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // An empty field just hides the panel; a non-empty one replaces htmlOrUrl and reloads
          // through the normal prefix rule.
          if (!debugEditText.getText().toString().isEmpty()) {
            htmlOrUrl = debugEditText.getText().toString();
            loadPage();
          }
          debugLayout.setVisibility(View.GONE);
        }
      });
    }
  }

  @Override
  protected void initEvent() {
    // initWebView must come first, because the bridge registration and loadPage use webView and
    // webSettings.
    initWebView();
    registerJsBridgeHandlers();
    loadPage();
  }

  private void initWebView() {
    IX5WebViewExtension ix5WebViewExtension = webView.getX5WebViewExtension();
    // getX5WebViewExtension can return null here, so the scroll bar setting is applied only when
    // an extension is present.
    if (null != ix5WebViewExtension) {
      ix5WebViewExtension.setScrollBarFadingEnabled(false);
    }
    webSettings = webView.getSettings();
    String ua = webSettings.getUserAgentString();
    // Adds a client marker to the existing user agent so that pages can detect that this app is
    // hosting them.
    webSettings.setUserAgentString(ua + ";RRJC3.0_Android");
    webSettings.setBuiltInZoomControls(false);
    webSettings.setSavePassword(false);
    webView.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Handles Back only on key-down and only while the web view has history; returning false
        // lets the activity handle it through onBackPressed and handleBack.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK && webView
            .canGoBack()) {
          // 返回键退回
          webView.goBack();
          return true;
        }
        return false;
      }
    });
    // 开启JavaScript支持
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(false);
    // 允许JS自动打开窗口
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    // 设置默认编码
    webSettings.setDefaultTextEncodingName("UTF-8");
    // 设置DOM Storage存储
    webSettings.setDomStorageEnabled(true);
    // 设置AppCache
    webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

    webSettings.setAllowFileAccess(true);
    webSettings.setAppCacheEnabled(true);

    // The web databases and the application cache share the app's cache directory.
    String appCachDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
    webSettings.setDatabasePath(appCachDir);
    webSettings.setAppCachePath(appCachDir);
    webSettings.setDatabaseEnabled(true);
    //WebSettings.LOAD_DEFAULT 有缓存，没过期，从缓存取；反之，从服务器取
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    // 缩放操作
    webSettings.setSupportZoom(false);

      // File URLs may not read other file or universal origins; the version guard keeps the second
      // call to API 16 (Jelly Bean) and later.
      webSettings.setAllowFileAccessFromFileURLs(false);
      if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
        //android 4.1及以上
        webSettings.setAllowUniversalAccessFromFileURLs(false);
      }
    webView.setWebViewClient(new H5WebViewClient(webView));
    webView.setWebChromeClient(new WebChromeClient(){
      @Override
      public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        // A value of 95 or more hides the bar; for example 60 shows it at 60, and 97 hides it.
        if (i >= 95) {
          //不显示进度
          progressBar.setVisibility(View.GONE);

        } else {
          //显示进度
          progressBar.setVisibility(View.VISIBLE);
          progressBar.setProgress(i);
        }
      }

      @Override
      public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        // Empty titles and the not-found title are ignored. A title longer than 10 characters
        // shows its first 6 plus "...", so a 12-character title shows 6 characters, while a
        // 10-character title is shown in full. pageTitle keeps the full text for shareWithEntity.
        if (!StringUtils.isEmpty(s) && !s.equals("找不到网页")) {
          if (s.length() > 10) {
            titleBar.setTitle(s.substring(0, 6) + "...");
          } else {
            titleBar.setTitle(s);
          }
          pageTitle = s;
        }
      }

      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
          FileChooserParams fileChooserParams) {
        // Opens a content picker limited to images and videos. Returning true means the app will
        // answer through fileChooserCallback in onActivityResult.
        Intent pickFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickFileIntent.setType("*/*");
        pickFileIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        startActivityForResult(pickFileIntent, REQUEST_FILE_CHOOSER);

        fileChooserCallback = valueCallback;

        return true;
      }

    });

    webView.setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition,
          String mimetype, long contentLength) {
        // Only URLs ending in ".apk" or ".pdf", or containing ".apk?mkey=", are sent to another
        // app through ACTION_VIEW; all other downloads are only logged.
        if (url.endsWith(".apk") || url.endsWith(".pdf") || url.contains(".apk?mkey=")) {
          LogUtils.log("log====download:" + url);

          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
          startActivity(intent);
        } else {
          LogUtils.log("log====not download type:" + url);
        }
      }
    });
  }

  /**
   * Extends the bridge's client so that bridge messages are still handled by the super calls
   * below.
   */
  class H5WebViewClient extends BridgeWebViewClient{

    public H5WebViewClient(BridgeWebView webView) {
      super(webView);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
      super.onPageFinished(webView, s);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
      // Unless the failing URL contains the site host named in the check, the web view is sent to
      // that site's home page; a null failing URL is redirected too.
      if (s1 == null || !s1.contains("www.lendhub.example")) {
        webView.loadUrl("https://www.lendhub.example");
      }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
        SslError sslError) {
      // Every SSL error cancels the load, so a page with a certificate problem is not shown.
      sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
      String url = webResourceRequest.getUrl().toString();

      // A URL ending in one of these five words closes the screen, but the method still goes on to
      // the checks below.
      if(url.endsWith("Property") || url.endsWith("User") || url.endsWith("Financing")
      || url.endsWith("Safe") || url.endsWith("Recharge")){
        H5WebActivity.this.finish();
      }
      // Payment-scheme URLs are given to an external app and the web view stops the load by
      // returning true. If no app can handle the URL, startActivity throws, a toast appears, and
      // control falls through to the super call.
      if (url.startsWith("weixin://wap/pay?")) {
        try {
          Intent wechat = new Intent();
          wechat.setAction("android.intent.action.VIEW");
          wechat.setData(Uri.parse(url));
          startActivity(wechat);
          return true;
        } catch (Exception e) {
          showToast("未检测到微信客户端");
        }
      }
      if (url.startsWith("alipays:")) {
        try {
          Intent alipay = new Intent();
          alipay.setAction("android.intent.action.VIEW");
          alipay.setData(Uri.parse(url));
          startActivity(alipay);
          return true;
        } catch (Exception e) {
          showToast("未检测到支付宝客户端");
        }
      }
      return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
  }

  /**
   * 注册js方法
   */
  private void registerJsBridgeHandlers() {
    // Each name must match a case in jsBridgeHandler.handle; a name with no case reaches the
    // default branch and the page gets no answer.
    registeredActions.add("gotoAccountReviousPage");
    registeredActions.add("gotoMyInvestment");
    registeredActions.add("gotoAssets");
    registeredActions.add("gotoRechargePreviousPage");
    registeredActions.add("gotoRechargePage");
    registeredActions.add("gotoBindBankPreviousPage");
    registeredActions.add("gotoPhonePreviousPage");
    registeredActions.add("gotoAccountAndSecurity");
    registeredActions.add("gotoAccreditPreviousPage");
    registeredActions.add("getToken");
    registeredActions.add("loadAgain");
    registeredActions.add("modifyPhoneNumSuccess");
    registeredActions.add("shareFriends");
    registeredActions.add("gotoRegister");
    registeredActions.add("gotoDtbSure");
    registeredActions.add("gotoLogin");
    registeredActions.add("clienType");
    registeredActions.add("getMessageId");
    registeredActions.add("goToFinancialCenter");
    registeredActions.add("goToNewFinancialList");
    registeredActions.add("clearWebViewAllCache");
    registeredActions.add("clearWebViewDataCache");
    registeredActions.add("clearWebViewCookies");
    registeredActions.add("clearWebViewLocalStorage");
    registeredActions.add("getVersion");
    registeredActions.add("gotoAssetsProductList");
    registeredActions.add("priorContinueList");
    registeredActions.add("transferRechargeSuccess");
    registeredActions.add("showShareButton");
    if (jsBridgeHandler != null) {
      for (final String handlerName : registeredActions) {
        // The loop variable is final, so each listener keeps its own name and passes it as
        // RegisterName.
        webView.registerHandler(handlerName,
            new BridgeListener() {
              @Override
              public void onInvoke(String data, BridgeCallback callback) {
                jsBridgeHandler.handle(handlerName, data, callback);
              }
            });
      }
    }
  }


  /**
   * 处理整个页面的加载
   */
  private void loadPage() {
    // The prefix decides how to load: a string starting with "http" or "file" is loaded as a URL,
    // while one starting with "<html>" goes to loadHtml.
    LogUtils.log("loadUrl=============" + htmlOrUrl);
    if (htmlOrUrl.startsWith("http") || htmlOrUrl.startsWith("file")) {
      loadUrl(htmlOrUrl);
    } else {
      loadHtml(htmlOrUrl);
    }
    // Plain http URLs and raw HTML strings are recorded, with the string under "URI"; https and
    // file strings are not.
    if (!htmlOrUrl.startsWith("https") && !htmlOrUrl.startsWith("file")) {
      ConcurrentHashMap<String, String> moduleExtras = new ConcurrentHashMap<>();
      moduleExtras.put("URI", htmlOrUrl);
      Map<String, String> reportPayloadInterface = ReportPayload.buildReportParams("INTERFACE_MONITOR", "20000", moduleExtras,
          System.currentTimeMillis(), System.currentTimeMillis());
      Countly.sharedInstance().recordEvent("20000", reportPayloadInterface, 1);
    }
  }

  /**
   * The token goes only to the app's own https pages.
   */
  private boolean isTrustedPage() {
    // String.valueOf turns a null current URL into "null", which parses with no https scheme, so
    // the check returns false. A host matches only if it equals one of the listed domains or ends
    // with a dot followed by one, so a longer name that merely ends in the same text does not
    // match.
    Uri pageUri = Uri.parse(String.valueOf(webView.getUrl()));
    String pageHost = pageUri.getHost();
    return "https".equals(pageUri.getScheme()) && pageHost != null
        && ("savings.example".equals(pageHost) || pageHost.endsWith(".savings.example")
        || "lendhub.example".equals(pageHost) || pageHost.endsWith(".lendhub.example"));
  }

  public void loadUrlWithHeaders(String url, Map<String, String> additionalHttpHeaders) {
    webView.loadUrl(url, additionalHttpHeaders);
  }

  public void loadUrl(String url) {
    // Web view settings persist across loads, so every load resets them: pages on the host named
    // here get a wide viewport and zoom controls, and all others get both turned off.
    if (url.contains("www.lendhub.example")) {
      webSettings.setUseWideViewPort(true);
      webSettings.setBuiltInZoomControls(true);
    } else {
      webSettings.setUseWideViewPort(false);
      webSettings.setBuiltInZoomControls(false);
    }

    loadUrlWithHeaders(url, null);
  }

  /**
   * 加载一串html内容
   */
  public void loadHtml(String html) {
    // HTML strings always load with wide viewport and zoom turned off.
    webSettings.setUseWideViewPort(false);
    webSettings.setBuiltInZoomControls(false);
    // A null base URL gives the markup no origin of its own.
    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
  }

  @Override
  protected void onShareTextClick(View v) {
    //html页面里面的txt分享按钮做的协议分享,和分享是不一样的
    if (protocolMail == null || borrowId == null || investId == null || planId == null
        || projectType == null || type == null) {
      return;
    }
    String message;
    String confirm;
    if ("".equals(protocolMail)) {
      message = "协议将发送到您的邮箱，请先设置邮箱。";
      confirm = "设置邮箱";
    } else {
      message = "确定发送协议到您的邮箱吗？";
      confirm = "确定";
    }
    showConfirmDialog(protocolMail, message, confirm);
  }

  /**
   * The email string is passed in so that onConfirm can choose between binding a mailbox and
   * sending the agreement.
   */
  private void showConfirmDialog(final String email, String message, String confirm) {
    confirmDialog = OperationDialogFragment.newInstance(getString(R.string.tips_title),
        "",
        email,
        message,
        true,
        true,
        getString(R.string.cancel),
        confirm);
    confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {
      @Override
      public void onCancel() {
        confirmDialog.dismiss();

      }

      @Override
      public void onConfirm() {
        // An empty email opens the mailbox screen for a result, handled under REQUEST_BIND_MAIL;
        // otherwise the presenter's updateAssets is called with the asset identifiers.
        if ("".equals(email)) {
          Intent intent = new Intent(H5WebActivity.this, BindMailBoxActivity.class);
          startActivityForResult(intent, REQUEST_BIND_MAIL);
        } else {
          ((SharePresenter) presenter).updateAssets(borrowId, investId, projectType, type);
        }
        confirmDialog.dismiss();
      }

      @Override
      public void onDetailClick() {
        confirmDialog.dismiss();
      }
    });

    confirmDialog.show(getSupportFragmentManager(), "");
  }

  @Override
  protected void onShareClick(View view) {
    // When this page requires login and no token is cached, the login screen opens and nothing is
    // shared.
    if ("1".equals(loginRequired) && !LoginCache.getInstance().hasToken()) {
      startActivity(new Intent(this, LoginActivity.class));
      return;
    }

    // Storage permission is requested before the screen capture; on denial the toast names only
    // the first denied permission.
    requestAppPermissions(new String[] {
        "android.permission.WRITE_EXTERNAL_STORAGE"
    }, new PermissionCallback() {
      @Override
      public void onGranted() {
        Log.d("shareFriends", "============授权通过");
        captureAndShare();
      }

      @Override
      public void onDenied(List<String> deniedList) {
        Toast.makeText(context,
            "权限被拒绝,请允许相应的权限：" + StringUtils.getPermissionName(deniedList.get(0)),
            Toast.LENGTH_SHORT).show();
      }
    });
  }

  private void captureAndShare() {
    // The decor view's drawing cache supplies a bitmap of the current screen, used to blur the
    // share dialog's background.
    View contentView = getWindow().getDecorView();
    contentView.setDrawingCacheEnabled(true);
    contentView.buildDrawingCache();
    Bitmap output = contentView.getDrawingCache();

    fragmentHelper.showShareDialog();
    ShareDialog sharePopup = fragmentHelper.getShareDialog();
    // Registering this activity as the listener routes the chosen channel to onShareChosen.
    sharePopup.setListener(this);
    sharePopup.blurBackground(output);

      // The content-collect event uses startTime for both the start and the end time.
      if (moduleId != null) {
        ConcurrentHashMap<String, String> moduleExtras = new ConcurrentHashMap<>();
        moduleExtras.put("moduleId", moduleId);
        Map<String, String> reportPayload = ReportPayload.buildReportParams("CONTENT_COLLECT", "20011",
            moduleExtras, startTime, startTime);
        Countly.sharedInstance().recordEvent("20011", reportPayload, 1);
      }
  }

  @Override
  public void showShareContent(String channel, ShareEntity entities) {
    // The presenter's share content feeds straight into shareWithEntity; a null entity there falls
    // back to the page's own URL and title.
    shareWithEntity(channel, entities);
  }

  @Override
  public void onAgreementSent() {
    showToast("协议已发送到您的邮箱");
  }

  @Override
  public void onShareChosen(String channel) {
    LogUtils.logWithTag("H5Web_Log", "mHtmlOrUrl:" + htmlOrUrl + "\n" + "||WebView.getUrl()：" + webView.getUrl());
    // submitShare is used only when a shareId is set, is not "0", and the web view still shows the
    // original URL. If the user has navigated inside the page, the URLs differ and queryShare is
    // sent the current URL instead.
    if (!TextUtils.isEmpty(shareId) && !"0".equals(shareId) && htmlOrUrl.equals(webView.getUrl())) {
      ((SharePresenter) getPresenter()).submitShare(channel, shareId, shareData);
    } else {
      ((SharePresenter) getPresenter()).queryShare(channel, shareData, webView.getUrl());
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_BIND_MAIL) {
      // A mailbox result with no data keeps the old protocolMail.
      if (data == null) {
        return;
      }
      protocolMail = data.getStringExtra("email");
    } else if (requestCode == REQUEST_FILE_CHOOSER) {
      // A picked file comes back as a one-element array; cancel or missing data sends an empty
      // array, which still closes the page's pending file request.
      if (resultCode == RESULT_OK && data != null) {
        Uri filePathUri = data.getData();
        fileChooserCallback.onReceiveValue(new Uri[] {filePathUri});
      } else {
        fileChooserCallback.onReceiveValue(new Uri[] {});
      }
    } else {
      UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
  }

  private void unregisterCloseListener() {
    // Called from onDestroy, so the page's "closeActivity" handler runs while the web view still
    // exists.
    webView.callHandler("closeActivity", "", new BridgeCallback() {
      @Override
      public void onCallBack(String data) {
        LogUtils.logWithTag("WebView", data.toString());
      }
    });
  }

  private void notifyShareStatus(String status) {
    // Sends the share outcome code to the page's "shareStatus" handler; the page's reply is only
    // logged.
    webView.callHandler("shareStatus", status, new BridgeCallback() {
      @Override
      public void onCallBack(String data) {
        LogUtils.logWithTag("WebView", data.toString());
      }
    });
  }

  private void reportSharePlatform(SHARE_MEDIA platform) {
    String shareChannel;
    // Uses the same channel codes as shareWithEntity; WEIXIN_FAVORITE and any unlisted platform
    // are reported as "1".
    switch (platform) {
      case WEIXIN:
      case WEIXIN_FAVORITE:
        shareChannel = "1";
        break;
      case SINA:
        shareChannel = "2";
        break;
      case QQ:
        shareChannel = "3";
        break;
      case WEIXIN_CIRCLE:
        shareChannel = "4";
        break;
      case QZONE:
        shareChannel = "5";
        break;
      case SMS:
        shareChannel = "6";
        break;
      default:
        shareChannel = "1";
        break;
    }
    ((SharePresenter) getPresenter()).reportShareResult(shareChannel, webView.getUrl());
  }

  @Override
  protected void onBackClick(View v) {
    // The title bar's back button walks web history first, while the close button goes straight to
    // handleBack.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      handleBack();
    }

  }

  @Override
  protected void onCloseClick(View v) {
    handleBack();
  }

  @Override
  public void onBackPressed() {
    handleBack();
  }

  private void handleBack() {
    // Pages not opened from an ad simply close. Otherwise the message type on RRJCMessageReceiver
    // picks the next screen, and without a message type MainActivity opens.
    if (isFromAd) {
      if (RRJCMessageReceiver.messageType != null && !"".equals(RRJCMessageReceiver.messageType)) {
        Intent intent;
        switch (RRJCMessageReceiver.messageType) {
          case "2":
            if (!LoginCache.getInstance().hasToken()) {
              intent = new Intent(H5WebActivity.this, LoginActivity.class);
              intent.putExtra("pushType", RRJCMessageReceiver.messageType);
              startActivity(intent);
            } else {
              intent = new Intent(H5WebActivity.this, MineOffersActivity.class);
              startActivity(intent);
            }
            break;
          case "3":
            intent = new Intent(H5WebActivity.this, MainActivity.class);
            intent.putExtra("jump", "ItemMineOffersFragment");
            startActivity(intent);
            break;
          case "1":
            startActivity(new Intent(this, MainActivity.class));
            break;
          default:
            // Any value other than "1", "2" or "3" is treated as a page string and opened in a new
            // web screen that is again marked as coming from an ad.
            intent = new Intent(H5WebActivity.this, H5WebActivity.class);
            intent.putExtra(H5WebActivity.EXTRA_HTML_URL, RRJCMessageReceiver.messageType);
            intent.putExtra(H5WebActivity.EXTRA_IS_FROM_AD, true);
            startActivity(intent);
            break;
        }
        // Clearing the shared message type makes each pushed type trigger this navigation only
        // once.
        RRJCMessageReceiver.messageType = "";
        finish();
      } else {
        startActivity(new Intent(this, MainActivity.class));
        finish();
      }
    } else {
      finish();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads only after the gotoLogin bridge call, so an ordinary return to this screen keeps the
    // page state.
    if (!shouldReload) {
      LogUtils.log("ReloadUrl =============" + htmlOrUrl);
      webView.reload();
      shouldReload = true;
    }
  }

  /**
   * 停留时长的开始时间在onStart中记录
   * 结束时间及上报在onStop中实现
   *
   * @see #onStop()
   */
  @Override
  protected void onStart() {
    super.onStart();
    // Each return to the foreground resets startTime, so onStop measures only the latest visible
    // period.
    startTime = System.currentTimeMillis();
  }

  @Override
  protected void onStop() {
    super.onStop();
    stopTime = System.currentTimeMillis();
    // Dwell time is reported only for pages opened with a moduleId, with the start and end times
    // in the extras and in the payload.
    if (moduleId != null) {
      ConcurrentHashMap<String, String> moduleExtras = new ConcurrentHashMap<String, String>();
      moduleExtras.put("moduleId", moduleId);
      moduleExtras.put("requestStartTime", startTime + "");
      moduleExtras.put("requestEndTime", stopTime + "");
      Map<String, String> reportPayload = ReportPayload
          .buildReportParams("CONTENT_COLLECT", "20010", moduleExtras, startTime, stopTime);
      Countly.sharedInstance().recordEvent("20010", reportPayload, 1);
    }
  }

  @Override
  protected void onDestroy() {
    // The page is notified before the web view is destroyed, and super.onDestroy runs last.
    unregisterCloseListener();
    webView.destroy();
    super.onDestroy();
  }

  /**
   * 调用第三方sdk来进行分享,  三大数据：分享的传递的数据不能少, 分别是:URL, content, 还有图片的路径
   */
  private void shareWithEntity(String shareChannel, ShareEntity entities) {
    String imagePath = "";
    String shareUrl;
    String title;
    String shareContent;
    // Without an entity, the page URL is used as both the link and the description, pageTitle as
    // the title, and imagePath stays "" so doShare uses the launcher icon.
    if (entities != null) {
      imagePath = entities.getImgPath();
      shareUrl = entities.getUrl();
      title = entities.getTitle();
      shareContent = entities.getContent();
    } else {
      shareUrl = htmlOrUrl;
      title = pageTitle;
      shareContent = htmlOrUrl;
    }
    ShareAction action = new ShareAction(this);
    // Codes "1" to "6" each pick a platform; any other code leaves the platform unset.
    switch (shareChannel) {
      case "1":
        action.setPlatform(SHARE_MEDIA.WEIXIN);
        break;
      case "2":
        action.setPlatform(SHARE_MEDIA.SINA);
        break;
      case "3":
        action.setPlatform(SHARE_MEDIA.QQ);
        break;
      case "4":
        action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        break;
      case "5":
        action.setPlatform(SHARE_MEDIA.QZONE);
        break;
      case "6":
        action.setPlatform(SHARE_MEDIA.SMS);
        break;
      default:
        break;
    }
    doShare(action, imagePath, shareUrl, title, shareContent);
  }

  private void doShare(final ShareAction action, final String imagePath, final String shareUrl,
      final String shareTitle, final String shareContent) {
    // The work runs on a new thread because Glide's get() blocks while the image loads;
    // shareListener then moves its UI work back to the main thread.
    new Thread(new Runnable() {

      @Override
      public void run() {
        Bitmap shareThumb = null;
        if (!TextUtils.isEmpty(imagePath)) {
          try {
            // Loads the image as a 500 by 500 center-cropped bitmap; on failure shareThumb stays
            // null and the share goes out without a thumbnail.
            shareThumb = Glide.with(H5WebActivity.this)
                .load(imagePath)
                .asBitmap()
                .centerCrop()
                .into(500, 500)
                .get();
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          shareThumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }

        // String.valueOf turns a null URL into the text "null" rather than throwing.
        UMWeb webMusic = new UMWeb(String.valueOf(shareUrl));

        if (!TextUtils.isEmpty(shareTitle)) {
          webMusic.setTitle(shareTitle);
        } else {
          webMusic.setTitle("");
        }

        // The same image object is used as its own thumbnail before being attached to the web
        // share.
        if (shareThumb != null) {
          UMImage thumb = new UMImage(H5WebActivity.this, shareThumb);
          thumb.setThumb(thumb);
          webMusic.setThumb(thumb);
        }

        // An empty or null description becomes "", but withText below still receives the original
        // value.
        if (!TextUtils.isEmpty(shareContent)) {
          webMusic.setDescription(shareContent);
        } else {
          webMusic.setDescription("");
        }

        action.withText(shareContent)
            .withMedia(webMusic)
            .setCallback(shareListener)
            .share();
      }
    }).start();
  }
}
