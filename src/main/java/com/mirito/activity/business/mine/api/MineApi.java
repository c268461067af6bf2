package com.mirito.activity.business.mine.api;

import com.mirito.activity.entity.AccountInfoResult;
import com.mirito.activity.entity.AccountSecurityResult;
import com.mirito.activity.entity.AvatarUrlResult;
import com.mirito.activity.entity.BankListResult;
import com.mirito.activity.entity.BindBankCardResult;
import com.mirito.activity.entity.CgtBeanResult;
import com.mirito.activity.entity.IdentityVerifyResult;
import com.mirito.activity.entity.InfoVerifyResult;
import com.mirito.activity.entity.MineBankCardResult;
import com.mirito.activity.entity.MineHomeResult;
import com.mirito.activity.entity.UnbindBankSubmitResult;
import com.mirito.activity.entity.ViewAddressResult;
import com.mirito.activity.entity.ViewRelationResult;
import com.mirito.androidlib.net.HttpResponse;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit builds this interface from its annotations. Every method is a POST, and each path is
 * resolved against the base URL of the HttpClient that creates the proxy. The presenters below
 * always build that client with a SignInterceptor.
 */
public interface MineApi {
    // 上传头像文件
    @POST("user/uploadAvatar")
    Call<HttpResponse> uploadAvatarFile(@Field("avatar") File avatar);

    /**
     * 获取我的页面首页数据
     *
     * @return MineHomeResult
     */
    @POST("user/index")
    Call<HttpResponse<MineHomeResult>> getMineHome();

    /**
     * 会员关系提交
     *
     * @param directedName     直接联系人姓名
     * @param directedRelation 直接联系人与本人关系
     * @param directedTel      直接联系人电话
     */
    @FormUrlEncoded
    @POST("user/bindingRelation")
    Call<HttpResponse> bindRelation(@Field("directedName") String directedName,
                                    @Field("directedRelation") String directedRelation,
                                    @Field("directedTel") String directedTel);

    /**
     * 查看会员资料填写结果（会员关系）
     *
     * @return ViewRelationResult
     */
    @POST("user/toRelation")
    Call<HttpResponse<ViewRelationResult>> getRelation();

    /**
     * 会员地址提交
     *
     * @param address 详细地址
     * @param cCode   所在城市
     * @param pCode   所在省份
     */
    @FormUrlEncoded
    @POST("user/bindingAddress")
    Call<HttpResponse> bindAddress(@Field("address") String address,
                                   @Field("cregionName") String cCode,
                                   @Field("pregionName") String pCode);

    /**
     * 查看会员资料填写结果（会员地址）
     *
     * @return ViewAddressResult
     */
    @POST("user/toAddress")
    Call<HttpResponse<ViewAddressResult>> getAddress();

    /**
     * 用户意见反馈
     *
     * @param content 意见反馈内容
     */
    @FormUrlEncoded
    @POST("user/addFeedback")
    Call<HttpResponse> addFeedback(@Field("content") String content);

    /*************************** 账户中心 *********************************/

    /**
     * 获取银行列表
     *
     * @return BankListResult
     */
    @POST("user/bankList")
    Call<HttpResponse<BankListResult>> getBankList();

    /**
     * 获取会员银行卡列表
     *
     * @param source 来源
     * @return MineBankCardResult
     */
    @FormUrlEncoded
    @POST("user/bankcard")
    Call<HttpResponse<MineBankCardResult>> getBankCard(@Field("source") String source);

    /**
     * 获取账户安全页面内容
     *
     * @return AccountSecurityResult
     */
    @POST("user/info")
    Call<HttpResponse<AccountSecurityResult>> getAccountInfo();

    /**
     * 实名认证提交
     *
     * @param idNo     身份证号码
     * @param realName 真实姓名
     * @return CgtBeanResult
     */
    @FormUrlEncoded
    @POST("user/identify")
    Call<HttpResponse<CgtBeanResult>> identifyRealName(@Field("idNo") String idNo,
                                                       @Field("realName") String realName);

    /**
     * 会员开户
     *
     * @param bankName  银行名称
     * @param cardNo    卡号
     * @param cellphone 手机号
     * @param idNo      身份证号码
     * @param realName  真实姓名
     * @return AccountInfoResult
     */
    @FormUrlEncoded
    @POST("cgt/register")
    Call<HttpResponse<AccountInfoResult>> registerCgtAccount(@Field("bankName") String bankName,
                                                             @Field("cardNo") String cardNo,
                                                             @Field("cellphone") String cellphone,
                                                             @Field("idNo") String idNo,
                                                             @Field("realName") String realName);

    /**
     * 绑定银行卡
     *
     * @param bankName  银行名称
     * @param cardNo    卡号
     * @param cellphone 手机号
     * @return BindBankCardResult
     */
    @FormUrlEncoded
    @POST("cgt/bindBankcard")
    Call<HttpResponse<BindBankCardResult>> bindBankCard(@Field("bankName") String bankName,
                                                        @Field("cardNo") String cardNo,
                                                        @Field("cellphone") String cellphone);

    /**
     * 修改绑定手机号
     *
     * @return CgtBeanResult
     */
    @POST("cgt/modifyBankPhone")
    Call<HttpResponse<CgtBeanResult>> modifyBankPhone();

    /**
     * 修改密码
     *
     * @return CgtBeanResult
     */
    @POST("cgt/modifyPassword")
    Call<HttpResponse<CgtBeanResult>> modifyCgtPassword();

    /**
     * 提交解绑银行卡验证（验证银行卡信息）
     *
     * @param cardNo 银行卡号
     * @param code   短信验证码
     * @return InfoVerifyResult
     */
    @FormUrlEncoded
    @POST("user/unbindBankCheckCard")
    Call<HttpResponse<InfoVerifyResult>> checkUnbindBankCard(
            @Field("cardNo") String cardNo,
            @Field("code") String code);

    /**
     * 提交解绑银行卡验证（验证身份证件信息）
     *
     * @param idNo 身份证号码
     * @return IdentityVerifyResult
     */
    @FormUrlEncoded
    @POST("user/unbindBankCheckIdNo")
    Call<HttpResponse<IdentityVerifyResult>> checkUnbindIdNo(@Field("idNo") String idNo);

    /**
     * 提交解绑银行卡
     *
     * @param bankId 要解绑的银行卡
     * @return UnbindBankSubmitResult
     */
    @FormUrlEncoded
    @POST("user/unbindBankSubmit")
    Call<HttpResponse<UnbindBankSubmitResult>> submitUnbindBank(@Field("bankId") int bankId);

    /**
     * 上传解绑银行卡图片
     *
     * @param files 图片列表
     */
    @Multipart
    @POST("user/unbindBankUploadImg")
    Call<HttpResponse> uploadUnbindBankImages(@Part List<MultipartBody.Part> files);

    /**
     * 上传解绑银行卡图片
     *
     * @param files 图片Map
     */
    @Multipart
    @POST("user/unbindBankUploadImg")
    Call<HttpResponse> uploadUnbindBankImageMap(@PartMap Map<String, RequestBody> files);

    /**
     * 上传图片（单张）
     *
     * @param file 图片
     */
    @Multipart
    @POST("user/unbindBankUploadImg")
    Call<HttpResponse> uploadUnbindBankImage(@Part MultipartBody.Part file);

    /**
     * 发送修改手机号验证码
     *
     * @param type 验证类型
     */
    @FormUrlEncoded
    @POST("sms/modifyPhone")
    Call<HttpResponse> sendModifyPhoneSms(@Field("type") String type);

    /**
     * 解绑时发送验证码
     *
     * @param type 验证方式
     */
    @FormUrlEncoded
    @POST("sms/unbind")
    Call<HttpResponse> sendUnbindSms(@Field("type") String type);

    /**
     * 验证原先的手机号
     *
     * @param code 短信验证码
     */
    @FormUrlEncoded
    @POST("user/modifyCellphoneOne")
    Call<HttpResponse> verifyOldCellphone(@Field("code") String code);

    /**
     * 发送新手机号验证码
     *
     * @param cellphone 新手机号
     * @param flag      类型
     */
    @FormUrlEncoded
    @POST("sms/newPhone")
    Call<HttpResponse> sendNewPhoneSms(@Field("cellphone") String cellphone,
                                       @Field("type") String flag);

    /**
     * 更换绑定的手机号
     *
     * @param code         短信验证码
     * @param newCellphone 新手机号
     */
    @FormUrlEncoded
    @POST("user/modifyCellphone")
    Call<HttpResponse> modifyCellphone(@Field("code") String code,
                                       @Field("newCellphone") String newCellphone);

    /**
     * 修改登录密码
     *
     * @param newPassword 新密码
     * @param oldPassword 旧密码
     */
    @FormUrlEncoded
    @POST("user/modifyLoginPassword")
    Call<HttpResponse> modifyLoginPassword(@Field("newPassword") String newPassword,
                                           @Field("oldPassword") String oldPassword);

    /**
     * 退出登录
     */
    @POST("user/logout")
    Call<HttpResponse> logout();

    /**
     * 发送绑定邮箱验证码
     *
     * @param email 邮箱地址
     */
    @FormUrlEncoded
    @POST("sms/email")
    Call<HttpResponse> sendEmailSms(@Field("email") String email);

    /**
     * 绑定邮箱
     *
     * @param code  验证码
     * @param email 需要绑定的邮箱
     */
    @FormUrlEncoded
    @POST("user/bindEmail")
    Call<HttpResponse> bindEmail(@Field("code") String code,
                                 @Field("email") String email);

    /**
     * 修改会员名
     *
     * @param username 修改后会员名
     */
    @FormUrlEncoded
    @POST("user/modifyUsername")
    Call<HttpResponse<String>> modifyUsername(@Field("username") String username);

    // 上传头像，返回头像链接
    @Multipart
    @POST("user/uploadAvatar")
    Call<HttpResponse<AvatarUrlResult>> uploadAvatarPart(@Part MultipartBody.Part file);
}
