/*
 * Retrofit declarations for the financial home screen. Each method returns an unexecuted Call
 * whose body is parsed as an HttpResponse of the named entity.
 */
package com.mirito.activity.business.financial.index;

import com.mirito.activity.entity.FinancialEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The index request sends no form body, while projectShare posts projectId, templateId and type as
 * form-encoded fields.
 */
public interface FinancialApi {

    /**
     * 理财首页数据
     */
    @POST("finance/index")
    Call<HttpResponse<FinancialEntity>> getFinancialIndex();

    /**
     * 获取项目分享信息
     *
     * @param id 项目ID
     */
    @FormUrlEncoded
    @POST("index/projectShare")
    Call<HttpResponse<ShareEntity>> getProjectShare(@Field("projectId") String id, @Field("templateId") String templateId,
                                                    @Field("type") String type);
}
