/*
 * Static helpers that each build an explicit Intent for one screen, put the caller's values into
 * it as string-keyed extras, and start it from the given Context. Most helpers first check their
 * required arguments. When a check fails they silently do nothing, so missing data produces no
 * error and no navigation. Two helpers choose the target from a status code: startMineBankCard by
 * card status, and startProjectByStatus by a project row's status, which delegates to the
 * individual Dtb helpers so their own checks still apply. The class holds no state. An extra is
 * read back by its key string, so a key here has to match the one used where the target screen
 * reads it.
 */
package com.mirito.activity.display;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mirito.activity.business.assets.view.DebtTransferActivity;
import com.mirito.activity.business.assets.view.DebtTransferNextActivity;
import com.mirito.activity.business.assets.view.DtbCheckingActivity;
import com.mirito.activity.business.assets.view.DtbExitingActivity;
import com.mirito.activity.business.assets.view.DtbHoldStatusActivity;
import com.mirito.activity.business.assets.view.DtbManualTransferActivity;
import com.mirito.activity.business.assets.view.DtbMatchingActivity;
import com.mirito.activity.business.assets.view.DtbQueueTransferActivity;
import com.mirito.activity.business.assets.view.EarlyExitActivity;
import com.mirito.activity.business.assets.view.ExitedRecordsActivity;
import com.mirito.activity.business.assets.view.FastAbortActivity;
import com.mirito.activity.business.assets.view.ManualTransferActivity;
import com.mirito.activity.business.assets.view.ProjectInvestDetailsActivity;
import com.mirito.activity.business.assets.view.ProjectListActivity;
import com.mirito.activity.business.assets.view.ProtocolActivity;
import com.mirito.activity.business.assets.view.QuitEarlyActivity;
import com.mirito.activity.business.assets.view.ReserveAbortRecordsActivity;
import com.mirito.activity.business.assets.view.ReserveAbortStatusActivity;
import com.mirito.activity.business.assets.view.ReturnSuccessActivity;
import com.mirito.activity.business.assets.view.RiskAssessmentResultActivity;
import com.mirito.activity.business.assets.view.ScatterListActivity;
import com.mirito.activity.business.assets.view.TransactionDetailsActivity;
import com.mirito.activity.business.assets.view.TransferOutSuccessActivity;
import com.mirito.activity.business.assets.view.UnderReviewActivity;
import com.mirito.activity.business.assets.view.UseCouponActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.mine.view.AccountSecurityActivity;
import com.mirito.activity.business.mine.view.BindingBackCardFailActivity;
import com.mirito.activity.business.mine.view.ConfirmCardActivity;
import com.mirito.activity.business.mine.view.InforVerificationActivity;
import com.mirito.activity.business.mine.view.MineBankCardActivity;
import com.mirito.activity.business.mine.view.OriginalPhoneVerificationActivity;
import com.mirito.activity.business.mine.view.SetUserNameActivity;
import com.mirito.activity.business.mine.view.SettingActivity;
import com.mirito.activity.business.mine.view.UnBindBankCardActivity;
import com.mirito.activity.business.mine.view.UserPhoneActivity;
import com.mirito.activity.entity.AccountSecurityResult;
import com.mirito.activity.entity.AssignmentDebtNextResult;
import com.mirito.activity.entity.EarlyExitResult;
import com.mirito.activity.entity.IdentityVerifyResult;
import com.mirito.activity.entity.ManualTransferResult;
import com.mirito.activity.entity.MineBankCardResult;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.androidlib.utils.StringUtils;

import exocr.bankcard.EXBankCardInfo;

public class IntentNavigator {

    // 银行卡识别
    public static void startConfirmCard(Context context, EXBankCardInfo bankCardInfo) {
        // Only a null card info is rejected. The object goes into the Intent whole under
        // "EXBankCardInfo", which the putExtra overload allows only because its type is Parcelable
        // or Serializable.
        if (bankCardInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("EXBankCardInfo", bankCardInfo);
            intent.setClass(context, ConfirmCardActivity.class);
            context.startActivity(intent);
        }
    }

    //h5界面（显示关闭按钮）
    public static void startH5Web(Context context, String url) {
        // Nothing opens when StringUtils.isEmpty reports the url empty. This variant always sets
        // skip_webview_field to 0 and is_show_closed to true. startH5WebWithField takes the field
        // from the caller and omits is_show_closed, and startH5WebPlain sets neither.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(context, H5WebActivity.class);
            intent.putExtra("skip_webview_field", 0);
            intent.putExtra("heml_url_text", url);
            intent.putExtra("is_show_closed", true);
            context.startActivity(intent);
        }
    }

    //设置
    public static void startSettings(Context context, String wechatNo) {
        // The settings screen always opens. The two branches differ only in the wechatNo value:
        // the caller's value when non-empty, otherwise the literal "demo-account".
        if (!StringUtils.isEmpty(wechatNo)) {
            Intent intent = new Intent();
            intent.putExtra("wechatNo", wechatNo);
            intent.setClass(context, SettingActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("wechatNo", "demo-account");
            intent.setClass(context, SettingActivity.class);
            context.startActivity(intent);
        }
    }

    //设置用户名
    public static void startSetUserName(Context context, String userName, String pageSource) {
        // Both userName and pageSource must be non-empty; if either is missing, no screen opens.
        if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(pageSource)) {
            Intent intent = new Intent();
            intent.putExtra("userName", userName);
            intent.putExtra("pageSource", pageSource);
            intent.setClass(context, SetUserNameActivity.class);
            context.startActivity(intent);
        }
    }

    //修改手机号
    public static void startUserPhone(Context context, String userPhone) {
        // The phone number is the only extra; an empty one opens nothing.
        if (!StringUtils.isEmpty(userPhone)) {
            Intent intent = new Intent();
            intent.putExtra("userPhone", userPhone);
            intent.setClass(context, UserPhoneActivity.class);
            context.startActivity(intent);
        }
    }

    //原手机号验证
    public static void startOriginalPhoneVerification(Context context, String userPhone) {
        // Same guard and extra key as startUserPhone, but the target is the original-phone
        // verification screen.
        if (!StringUtils.isEmpty(userPhone)) {
            Intent intent = new Intent();
            intent.putExtra("userPhone", userPhone);
            intent.setClass(context, OriginalPhoneVerificationActivity.class);
            context.startActivity(intent);
        }
    }

    //转出成功
    public static void startTransferOutSuccess(Context context, String transferAmount) {
        // The amount is passed through as the caller's String, unparsed and unformatted.
        if (!StringUtils.isEmpty(transferAmount)) {
            Intent intent = new Intent();
            intent.putExtra("transferAmount", transferAmount);
            intent.setClass(context, TransferOutSuccessActivity.class);
            context.startActivity(intent);
        }
    }

    //h5界面
    public static void startH5WebWithField(Context context, int skipWebviewField, String url) {
        // Unlike startH5Web, the skip_webview_field value comes from the caller and is_show_closed
        // is not set at all.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.putExtra("skip_webview_field", skipWebviewField);
            intent.putExtra("heml_url_text", url);
            intent.setClass(context, H5WebActivity.class);
            context.startActivity(intent);
        }
    }

    //h5界面（普通网址打开）
    public static void startH5WebPlain(Context context, String url) {
        // Only the url extra is set; the Intent carries no skip_webview_field or is_show_closed
        // key.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.putExtra("heml_url_text", url);
            intent.setClass(context, H5WebActivity.class);
            context.startActivity(intent);
        }
    }

    //h5界面
    public static void startH5WebWithCode(Context context, int skipWebviewField, String url) {
        // Sets the same two extras as startH5WebWithField, under the same keys, for the same
        // activity.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.putExtra("skip_webview_field", skipWebviewField);
            intent.putExtra("heml_url_text", url);
            intent.setClass(context, H5WebActivity.class);
            context.startActivity(intent);
        }
    }

    //债权转让输入页面界面
    public static void startDebtTransfer(Context context, String investId, String projectTitle, String projectType) {
        // investId and projectTitle are tested with StringUtils, and projectType with TextUtils,
        // which treats both null and "" as empty. All three are required.
        if (!StringUtils.isEmpty(investId) && !StringUtils.isEmpty(projectTitle) && !TextUtils.isEmpty(projectType)) {
            Intent intent = new Intent();
            intent.putExtra("investId", investId);
            intent.putExtra("projectTitle", projectTitle);
            intent.putExtra("projectType", projectType);
            intent.setClass(context, DebtTransferActivity.class);
            context.startActivity(intent);
        }
    }

    //债权转让界面（确认转让信息界面）
    public static void startDebtTransferNext(Context context, AssignmentDebtNextResult assignmentDebtNextResult, String investId, String discount, String pageSourceType) {
        // Only the result object and investId are required. discount and pageSourceType are stored
        // as given and may be null.
        if (assignmentDebtNextResult != null && !StringUtils.isEmpty(investId)) {
            Intent intent = new Intent();
            intent.putExtra("AssignmentDebtNextResult", assignmentDebtNextResult);
            intent.putExtra("investId", investId);
            intent.putExtra("discount", discount);
            intent.putExtra("pageSourceType", pageSourceType);
            intent.setClass(context, DebtTransferNextActivity.class);
            context.startActivity(intent);
        }
    }

    //快速转让界面
    public static void startFastAbort(Context context, AssignmentDebtNextResult assignmentDebtNextResult, String projectType, String discount, String desc) {
        // The result, projectType and discount are required, while desc is passed unchecked. The
        // extra keys match those used by startDebtTransferNext, apart from projectType and desc.
        if (assignmentDebtNextResult != null && !StringUtils.isEmpty(projectType) && !StringUtils.isEmpty(discount)) {
            Intent intent = new Intent();
            intent.putExtra("projectType", projectType);
            intent.putExtra("AssignmentDebtNextResult", assignmentDebtNextResult);
            intent.putExtra("discount", discount);
            intent.putExtra("desc", desc);
            intent.setClass(context, FastAbortActivity.class);
            context.startActivity(intent);
        }
    }

    //账户安全
    public static void startAccountSecurity(Context context, AccountSecurityResult accountSecurityResult) {
        // The result object is forwarded whole under "AccountSecurityResult"; null opens nothing.
        if (accountSecurityResult != null) {
            Intent intent = new Intent();
            intent.putExtra("AccountSecurityResult", accountSecurityResult);
            intent.setClass(context, AccountSecurityActivity.class);
            context.startActivity(intent);
        }
    }

    //我的银行卡（按绑卡状态跳转）
    public static void startMineBankCard(Context context, MineBankCardResult mineBankCardResult) {
        // A null result or a null card status opens nothing. Otherwise the status picks the
        // screen: "0" goes to UnBindBankCardActivity with no extras; "1" and "2" go to
        // MineBankCardActivity with that status echoed; "3" goes to BindingBackCardFailActivity,
        // with the status extra set to "1". For example, status "3" opens the failure screen, and
        // that screen receives status "1".
        if (mineBankCardResult != null && mineBankCardResult.getCardStatus() != null) {
            Intent intent = new Intent();
            if ("0".equals(mineBankCardResult.getCardStatus())) {
                intent.setClass(context, UnBindBankCardActivity.class);
            } else if ("1".equals(mineBankCardResult.getCardStatus())) {
                intent.putExtra("MineBankCardResult", mineBankCardResult);
                intent.putExtra("status", "1");
                intent.setClass(context, MineBankCardActivity.class);
            } else if ("2".equals(mineBankCardResult.getCardStatus())) {
                intent.putExtra("MineBankCardResult", mineBankCardResult);
                intent.putExtra("status", "2");
                intent.setClass(context, MineBankCardActivity.class);
            } else if ("3".equals(mineBankCardResult.getCardStatus())) {
                intent.putExtra("MineBankCardResult", mineBankCardResult);
                intent.putExtra("status", "1");
                intent.setClass(context, BindingBackCardFailActivity.class);
            } else {
                // Any other status, such as "4", returns here, before an Intent with no target
                // class reaches startActivity.
                return;
            }
            context.startActivity(intent);
        }
    }

    //信息认证
    public static void startInforVerification(Context context, IdentityVerifyResult identityVerifyResult) {
        // The verification result is forwarded whole; null opens nothing.
        if (identityVerifyResult != null) {
            Intent intent = new Intent();
            intent.putExtra("IdentityVerifyResult", identityVerifyResult);
            intent.setClass(context, InforVerificationActivity.class);
            context.startActivity(intent);
        }
    }


    //使用优惠券
    public static void startUseCoupon(Context context, String prizeType,String vId) {
        // Both prizeType and vId must be non-empty.
        if (!StringUtils.isEmpty(prizeType) && !StringUtils.isEmpty(vId)) {
            Intent intent = new Intent();
            intent.putExtra("prizeType", prizeType);
            intent.putExtra("vId", vId);
            intent.setClass(context, UseCouponActivity.class);
            context.startActivity(intent);
        }
    }

    //项目投资详情
    public static void startProjectInvestDetails(Context context,String projectType,String investId,String borrowId,String planId ){
        // Only projectType and investId are checked. borrowId and planId are stored as given and
        // may be null or empty.
        if(!TextUtils.isEmpty(projectType)&&!TextUtils.isEmpty(investId)){
            Intent intent = new Intent();
            intent.putExtra("projectType",projectType);
            intent.putExtra("investId", investId);
            intent.putExtra("borrowId", borrowId);
            intent.putExtra("planId", planId);
            intent.setClass(context, ProjectInvestDetailsActivity.class);
            context.startActivity(intent);
        }
    }

    //匹配中
    public static void startDtbMatching(Context context,String investId,String status,String type,String projectTitle) {
        // All four values must be non-empty. When this is reached through startProjectByStatus,
        // investId is the row's projectId and status is the row's status.
        if (!TextUtils.isEmpty(investId)&&!TextUtils.isEmpty(status)&&!TextUtils.isEmpty(type)&&!TextUtils.isEmpty(projectTitle)) {
            Intent intent = new Intent();
            intent.putExtra("investId", investId);
            intent.putExtra("status", status);
            intent.putExtra("type", type);
            intent.putExtra("projectTitle", projectTitle);
            intent.setClass(context, DtbMatchingActivity.class);
            context.startActivity(intent);
        }
    }

    //持有状态
    public static void startDtbHoldStatus(Context context, String projectType, String projectTitle, ProjectListResult.ListBean listBean) {
        // The extra key is "ProjectListResult", but its value is a single ListBean row. The four
        // Dtb status helpers below share this guard and these three extras, and differ only in the
        // target activity.
        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle) && listBean != null) {
            Intent intent = new Intent();
            intent.putExtra("projectType", projectType);
            intent.putExtra("projectTitle", projectTitle);
            intent.putExtra("ProjectListResult", listBean);
            intent.setClass(context, DtbHoldStatusActivity.class);
            context.startActivity(intent);
        }
    }

    //退出中
    public static void startDtbExiting(Context context, String projectType, String projectTitle, ProjectListResult.ListBean listBean) {
        // Target for statuses "2", "8" and "9" in startProjectByStatus.
        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle) && listBean != null) {
            Intent intent = new Intent();
            intent.putExtra("projectType", projectType);
            intent.putExtra("projectTitle", projectTitle);
            intent.putExtra("ProjectListResult", listBean);
            intent.setClass(context, DtbExitingActivity.class);
            context.startActivity(intent);
        }
    }

    //验证中
    public static void startDtbChecking(Context context, String projectType, String projectTitle, ProjectListResult.ListBean listBean) {
        // Target for status "6" in startProjectByStatus.
        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle) && listBean != null) {
            Intent intent = new Intent();
            intent.putExtra("projectType", projectType);
            intent.putExtra("projectTitle", projectTitle);
            intent.putExtra("ProjectListResult", listBean);
            intent.setClass(context, DtbCheckingActivity.class);
            context.startActivity(intent);
        }
    }

    //手动转让中
    public static void startDtbManualTransfer(Context context, String projectType, String projectTitle, ProjectListResult.ListBean listBean) {
        // Target for status "7" in startProjectByStatus.
        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle) && listBean != null) {
            Intent intent = new Intent();
            intent.putExtra("projectType", projectType);
            intent.putExtra("projectTitle", projectTitle);
            intent.putExtra("ProjectListResult", listBean);
            intent.setClass(context, DtbManualTransferActivity.class);
            context.startActivity(intent);
        }
    }


    //排队转让中
    public static void startDtbQueueTransfer(Context context, String projectType, String projectTitle, ProjectListResult.ListBean listBean) {
        // Target for status "5" in startProjectByStatus.
        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle) && listBean != null) {
            Intent intent = new Intent();
            intent.putExtra("projectType", projectType);
            intent.putExtra("projectTitle", projectTitle);
            intent.putExtra("ProjectListResult", listBean);
            intent.setClass(context, DtbQueueTransferActivity.class);
            context.startActivity(intent);
        }
    }

    //跳转项目状态
    public static void startProjectByStatus(Context context, String projectType, String projectTitle, ProjectListResult.ListBean listBean) {
        // listBean is dereferenced here with no null check, so callers must pass a non-null row.
        // Dispatch by status: "0" matching, "1" or "3" holding, "2", "8" or "9" exiting, "5"
        // queued transfer, "6" checking, "7" manual transfer. Any other value, such as "4", opens
        // nothing. For example, status "8" goes to startDtbExiting, which still refuses to open
        // when projectType or projectTitle is empty.
        if ("0".equals(listBean.getStatus())) {
            // Only this branch passes separate fields instead of the row. If the row's projectId
            // or status is empty, startDtbMatching's guard stops the navigation.
            startDtbMatching(context, listBean.getProjectId(), listBean.getStatus(),projectType,projectTitle);
        } else if ("1".equals(listBean.getStatus())||
                "3".equals(listBean.getStatus())) {
            startDtbHoldStatus(context, projectType, projectTitle, listBean);
        } else if ("2".equals(listBean.getStatus())||
                "8".equals(listBean.getStatus()) ||
                "9".equals(listBean.getStatus())) {
            startDtbExiting(context, projectType, projectTitle, listBean);
        } else if ("5".equals(listBean.getStatus())) {
            startDtbQueueTransfer(context, projectType, projectTitle, listBean);
        } else if ("6".equals(listBean.getStatus())) {
            startDtbChecking(context, projectType, projectTitle, listBean);
        } else if ("7".equals(listBean.getStatus())) {
            startDtbManualTransfer(context, projectType, projectTitle, listBean);
        }
    }

    // 提前退出
    public static void startQuitEarly(Context context, String projectType,String investId,String quitType) {
        // projectType, investId and quitType must all be non-empty; nothing else is passed.
        if (!TextUtils.isEmpty(projectType)&&!TextUtils.isEmpty(investId)&&!TextUtils.isEmpty(quitType)) {
            Intent intent = new Intent();
            intent.putExtra("projectType", projectType);
            intent.putExtra("investId", investId);
            intent.putExtra("quitType", quitType);
            intent.setClass(context, QuitEarlyActivity.class);
            context.startActivity(intent);
        }
    }

    //散标列表
    public static void startScatterList(Context context, String projectType, String projectTitle, ProjectListResult.ListBean listBean) {
        // Uses the same guard and extras as the Dtb status helpers, aimed at the scatter list
        // screen.
        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle) && listBean != null) {
            Intent intent = new Intent();
            intent.putExtra("projectType", projectType);
            intent.putExtra("projectTitle", projectTitle);
            intent.putExtra("ProjectListResult", listBean);
            intent.setClass(context, ScatterListActivity.class);
            context.startActivity(intent);
        }
    }

    //项目列表
    public static void startProjectList(Context context, String projectType, String projectTitle) {
        // Needs only the type and title; no row object is passed.
        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle)) {
            Intent intent = new Intent();
            intent.putExtra("projectType", projectType);
            intent.putExtra("projectTitle", projectTitle);
            intent.setClass(context, ProjectListActivity.class);
            context.startActivity(intent);
        }
    }

    //风险测评
    public static void startRiskAssessmentResult(Context context, String assessType, String assessDesc, String assessUrl, String adviseInvestAmount) {
        // All four values are required. Each is stored under a key other than its parameter name,
        // for example assessType under "riskAssessmentType", so the target reads these keys, not
        // the parameter names.
        if (!TextUtils.isEmpty(assessType) && !TextUtils.isEmpty(assessDesc) && !TextUtils.isEmpty(assessUrl) && !TextUtils.isEmpty(adviseInvestAmount)) {
            Intent intent = new Intent();
            intent.putExtra("riskAssessmentType", assessType);
            intent.putExtra("riskAssessmentDesc", assessDesc);
            intent.putExtra("riskAssessmentUrl", assessUrl);
            intent.putExtra("riskAssessAdviseInvestAmount", adviseInvestAmount);
            intent.setClass(context, RiskAssessmentResultActivity.class);
            context.startActivity(intent);
        }
    }

    //交易详情
    public static void startTransactionDetails(Context context, String recordId) {
        // The record id is the only input; an empty id opens nothing.
        if (!TextUtils.isEmpty(recordId)) {
            Intent intent = new Intent();
            intent.putExtra("recordId", recordId);
            intent.setClass(context, TransactionDetailsActivity.class);
            context.startActivity(intent);
        }
    }

    //已退出记录
    public static void startExitedRecords(Context context,String projectType,ProjectListResult.ListBean listBean){
        // The title is not passed here; only the type and the row are checked and forwarded.
        if(!TextUtils.isEmpty(projectType)&&listBean!=null){
            Intent intent=new Intent();
            intent.putExtra("projectType",projectType);
            intent.putExtra("ProjectListResult",listBean);
            intent.setClass(context,ExitedRecordsActivity.class);
            context.startActivity(intent);
        }
    }

    //归还成功
    public static void startReturnSuccess(Context context, String projectTitle,String returnText) {
        // Only the title is required; returnText is stored as given and may be null.
        if (!TextUtils.isEmpty(projectTitle)) {
            Intent intent = new Intent();
            intent.putExtra("projectTitle", projectTitle);
            intent.putExtra("returnText", returnText);
            intent.setClass(context, ReturnSuccessActivity.class);
            context.startActivity(intent);
        }
    }

    //预约退兑记录
    public static void startReserveAbortRecords(Context context,String projectType,String projectTitle,String investId,String type){
        // All four values must be non-empty for the records screen to open.
        if (!TextUtils.isEmpty(projectType)&&!TextUtils.isEmpty(projectTitle)&&!TextUtils.isEmpty(investId)&&!TextUtils.isEmpty(type)) {
            Intent intent = new Intent();
            intent.putExtra("projectType", projectType);
            intent.putExtra("projectTitle", projectTitle);
            intent.putExtra("investId", investId);
            intent.putExtra("type", type);
            intent.setClass(context, ReserveAbortRecordsActivity.class);
            context.startActivity(intent);
        }
    }

    //投资协议（项目类型为"3"时传borrowId，否则传planId）
    public static void startProtocol(Context context, String projectType, String investId, String borrowId, String planId) {
        // Both borrowId and planId are always set, but only one carries the caller's value.
        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(investId)) {
            Intent intent = new Intent();
            intent.putExtra("projectType", projectType);
            intent.putExtra("investId", investId);
            // projectType "3" sends borrowId with planId as ""; any other type sends planId with
            // borrowId as "". For example, type "1" with borrowId "b" and planId "p" results in
            // borrowId "" and planId "p".
            if ("3".equals(projectType)) {
                intent.putExtra("borrowId", borrowId);
                intent.putExtra("planId", "");
            } else {
                intent.putExtra("borrowId", "");
                intent.putExtra("planId", planId);
            }
            intent.setClass(context, ProtocolActivity.class);
            context.startActivity(intent);
        }
    }
    //审核中
    public static void startUnderReview(Context context,String projectTitle){
        // Opens only when the title is non-empty.
        if(!TextUtils.isEmpty(projectTitle)){
            Intent intent=new Intent();
            intent.putExtra("projectTitle",projectTitle);
            intent.setClass(context,UnderReviewActivity.class);
            context.startActivity(intent);
        }
    }

    //预约退兑状态
    public static void startReserveAbortStatus(Context context,String projectType,String projectTitle,String abortDesc){
        // projectType, projectTitle and abortDesc must all be non-empty.
        if (!TextUtils.isEmpty(projectType)&&!TextUtils.isEmpty(projectTitle)&&!TextUtils.isEmpty(abortDesc)) {
            Intent intent = new Intent();
            intent.putExtra("projectType", projectType);
            intent.putExtra("projectTitle", projectTitle);
            intent.putExtra("abortDesc", abortDesc);
            intent.setClass(context, ReserveAbortStatusActivity.class);
            context.startActivity(intent);
        }
    }

    //提前退出
    public static void startEarlyExit(Context context,String investId, EarlyExitResult earlyExitResult) {
        // Only the result object is checked; investId is stored even when null or empty.
        if (earlyExitResult != null) {
            Intent intent = new Intent();
            intent.putExtra("investId", investId);
            intent.putExtra("EarlyExitResult", earlyExitResult);
            intent.setClass(context, EarlyExitActivity.class);
            context.startActivity(intent);
        }
    }

    //手动转让
    public static void startManualTransfer(Context context,String investId, ManualTransferResult manualTransferResult){
        // Same pattern as startEarlyExit: only the result object is checked, and investId is
        // passed unchecked.
        if (manualTransferResult != null) {
            Intent intent = new Intent();
            intent.putExtra("investId", investId);
            intent.putExtra("ManualTransferResult", manualTransferResult);
            intent.setClass(context, ManualTransferActivity.class);
            context.startActivity(intent);
        }
    }

}
