/*
 * Declares the Retrofit endpoints for accounts, SMS and image codes, sharing, notices, mail,
 * splash and version data, and file download. An HttpClient turns the interface into an
 * implementation, and the relative paths resolve against that client's base URL. Each method only
 * builds a Call, and nothing is sent until the caller runs enqueue or execute on it. Most
 * endpoints are form-encoded POSTs whose parameters become the named @Field entries, and their
 * JSON replies are parsed into HttpResponse, typed with an entity where the payload is read.
 * downloadFile instead fetches any absolute URL with GET and, being @Streaming, hands back the raw
 * body without buffering it in memory.
 */
package com.mirito.activity.business.user.api;

import com.mirito.activity.entity.ContinueToInvestSwitchEntity;
import com.mirito.activity.entity.HomeNoticeEntity;
import com.mirito.activity.entity.LoginEntity;
import com.mirito.activity.entity.MailEntity;
import com.mirito.activity.entity.NoticeEntity;
import com.mirito.activity.entity.PushUserGroup;
import com.mirito.activity.entity.RegisterEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.entity.SplashEntity;
import com.mirito.activity.entity.VersionEntity;
import com.mirito.androidlib.net.HttpResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 用户相关请求
 */

public interface UserApi {
    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<HttpResponse<RegisterEntity>> register(@Field("register") String register);

    /**
     * 注册首页获取信息
     */
    @POST("user/registerIndex")
    Call<HttpResponse<RegisterEntity>> getRegisterIndex();

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<HttpResponse<LoginEntity>> login(@Field("loginName") String name, @Field("password") String pwd);

    /**
     * 注册页发送验证码
     */
    @FormUrlEncoded
    @POST("sms/register")
    Call<HttpResponse> sendRegisterSms(@Field("cellphone") String cellphone, @Field("imgCode") String imgCode, @Field("type") int type);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("user/findPwd")
    Call<HttpResponse> resetPassword(@Field("cellphone") String cellphone, @Field("password") String password, @Field("confirmPassword") String confirmPassword);

    @POST("index/pushUserGroup")
    Call<HttpResponse<PushUserGroup>> getPushUserGroup();

    /**
     * Sends the client version string as the form field clientVersion to start/data, and the reply
     * is parsed into VersionEntity.
     */
    @FormUrlEncoded
    @POST("start/data")
    Call<HttpResponse<VersionEntity>> getVersion(@Field("clientVersion") String clientVersion);

    /**
     * 忘记密码第一步
     */
    @FormUrlEncoded
    @POST("user/findPwdStepOne")
    Call<HttpResponse> verifyFindPwdCode(@Field("cellphone") String cellphone, @Field("code") String code);

    /**
     * 找回密码页发送验证码
     */
    @FormUrlEncoded
    @POST("sms/findPwd")
    Call<HttpResponse> sendFindPwdSms(@Field("cellphone") String cellphone, @Field("imgCode") String imgCode, @Field("type") int type);

    /**
     * 获取图片文本验证码
     */
    @FormUrlEncoded
    @POST("img/code")
    Call<HttpResponse<String>> getImgCode(@Field("cellphone") String cellphone);

    /**
     * 分享的时候获取title和内容
     */
    @FormUrlEncoded
    @POST("user/share")
    Call<HttpResponse<ShareEntity>> share(@Field("channel") String channel, @Field("shareId") int shareId, @Field("key") String key);

    /**
     * 分享晒单 获取title和内容
     */
    @FormUrlEncoded
    @POST("user/sharebyshow")
    Call<HttpResponse<ShareEntity>> shareByShow(@Field("channel") String shareType, @Field("key") String key, @Field("showUrl") String showUrl);

    /**
     * 获取首页公告数据
     */
    @POST("index/notice")
    Call<HttpResponse<HomeNoticeEntity>> getHomeNotice();

    /**
     * 获取闪屏数据
     */
    @FormUrlEncoded
    @POST("find/splash")
    Call<HttpResponse<SplashEntity>> getSplash(@Field("clientTime") String clientTime);

    /**
     * 上报分享成功接口
     */
    @FormUrlEncoded
    @POST("springwind/sharesuccess")
    Call<HttpResponse> reportShareSuccess(@Field("channel") String channel, @Field("url") String url);

    /**
     * 获取用户通知列表
     */
    @FormUrlEncoded
    @POST("index/noticeList")
    Call<HttpResponse<NoticeEntity>> getNoticeList(@Field("pageNum") String pageNum);

    /**
     * 获取用户站内信列表
     */
    @FormUrlEncoded
    @POST("index/mailList")
    Call<HttpResponse<MailEntity>> getMailList(@Field("pageNum") String pageNum);

    /**
     * 将所有通知标记为已读
     */
    @POST("index/noticeReadAll")
    Call<HttpResponse<List<Integer>>> markAllNoticesRead();

    /**
     * 将所有站内信标记为已读
     */
    @POST("index/mailReadAll")
    Call<HttpResponse> markAllMailsRead();

    /**
     * 获取续投开关信息
     */
    @POST("find/switchIndex")
    Call<HttpResponse<ContinueToInvestSwitchEntity>> getSwitchIndex();

    /**
     * 以流的方式下载文件
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Posts the single form field app to user/count/app/list. The reply is declared as a raw
     * HttpResponse, so no payload type is given and callers read it untyped.
     */
    @FormUrlEncoded
    @POST("user/count/app/list")
    Call<HttpResponse> getAppCountList(@Field("app") String app);
}
