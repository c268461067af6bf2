/*
 * Declares the Retrofit endpoint that posts one form-encoded page request for transferable debts.
 * It returns a Call that wraps the parsed list; TransferListPresenterImpl creates it through its
 * HttpClient and enqueues it.
 */
package com.mirito.activity.business.financial.jcjhtransfer.api;

import com.mirito.activity.entity.JcjhTransferListEntity;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TransferListApi {
    @FormUrlEncoded
    @POST("debt/findJuTouDebtList")
    Call<HttpResponse<JcjhTransferListEntity>> findDebtList(@Field("filed") String filed,
                                                         @Field("pageNum") String pageNum,
                                                         @Field("sortord") String sortord);
}
