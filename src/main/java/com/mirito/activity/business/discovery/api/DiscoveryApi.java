package com.mirito.activity.business.discovery.api;

import com.mirito.activity.entity.DiscoveryEntity;
import com.mirito.activity.entity.NativeInfoEntity;
import com.mirito.androidlib.net.HttpResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for the discovery screens; every call is a POST.
 */
public interface DiscoveryApi {

    /**
     * Sends the type as a form field; the other two calls take no parameters.
     */
    @FormUrlEncoded
    @POST("find/index")
    Call<HttpResponse<DiscoveryEntity>> fetchIndex(@Field("type") int type);

    @POST("find/icon")
    Call<HttpResponse<DiscoveryEntity>> fetchIcon();
    @POST("find/message")
    Call<HttpResponse<ArrayList<NativeInfoEntity>>>fetchMessages();

}
