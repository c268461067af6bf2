/*
 * Each method maps to one relative POST path and returns a Call of HttpResponse wrapping a
 * response entity; presenters get an implementation from HttpClient.create and enqueue the Call.
 * Most methods send their arguments as form-encoded fields under the names given in @Field.
 */
package com.mirito.activity.business.financial.zqxm.api;

import com.mirito.activity.entity.BuyDebtEntity;
import com.mirito.activity.entity.FindDebtDetailEntity;
import com.mirito.activity.entity.FindDebtInfoEntity;
import com.mirito.activity.entity.FindDebtListEntity;
import com.mirito.activity.entity.FindRepaymentHistoryZqxmEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 债权相关
 */
public interface ZqxmApi {

    /**
     * The first argument is sent under the form name "filed" and the third under "purpose";
     * ZqxmPresenter passes its sortField and sortOrder in those two positions.
     */
    @POST("debt/findDebtList")
    @FormUrlEncoded
    Call<HttpResponse<FindDebtListEntity>> findDebtList(@Field("filed") String filed,
                                                        @Field("pageNum") String pageNum,
                                                        @Field("purpose") String purpose);

    @POST("debt/findDebtBorrowDetail")
    @FormUrlEncoded
    Call<HttpResponse<FindDebtDetailEntity>> findDebtBorrowDetail(@Field("id") String debtId);

    @POST("borrow/repaymentPlan")
    @FormUrlEncoded
    Call<HttpResponse<FindRepaymentHistoryZqxmEntity>> repaymentPlan(@Field("borrowId") String borrowId);

    @POST("debt/findDebtInfo")
    @FormUrlEncoded
    Call<HttpResponse<FindDebtInfoEntity>> findDebtInfo(@Field("id") String debtId);

    /**
     * amount is sent as "auctionHighPrice" and id as "id"; both are Strings, so a swapped call
     * would still compile.
     */
    @POST("debt/buyDebt")
    @FormUrlEncoded
    Call<HttpResponse<BuyDebtEntity>> buyDebt(@Field("auctionHighPrice") String amount,@Field("id") String id);

    @POST("assets/clickRecharge")
    Call<HttpResponse<RechargeResult>> clickRecharge();
}
