/*
 * Declares the Retrofit endpoints for the plan screens. A Retrofit instance turns this interface
 * into an implementation, and each method returns a Call that sends one POST to its relative path
 * when executed or enqueued. Most plan families follow the same set of list, invest info, buy,
 * detail and FAQ calls, and differ only in path. Every plan buy call except buyJuTouDebt sends the
 * same five form fields. Each response is wrapped in HttpResponse, with the payload type as its
 * type parameter.
 */
package com.mirito.activity.business.financial.dtb.api;

import com.mirito.activity.entity.BuyJucaiDebtEntity;
import com.mirito.activity.entity.ContinueToInvestSwitchEntity;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.activity.entity.InvestPreferentialEntity;
import com.mirito.activity.entity.InvestmentEntity;
import com.mirito.activity.entity.JuTouDebtInfoResult;
import com.mirito.activity.entity.PlanBuyEntity;
import com.mirito.activity.entity.PlanInvestDetailEntity;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.activity.entity.ProblemEntity;
import com.mirito.activity.entity.ProjectDetailsEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.XsbListResult;
import com.mirito.androidlib.net.HttpResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PlanApi {
    //获取计划列表
    @POST("finance/planList")
    Call<HttpResponse<PlanListEntity>> getPlanList();

    //获取月薪计划列表
    @FormUrlEncoded
    @POST("finance/monthSalaryPlanList")
    Call<HttpResponse<PlanListEntity>> getMonthSalaryPlanList(@Field("planType") String planType);

    //改变计划状态
    @FormUrlEncoded
    @POST("invest/changePlanStatus")
    Call<HttpResponse<Boolean>> changePlanStatus(@Field("tdprId") String tdprId, @Field("type") int type);

    //获取加入记录
    @FormUrlEncoded
    @POST("finance/planJoinRecord")
    Call<HttpResponse<InvestmentEntity>> getPlanJoinRecord(@Field("pageNum") String pageNum,
                                                        @Field("planId") String planId);

    //获取可用券
    @FormUrlEncoded
    @POST("assets/assetsCouponListNew")
    Call<HttpResponse<CouponListEntity>> getCouponList(@Field("cardtype") String cardtype,
                                                    @Field("isused") String isused,
                                                    @Field("tempId") String tempId);

    // 获取投资优惠
    @FormUrlEncoded
    @POST("assets/investPreferential")
    Call<HttpResponse<InvestPreferentialEntity>> getInvestPreferential(@Field("investAmount") String investAmount,
                                                                    @Field("projectId") String projectId,
                                                                    @Field("templateId") String templateId,
                                                                    @Field("type") String type);

    //计划出借
    @FormUrlEncoded
    @POST("finance/planBuy")
    Call<HttpResponse<PlanBuyEntity>> buyPlan(@Field("joinAmount") String joinAmount,
                                           @Field("planId") String planId,
                                           @Field("ticketFlag") String ticketFlag,
                                           @Field("voucherId") String voucherId,
                                           @Field("isPass") String isPass);

    //获取xsb列表
    @POST("finance/xsbList")
    Call<HttpResponse<ArrayList<XsbListResult>>> getXsbList();

    //获取计划出借信息
    @FormUrlEncoded
    @POST("finance/planInvestInfo")
    Call<HttpResponse<PlanInvestDetailEntity>> getPlanInvestInfo(@Field("templateId") String templateId);

    //购买聚投债权
    @FormUrlEncoded
    @POST("debt/buyJuTouDebt")
    Call<HttpResponse<BuyJucaiDebtEntity>> buyJuTouDebt(@Field("buyAmount") String buyAmount,
                                                     @Field("debtIds") String debtIds);

    //聚财计划出借
    @FormUrlEncoded
    @POST("finance/jucaiPlanBuy")
    Call<HttpResponse<PlanBuyEntity>> buyJucaiPlan(@Field("joinAmount") String joinAmount,
                                                @Field("planId") String planId,
                                                @Field("ticketFlag") String ticketFlag,
                                                @Field("voucherId") String voucherId,
                                                @Field("isPass") String isPass);

    //获取聚财计划列表
    @POST("finance/jucaiPlanList")
    Call<HttpResponse<PlanListEntity>> getJucaiPlanList();

    //获取聚财计划出借信息
    @FormUrlEncoded
    @POST("finance/jucaiPlanInvestInfo")
    Call<HttpResponse<PlanInvestDetailEntity>> getJucaiPlanInvestInfo(@Field("templateId") String templateId);

    //爆款计划提交
    @FormUrlEncoded
    @POST("finance/raisePlanBuy")
    Call<HttpResponse<PlanBuyEntity>> buyRaisePlan(@Field("joinAmount") String joinAmount,
                                                @Field("planId") String planId,
                                                @Field("ticketFlag") String ticketFlag,
                                                @Field("voucherId") String voucherId,
                                                @Field("isPass") String isPass);

    //爆款计划列表
    @POST("finance/raisePlanList")
    Call<HttpResponse<PlanListEntity>> getRaisePlanList();

    //获取爆款计划出借信息
    @FormUrlEncoded
    @POST("finance/raisePlanInvestInfo")
    Call<HttpResponse<PlanInvestDetailEntity>> getRaisePlanInvestInfo(@Field("templateId") String templateId);

    //购买月薪计划
    @FormUrlEncoded
    @POST("finance/monthSalaryPlanBuy")
    Call<HttpResponse<PlanBuyEntity>> buyMonthSalaryPlan(@Field("joinAmount") String joinAmount,
                                                      @Field("planId") String planId,
                                                      @Field("ticketFlag") String ticketFlag,
                                                      @Field("voucherId") String voucherId,
                                                      @Field("isPass") String isPass);

    //安心赚计划列表
    @POST("finance/anxinEarnPlanList")
    Call<HttpResponse<PlanListEntity>> getAnxinEarnPlanList();

    //月薪计划出借信息
    @FormUrlEncoded
    @POST("finance/monthSalaryPlanInvestInfo")
    Call<HttpResponse<PlanInvestDetailEntity>> getMonthSalaryPlanInvestInfo(@Field("templateId") String templateId);

    //安心赚购买
    @FormUrlEncoded
    @POST("finance/anxinEarnPlanBuy")
    Call<HttpResponse<PlanBuyEntity>> buyAnxinEarnPlan(@Field("joinAmount") String joinAmount,
                                                    @Field("planId") String planId,
                                                    @Field("ticketFlag") String ticketFlag,
                                                    @Field("voucherId") String voucherId,
                                                    @Field("isPass") String isPass);

    //聚财计划列表
    @POST("finance/jucaiProList")
    Call<HttpResponse<PlanListEntity>> getJucaiProList();

    //安心赚计划出借信息
    @FormUrlEncoded
    @POST("finance/anxinEarnPlanInvestInfo")
    Call<HttpResponse<PlanInvestDetailEntity>> getAnxinEarnPlanInvestInfo(@Field("templateId") String templateId);

    //聚财计划提交
    @FormUrlEncoded
    @POST("finance/jucaiProBuy")
    Call<HttpResponse<PlanBuyEntity>> buyJucaiPro(@Field("joinAmount") String joinAmount,
                                               @Field("planId") String planId,
                                               @Field("ticketFlag") String ticketFlag,
                                               @Field("voucherId") String voucherId,
                                               @Field("isPass") String isPass);

    //查找风险评估
    @POST("assets/risk/find")
    Call<HttpResponse<Boolean>> checkRiskAssessment();

    //查询聚财计划出借信息
    @FormUrlEncoded
    @POST("finance/jucaiProInvestInfo")
    Call<HttpResponse<PlanInvestDetailEntity>> getJucaiProInvestInfo(@Field("templateId") String templateId);

    //风险评估获取
    @POST("assets/risk")
    Call<HttpResponse> getRiskInfo();

    //查询聚投债权详情
    @FormUrlEncoded
    @POST("debt/findJuTouDebtInfo")
    Call<HttpResponse<JuTouDebtInfoResult>> getJuTouDebtInfo(@Field("id") String id);

    //查询充值信息
    @POST("assets/clickRecharge")
    Call<HttpResponse<RechargeResult>> getRechargeInfo();

    //获取计划详情
    @FormUrlEncoded
    @POST("finance/planDetail")
    Call<HttpResponse<ProjectDetailsEntity>> getPlanDetail(@Field("planId") String planId);

    //继续投资开关
    @POST("find/switchIndex")
    Call<HttpResponse<ContinueToInvestSwitchEntity>> getContinueInvestSwitch();

    //聚财计划详情
    @FormUrlEncoded
    @POST("finance/jucaiPlanDetail")
    Call<HttpResponse<ProjectDetailsEntity>> getJucaiPlanDetail(@Field("planId") String planId);

    //爆款计划详情
    @FormUrlEncoded
    @POST("finance/raisePlanDetail")
    Call<HttpResponse<ProjectDetailsEntity>> getRaisePlanDetail(@Field("planId") String planId);


    //月薪计划详情
    @FormUrlEncoded
    @POST("finance/monthSalaryPlanDetail")
    Call<HttpResponse<ProjectDetailsEntity>> getMonthSalaryPlanDetail(@Field("planId") String planId);

    //安心赚计划详情
    @FormUrlEncoded
    @POST("finance/anxinEarnPlanDetail")
    Call<HttpResponse<ProjectDetailsEntity>> getAnxinEarnPlanDetail(@Field("planId") String planId);

    //聚财计划详情
    @FormUrlEncoded
    @POST("finance/jucaiProDetail")
    Call<HttpResponse<ProjectDetailsEntity>> getJucaiProDetail(@Field("planId") String planId);

    //计划FQA
    @FormUrlEncoded
    @POST("finance/planFQA")
    Call<HttpResponse<ProblemEntity>> getPlanFaq(@Field("templateId") String templateId);

    //聚财计划FQA
    @FormUrlEncoded
    @POST("finance/jucaiPlanFQA")
    Call<HttpResponse<ProblemEntity>> getJucaiPlanFaq(@Field("templateId") String templateId);

    //聚财计划FQA
    @FormUrlEncoded
    @POST("finance/jucaiProFQA")
    Call<HttpResponse<ProblemEntity>> getJucaiProFaq(@Field("templateId") String templateId);

    //爆款计划FQA
    @FormUrlEncoded
    @POST("finance/raisePlanFQA")
    Call<HttpResponse<ProblemEntity>> getRaisePlanFaq(@Field("templateId") String templateId);

    //月薪计划FQA
    @FormUrlEncoded
    @POST("finance/monthSalaryPlanFQA")
    Call<HttpResponse<ProblemEntity>> getMonthSalaryPlanFaq(@Field("templateId") String templateId);

    //查询购买状态
    @FormUrlEncoded
    @POST("finance/queryBuyPlanStatus")
    Call<HttpResponse<PlanBuyEntity>> queryBuyPlanStatus(@Field("codeKey") String codeKey);
}
