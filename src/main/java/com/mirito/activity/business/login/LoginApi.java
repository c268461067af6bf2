/*
 * Retrofit declaration for login that returns a Call wrapping HttpResponse of LoginEntity.
 */
package com.mirito.activity.business.login;

import com.mirito.activity.entity.LoginEntity;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {

    /**
     * loginName and password go to user/login as form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<HttpResponse<LoginEntity>> login(@Field("loginName") String loginName,
                                          @Field("password") String password);

}
