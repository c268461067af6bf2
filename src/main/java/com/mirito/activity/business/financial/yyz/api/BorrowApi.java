/*
 * Declares the Retrofit POST endpoints under the borrow/ and assets/ paths, which the presenters
 * in this package call through HttpClient.create(BorrowApi.class). Each method returns an
 * unexecuted Call that the presenter then enqueues. Every body decodes into an HttpResponse
 * wrapping a typed entity, read with getResult(). The field names sent on the wire come from the
 * @Field strings, not from the Java parameter names.
 */
package com.mirito.activity.business.financial.yyz.api;

import com.mirito.activity.entity.BorrowBuyEntity;
import com.mirito.activity.entity.BorrowDetailEntity;
import com.mirito.activity.entity.BorrowInvestPageEntity;
import com.mirito.activity.entity.BorrowInvestRecordsEntity;
import com.mirito.activity.entity.BorrowListEntity;
import com.mirito.activity.entity.FindRepaymentHistoryEntity;
import com.mirito.activity.entity.InvestPreferentialEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.YyzFavourableEntity;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths are relative, so Retrofit resolves them against the HttpClient's base URL. Every argument,
 * amounts and page numbers included, is sent as a String form field.
 */
public interface BorrowApi {
    @FormUrlEncoded
    @POST("borrow/borrowList")
    Call<HttpResponse<BorrowListEntity>> listBorrows(@Field("pageNum") String pageNum);

    /**
     * pageNum comes first and borrowId second, the order BorrowInvestRecordsPresenter uses when it
     * passes both through unchanged.
     */
    @FormUrlEncoded
    @POST("borrow/borrowInvestRecords")
    Call<HttpResponse<BorrowInvestRecordsEntity>> listBorrowInvestRecords(@Field("pageNum") String pageNum, @Field("borrowId") String borrowId);

    /**
     * buyBorrow and getBorrowBuyStatus both decode into BorrowBuyEntity.
     */
    @FormUrlEncoded
    @POST("borrow/borrowBuy")
    Call<HttpResponse<BorrowBuyEntity>> buyBorrow(@Field("borrowId") String borrowId, @Field("joinAmount") String joinAmount,
                                               @Field("ticketFlag") String ticketFlag, @Field("isPass") String isPass);

    @FormUrlEncoded
    @POST("borrow/borrowInvestPage")
    Call<HttpResponse<BorrowInvestPageEntity>> getBorrowInvestPage(@Field("borrowId") String borrowId);

    /**
     * The wire names are lowercase cardtype and isused, so renaming the Java parameters leaves the
     * request unchanged.
     */
    @FormUrlEncoded
    @POST("assets/assetsCouponList")
    Call<HttpResponse<YyzFavourableEntity>> listCoupons(@Field("cardtype") String cardType, @Field("isused") String isUsed);

    @FormUrlEncoded
    @POST("assets/investPreferential")
    Call<HttpResponse<InvestPreferentialEntity>> getInvestPreferential(@Field("investAmount") String investAmount, @Field("projectId") String projectId,
                                                                    @Field("templateId") String templateId, @Field("type") String type);

    @FormUrlEncoded
    @POST("borrow/borrowInfo")
    Call<HttpResponse<BorrowDetailEntity>> getBorrowInfo(@Field("borrowId") String borrowId);

    /**
     * FindRepaymentHistoryPresenter calls this and forwards the decoded entity to
     * showRepaymentHistory.
     */
    @FormUrlEncoded
    @POST("borrow/repaymentPlan")
    Call<HttpResponse<FindRepaymentHistoryEntity>> getRepaymentPlan(@Field("borrowId") String borrowId);

    @FormUrlEncoded
    @POST("borrow/borrowBuyStatus")
    Call<HttpResponse<BorrowBuyEntity>> getBorrowBuyStatus(@Field("codeKey") String codeKey);

    @POST("assets/clickRecharge")
    Call<HttpResponse<RechargeResult>> clickRecharge();
}
