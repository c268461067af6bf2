/*
 * Declares, as a Retrofit interface, the HTTP POST endpoints behind the asset screens: the asset
 * home and breakdown, investment and plan lists, early exit, reserved exit and debt transfer,
 * coupons, recharge and withdrawal, repayment views, agreements and reinvestment. Retrofit builds
 * the implementation, and each method returns an unsent Call that does nothing until it is
 * executed or enqueued. Its body is parsed into HttpResponse, typed by the method's generic
 * argument. Paths are relative, so they resolve against the base URL of whichever Retrofit
 * instance creates the service. No state is shared between methods, and the interface itself
 * enforces no order between calls, even where endpoints form an index, confirm and submit
 * sequence. Methods marked FormUrlEncoded send each Field as a form pair; methods without fields
 * must stay unmarked, because Retrofit rejects a form-encoded method with no Field parameter when
 * it builds that method.
 */
package com.mirito.activity.business.assets.api;

import com.mirito.activity.entity.AppointmentQuitIndexResult;
import com.mirito.activity.entity.AssetsDetailsResult;
import com.mirito.activity.entity.AssetsDistributionResult;
import com.mirito.activity.entity.AssetsHomeResult;
import com.mirito.activity.entity.AssignmentDebtNextResult;
import com.mirito.activity.entity.AssignmentDebtResult;
import com.mirito.activity.entity.BorrowDetailEntity;
import com.mirito.activity.entity.BorrowInvestDetailResult;
import com.mirito.activity.entity.BorrowInvestDetailTtzResult;
import com.mirito.activity.entity.CgtDataEntity;
import com.mirito.activity.entity.ContinueDiffResult;
import com.mirito.activity.entity.ContinueInvestListResult;
import com.mirito.activity.entity.ContinuePriorListResult;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.EarlyExitResult;
import com.mirito.activity.entity.ExitDiscountAndReasonResult;
import com.mirito.activity.entity.FilterByMonthEntity;
import com.mirito.activity.entity.InvestAdEntity;
import com.mirito.activity.entity.InvestDetailsResult;
import com.mirito.activity.entity.LargeRechargeCloseInfo;
import com.mirito.activity.entity.LargeRechargeOpenInfo;
import com.mirito.activity.entity.MakeEverydayHomeResult;
import com.mirito.activity.entity.ManualTransferResult;
import com.mirito.activity.entity.MatchTargetListResult;
import com.mirito.activity.entity.MineCouponsRed;
import com.mirito.activity.entity.MineInvestAllResult;
import com.mirito.activity.entity.MineInvestBorrowResult;
import com.mirito.activity.entity.MineInvestListResult;
import com.mirito.activity.entity.MineInvestPlanResult;
import com.mirito.activity.entity.NewInvestPlanDetails;
import com.mirito.activity.entity.PlanQuickQuitResult;
import com.mirito.activity.entity.ProjectListForTtzEntity;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.activity.entity.ProtocolListEntity;
import com.mirito.activity.entity.RechargeCallBackResult;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.RepaymentDetailResult;
import com.mirito.activity.entity.RepaymentFilterDetailResult;
import com.mirito.activity.entity.RepaymentIndexResult;
import com.mirito.activity.entity.RepaymentPlanResult;
import com.mirito.activity.entity.ReserveAbortRecordsResult;
import com.mirito.activity.entity.TransactionDetailsResult;
import com.mirito.activity.entity.TransactionRecordsResult;
import com.mirito.activity.entity.TransferOutHomeResult;
import com.mirito.activity.entity.TransferOutResult;
import com.mirito.activity.entity.UseCouponResult;
import com.mirito.activity.entity.WithdrawCallBack;
import com.mirito.activity.entity.WithdrawResult;
import com.mirito.activity.entity.YzzListResult;
import com.mirito.androidlib.net.HttpResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * des:资产的http请求
 */
public interface AssetsService {
    //资产首页
    @POST("assets/index")
    Call<HttpResponse<AssetsHomeResult>> getAssetsIndex();

    //直投
    @FormUrlEncoded
    @POST("assets/userInvestList")
    Call<HttpResponse<MineInvestListResult>> getUserInvestList(@Field("type") String type, @Field("pageNum") String pageNum);

    /**
     * Both fields are ints, which Retrofit turns into strings, so page 2 and type 1 send pageNum=2
     * and type=1. Other list endpoints here take pageNum as a String, so callers must pass
     * whichever type each method declares. The Java parameter order (page, then type) does not
     * affect the form keys, which come only from the annotation strings; renaming a Field string
     * changes what the server receives.
     */
    @FormUrlEncoded
    @POST("assets/userContinueList")
    Call<HttpResponse<ProjectListResult>> getUserContinueList(@Field("pageNum") int page, @Field("type") int type);

    /**
     * 我的计划详情
     */
    @FormUrlEncoded
    @POST("assets/myNewInvestPlanPageData")
    Call<HttpResponse<NewInvestPlanDetails>> getNewInvestPlanDetails(@Field("investId") String investId, @Field("status") String status, @Field("type") String type);

    /**
     * Sends four form pairs: page as pageNum plus three string identifiers. Retrofit leaves a
     * Field out of the body when its value is null, so a caller with no investId (or template id)
     * can pass null and that key is simply omitted rather than sent empty. The two template ids
     * are also sent by renewalInvest, so the ids used to fetch this list can be passed on to that
     * call.
     */
    @FormUrlEncoded
    @POST("assets/assetsyzjListNew")
    Call<HttpResponse<YzzListResult>> getAssetsYzzList(@Field("pageNum") int page, @Field("plusTemplateId") String plusTemplateId, @Field("proTemplateId") String proTemplateId
            , @Field("investId") String investId);


    //我的直投
    @FormUrlEncoded
    @POST("current/borrowList")
    Call<HttpResponse<ArrayList<ProjectListForTtzEntity>>> getBorrowList(@Field("userId") String userId);


    /**
     * Posts to the same path as getUserInvestList and getUserInvestProjectList but adds a vId
     * field and declares ProjectListResult as its payload. Retrofit picks the parsing target from
     * the declared return type rather than the path, so the same endpoint's response must fit each
     * of the result classes these three methods name. The Java parameter called page is sent under
     * the key pageNum.
     */
    @FormUrlEncoded
    @POST("assets/userInvestList")
    Call<HttpResponse<ProjectListResult>> getUserInvestListForVoucher(@Field("type") String type, @Field("pageNum") String page, @Field("vId") String vId);

    //资产明细
    @POST("assets/userAssetDetail")
    Call<HttpResponse<AssetsDetailsResult>> getAssetsDetail();

    //资产饼状图详细内容
    @POST("assets/pieDetail")
    Call<HttpResponse<AssetsDistributionResult>> getPieDetail();

    //购买中的回退
    @FormUrlEncoded
    @POST("assets/backUnmatchMoney")
    Call<HttpResponse> backUnmatchMoney(@Field("investId") String investId);

    //广告获取
    @FormUrlEncoded
    @POST("pageAdvertise/findPageAdvertise")
    Call<HttpResponse<InvestAdEntity>> findPageAdvertise(@Field("pageId") Integer page);

    //获取直投投资详情
    @FormUrlEncoded
    @POST("assets/borrowInvestDetail")
    Call<HttpResponse<BorrowInvestDetailResult>> getBorrowInvestDetail(@Field("investId") String investId, @Field("productNo") String productNo);

    //债权结清
    @FormUrlEncoded
    @POST("assets/userInvestList")
    Call<HttpResponse<ProjectListResult>> getUserInvestProjectList(@Field("type") String type, @Field("pageNum") String pageNum);

    //百发计划快速退出提交
    @FormUrlEncoded
    @POST("assets/planQuickQuit")
    Call<HttpResponse<CgtDataEntity>> submitPlanQuickQuit(@Field("desc") String desc, @Field("discount") String discount, @Field("investId") String investId, @Field("projectType") String projectType);


    //转让债权提交
    @FormUrlEncoded
    @POST("invest/assignmentDebt")
    Call<HttpResponse<CgtDataEntity>> submitAssignmentDebt(@Field("discount") String discount, @Field("investId") String investId, @Field("projectType") String projectType);

    //转让债权
    @FormUrlEncoded
    @POST("invest/assignmentDebtNext")
    Call<HttpResponse<AssignmentDebtNextResult>> getAssignmentDebtNext(@Field("desc") String desc, @Field("discount") String discount, @Field("investId") String investId);

    //转让匹配
    @FormUrlEncoded
    @POST("assets/matchTargetList")
    Call<HttpResponse<MatchTargetListResult>> getMatchTargetList(@Field("investId") String investId, @Field("status") String status, @Field("type") String type, @Field("pageNum") String pageNum);

    //项目详情
    @FormUrlEncoded
    @POST("current/borrowDetail")
    Call<HttpResponse<BorrowInvestDetailTtzResult>> getBorrowDetail(@Field("borrowId") String borrowId, @Field("userId") String userId);

    //标的信息
    @FormUrlEncoded
    @POST("borrow/borrowInfo")
    Call<HttpResponse<BorrowDetailEntity>> getBorrowInfo(@Field("borrowId") String borrowId);

    //投资详情
    @FormUrlEncoded
    @POST("assets/userInvestDetail")
    Call<HttpResponse<InvestDetailsResult>> getInvestDetail(@Field("investId") String investId, @Field("investType") String investType, @Field("isDebtOut") String isDebtOut);

    //百发快速退出首页
    @FormUrlEncoded
    @POST("assets/planQuickQuitIndex")
    Call<HttpResponse<PlanQuickQuitResult>> getPlanQuickQuitIndex(@Field("investId") String investId);

    //百发快速退出再次确认
    @FormUrlEncoded
    @POST("assets/planQuickQuitConfirmIndex")
    Call<HttpResponse<AssignmentDebtNextResult>> getPlanQuickQuitConfirm(@Field("desc") String desc, @Field("discount") String discount, @Field("investId") String investId);


    //预约退出
    @FormUrlEncoded
    @POST("assets/raiseAppointmentQuitIndex")
    Call<HttpResponse<AppointmentQuitIndexResult>> getAppointmentQuitIndex(@Field("type") String type, @Field("investId") String investId);

    //预约退出记录
    @FormUrlEncoded
    @POST("assets/raiseAppointmentRecord")
    Call<HttpResponse<ReserveAbortRecordsResult>> getAppointmentRecords(@Field("type") String type, @Field("investId") String investId);

    //预约退出提交
    @FormUrlEncoded
    @POST("assets/raiseAppointmentQuit")
    Call<HttpResponse<CgtDataEntity>> submitAppointmentQuit(@Field("deadline") String deadline, @Field("investId") String investId);

    //取消预约
    @FormUrlEncoded
    @POST("assets/cancelAppointmentQuit")
    Call<HttpResponse> cancelAppointmentQuit(@Field("deadline") String deadline, @Field("investId") String investId);

    /**
     * 资产交易记录接口
     */
    @FormUrlEncoded
    @POST("assets/transactionList")
    Call<HttpResponse<TransactionRecordsResult>> getTransactionList(@Field("pageNum") String pageNum, @Field("timeType") String timeType,
                                                                    @Field("type") String type, @Field("userId") String userId);

    /**
     * 资产交易详情接口
     *
     * @param id 账户记录表流水Id
     */
    @FormUrlEncoded
    @POST("assets/transactionDetail")
    Call<HttpResponse<TransactionDetailsResult>> getTransactionDetail(@Field("recordId") String id);

    /**
     * 我的散标项目列表
     */
    @FormUrlEncoded
    @POST("assets/myInvestBorrow")
    Call<HttpResponse<MineInvestBorrowResult>> getMyInvestBorrow(@Field("pageNum") String pageNum);

    /**
     * 我的百千万列表
     */

    @FormUrlEncoded
    @POST("assets/myInvestPlan")
    Call<HttpResponse<MineInvestPlanResult>> getMyInvestPlan(@Field("pageNum") String pageNum);


    /**
     * 我的全部资产列表
     */

    @FormUrlEncoded
    @POST("assets/myInvestAll")
    Call<HttpResponse<MineInvestAllResult>> getMyInvestAll(@Field("pageNum") String pageNum);

    /**
     * 获取可用红包,加息券总数
     */

    @POST("assets/couponRed")
    Call<HttpResponse<MineCouponsRed>> getCouponRed();

    //优惠券列表
    @FormUrlEncoded
    @POST("assets/assetsCouponListNew")
    Call<HttpResponse<CouponListEntity>> getCouponList(@Field("cardtype") String cardType, @Field("isused") String isUsed,
                                                       @Field("pageNum") String pageNum, @Field("tempId") String tempId);

    /**
     * 我的优惠券选择列表接口
     */

    @FormUrlEncoded
    @POST("assets/myArticleProjectList")
    Call<HttpResponse<UseCouponResult>> getMyArticleProjectList(@Field("pageNum") String pageNum, @Field("prizeType") String prizeType, @Field("vId") String vId);

    /**
     * Declared with a raw HttpResponse, like backUnmatchMoney, cancelAppointmentQuit and the
     * renewal calls, so no payload type is given at compile time. Any use of a returned payload
     * needs its own cast. The single confirmed value is sent as given, so callers decide its
     * string form.
     */
    @FormUrlEncoded
    @POST("assets/confirm")
    Call<HttpResponse> confirm(@Field("confirmed") String confirmed);

    /**
     * 是否满足充值条件接口
     */

    @POST("assets/clickRecharge")
    Call<HttpResponse<RechargeResult>> clickRecharge();

    /**
     * 充值接口
     */

    @FormUrlEncoded
    @POST("assets/recharge")
    Call<HttpResponse<RechargeCallBackResult>> recharge(@Field("amount") String amount);

    /**
     * 银行的充值限额接口
     */

    @POST("assets/bankLimitsList")
    Call<HttpResponse> getBankLimitsList();

    /**
     * 回款详情接口
     */
    @FormUrlEncoded
    @POST("assets/repaymentDetail")
    Call<HttpResponse<RepaymentDetailResult>> getRepaymentDetail(@Field("startDate") String startDate);

    /**
     * 回款筛选详情接口
     *
     * @param startDate
     * @param endDate
     */
    @FormUrlEncoded
    @POST("assets/repaymentFilterDetail")
    Call<HttpResponse<RepaymentFilterDetailResult>> getRepaymentFilterDetail(@Field("startDate") String startDate, @Field("endDate") String endDate);

    /**
     * 我的提现提交
     *
     * @param amount
     */

    @FormUrlEncoded
    @POST("assets/withdraw")
    Call<HttpResponse<WithdrawCallBack>> withdraw(@Field("amount") String amount, @Field("withdrawWay") String withdrawWay);

    /**
     * 点击提现接口
     */

    @POST("assets/clickWithdraw")
    Call<HttpResponse<WithdrawResult>> clickWithdraw();

    /**
     * 百发计划获取退出提前退出详情界面接口
     *
     * @param investId
     */

    @FormUrlEncoded
    @POST("assets/planExitPage")
    Call<HttpResponse<EarlyExitResult>> getPlanExitPage(@Field("investId") String investId);

    /**
     * 百发计划退出原因接口
     *
     * @param discount
     * @param investId
     * @param reason
     * @param requestNo
     */

    @FormUrlEncoded
    @POST("assets/planExitReason")
    Call<HttpResponse<ExitDiscountAndReasonResult>> getPlanExitReason(@Field("discount") String discount, @Field("investId") String investId, @Field("reason") String reason, @Field("requestNo") String requestNo);

    /**
     * 百发计划散标提前退出折让金额接口
     *
     * @param discount
     * @param investId
     * @param reason
     * @param requestNo
     */

    @FormUrlEncoded
    @POST("assets/planExitDiscountAndReason")
    Call<HttpResponse<ExitDiscountAndReasonResult>> getPlanExitDiscountAndReason(@Field("discount") String discount, @Field("investId") String investId, @Field("reason") String reason, @Field("requestNo") String requestNo);

    /**
     * 资产转出首页接口
     */

    @POST("current/outMoneyIndex")
    Call<HttpResponse<TransferOutHomeResult>> getTransferOutIndex();

    /**
     * 资产转出接口
     *
     * @param moeny
     */

    @FormUrlEncoded
    @POST("current/outMoney")
    Call<HttpResponse<TransferOutResult>> transferOut(@Field("money") String money);

    /**
     * 用户信息检测接口（判定是否弹出优惠、续投、回款日历）
     */

    @POST("assets/userAdditionCheck")
    Call<HttpResponse<DialogResult>> getUserAdditionCheck();

    //续投差异化接口
    @FormUrlEncoded
    @POST("assets/plus/continued/diff/view")
    Call<HttpResponse<ContinueDiffResult>> getContinueDiff(@Field("investId") String investId);

    //百发计划自动续投接口
    @FormUrlEncoded
    @POST("assets/exeZzq")
    Call<HttpResponse> executeZzq(@Field("investId") String investId, @Field("prizeType") String prizeType, @Field("proType") String proType, @Field("vId") String vId);

    //续投
    @FormUrlEncoded
    @POST("debt/renewalInvest")
    Call<HttpResponse> renewalInvest(@Field("investId") String investId, @Field("plusTemplateId") String plusTemplateId, @Field("proTemplateId") String proTemplateId);

    //使用优惠券续投
    @FormUrlEncoded
    @POST("debt/renewalInvest")
    Call<HttpResponse> renewalInvestWithVoucher(@Field("investId") String investId, @Field("plusTemplateId") String plusTemplateId, @Field("proTemplateId") String proTemplateId, @Field("vId") String vId);

    //协议查看列表接口
    @FormUrlEncoded
    @POST("agreement/list")
    Call<HttpResponse<ProtocolListEntity>> getAgreementList(@Field("borrowId") String borrowId, @Field("investId") String investId, @Field("planId") String planId, @Field("projectType") String projectType);

    //协议下载
    @FormUrlEncoded
    @POST("agreement/download")
    Call<HttpResponse> downloadAgreement(@Field("borrowId") String borrowId, @Field("investId") String investId, @Field("projectType") String projectType, @Field("type") String type);

    /**
     * 大额充值开通状态接口
     */

    @POST("transfer/openStatus")
    Call<HttpResponse> getTransferOpenStatus();

    /**
     * 开启大额充值提交接口
     */

    @POST("assets/openTransferRecharge")
    Call<HttpResponse<CgtDataEntity>> openTransferRecharge();

    /**
     * 大额充值未开通信息接口
     */

    @POST("transfer/notOpenInfo")
    Call<HttpResponse<LargeRechargeCloseInfo>> getLargeRechargeCloseInfo();

    /**
     * 大额充值开通信息接口
     */

    @POST("transfer/openInfo")
    Call<HttpResponse<LargeRechargeOpenInfo>> getLargeRechargeOpenInfo();

    /**
     * 手工复投接口
     *
     * @param investId
     */

    @FormUrlEncoded
    @POST("debt/manualTransfer")
    Call<HttpResponse<ManualTransferResult>> manualTransfer(@Field("investId") String investId);

    /**
     * 续投优先列表接口
     *
     * @param investId
     */

    @FormUrlEncoded
    @POST("debt/precedenceTransfer")
    Call<HttpResponse<ContinuePriorListResult>> getPrecedenceTransferList(@Field("investId") String investId);

    /**
     * 续投项目列表获取接口
     */

    @POST("assets/plus/continued/investment")
    Call<HttpResponse<ContinueInvestListResult>> getContinueInvestList();

    /**
     * Takes only investId, so it can be issued before getAssignmentDebtNext and
     * submitAssignmentDebt, which also need discount (and desc). Nothing here links the three
     * requests: each call is independent, and any required order is up to the caller.
     * clickRecharge and clickWithdraw are also named with a click prefix but send no form body, so
     * they carry no FormUrlEncoded mark, while this one must keep it because of its Field.
     */
    @FormUrlEncoded
    @POST("invest/clickAssignmentDebt")
    Call<HttpResponse<AssignmentDebtResult>> clickAssignmentDebt(@Field("investId") String investId);

    //按月份筛选回款
    @FormUrlEncoded
    @POST("assets/filterRepayment")
    Call<HttpResponse<FilterByMonthEntity>> getFilterRepayment(@Field("startDate") String startDate, @Field("endDate") String endDate);

    //散标的回款计划
    @FormUrlEncoded
    @POST("borrow/repaymentPlan")
    Call<HttpResponse<RepaymentPlanResult>> getRepaymentPlanAll(@Field("pageNum") String pageNum, @Field("borrowId") String borrowId);

    /**
     * 资产回款首页
     */
    @POST("assets/repaymentIndex")
    Call<HttpResponse<RepaymentIndexResult>> getRepaymentIndex();

    /**
     * 更改投资状态
     */
    @FormUrlEncoded
    @POST("invest/changePlanStatus")
    Call<HttpResponse> changePlanStatus(@Field("tdprId") String tdprId, @Field("templeId") String templeId, @Field("type") int type);

    /**
     * 活期首页
     */
    @POST("current/index")
    Call<HttpResponse<MakeEverydayHomeResult>> getEverydayHome();
}
