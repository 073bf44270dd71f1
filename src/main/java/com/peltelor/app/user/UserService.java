/*
 * Declares the user-side Retrofit endpoints: login and logout, profile, farm business applications
 * and goods, machine devices, orders, employment and labor signup, and identity checks. Every
 * method returns an unstarted Call. All but one decode into BaseResponse, and paged results are
 * wrapped in PagingData. Inputs travel as query parameters, as form fields under @FormUrlEncoded,
 * or as a serialized @Body. The identity lookup is the exception: it uses an absolute URL and
 * decodes straight into OcrResponse.
 */
package com.peltelor.app.user;

import com.peltelor.app.user.bean.CapitalDetailItemBean;
import com.peltelor.app.user.bean.GoodsSubmitBean;
import com.peltelor.app.user.bean.MachineListInfoBean;
import com.peltelor.app.user.bean.OcrResponse;
import com.peltelor.app.user.bean.OrderCancelReasonBean;
import com.peltelor.app.user.bean.OrderManagerDetailBean;
import com.peltelor.app.user.bean.OrderManagerListBean;
import com.peltelor.app.user.bean.VerifyCode;
import com.peltelor.app.user.employment.EmploymentOrderBean;
import com.peltelor.app.user.employment.detail.EmploymentDetailBean;
import com.peltelor.app.user.employment.detail.list.EmploymentListBean;
import com.peltelor.app.user.labor.LaborSignupBean;
import com.peltelor.app.user.labor.detail.LaborSignupDetailBean;
import com.peltelor.core.bean.ChooseSpecListBean;
import com.peltelor.core.bean.MachineDeviceBean;
import com.peltelor.core.bean.User;
import com.peltelor.customer.api.response.BaseResponse;
import com.peltelor.customer.api.response.PagingData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {
    /**
     * The payload type is Object, so the response carries no specific data shape to read.
     */
    @POST("logout")
    Call<BaseResponse<Object>> requestLogout();

    /**
     * type is sent as a query parameter and selects which category list comes back.
     */
    @GET("api/cat/list")
    Call<BaseResponse<ArrayList<ChooseSpecListBean>>> getCatList(@Query("type") int type);

    @FormUrlEncoded
    @POST("farm/business/apply")
    Call<BaseResponse<String>> submitCapital(
            @Field("farmBusinessAddress") String farmBusinessAddress,
            @Field("farmBusinessArea") String farmBusinessArea,
            @Field("farmBusinessAvatar") String farmBusinessAvatar,
            @Field("farmBusinessBelow") String farmBusinessBelow,
            @Field("farmBusinessCity") String farmBusinessCity,
            @Field("farmBusinessFront") String farmBusinessFront,
            @Field("farmBusinessName") String farmBusinessName,
            @Field("farmBusinessPrincipal") String farmBusinessPrincipal,
            @Field("farmBusinessProvince") String farmBusinessProvince,
            @Field("farmBusinessReason") String farmBusinessReason,
            @Field("farmBusinessTel") String farmBusinessTel,
            @Field("farmBusinessUrl") String farmBusinessUrl,
            @Field("lat") String lat,
            @Field("lon") String lon
    );

    @FormUrlEncoded
    @POST("complete/info")
    Call<BaseResponse<String>> fillInName(@Field("realname") String realName);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, which drops any
     * path segment of the base URL. Every other path in this interface is relative.
     */
    @FormUrlEncoded
    @POST("/captcha")
    Call<BaseResponse<VerifyCode>> getVerifyCode(@Field("type") int verifyCodeUsage, @Field("telephone") String account);

    @FormUrlEncoded
    @POST("login")
    Call<BaseResponse<User>> loginByVerifyCode(@Field("username") String account, @Field("captcha") String verifyCode);

    @POST("work/detail")
    Call<BaseResponse<EmploymentDetailBean>> getEmploymentDetail(@Query("id") int id);

    @POST("farm/business/add")
    Call<BaseResponse<String>> submitGoods(@Body ArrayList<GoodsSubmitBean> goodsSubmitVoList);

    /**
     * Unlike the other paged calls in this interface, current and size are sent as form fields in
     * the body, not in the query string.
     */
    @FormUrlEncoded
    @POST("farm/business/goods/page")
    Call<BaseResponse<PagingData<CapitalDetailItemBean>>> getCapitalDetailList(@Field("current") int current, @Field("size") int size);

    /**
     * Both price and id are passed as strings, so callers must format them before the call.
     */
    @FormUrlEncoded
    @POST("farm/business/update/price")
    Call<BaseResponse<String>> editPrice(
            @Field("goodsPrice") String goodsPrice,
            @Field("id") String goodsId
    );

    @FormUrlEncoded
    @POST("farm/business/delete")
    Call<BaseResponse<String>> deleteGoods(
            @Field("id") String goodsId
    );

    @GET("farm/business/choose/list")
    Call<BaseResponse<ArrayList<CapitalDetailItemBean>>> getFarmChoose(@Query("catId") int catId);

    /**
     * amount is sent under the form key machineCounts, because the annotation sets the key and the
     * parameter name does not.
     */
    @FormUrlEncoded
    @POST("farm/machine/machine/add")
    Call<BaseResponse<String>> addMachineDevice(@Field("catId") String catId,
                                                @Field("machineCounts") String amount,
                                                @Field("machineName") String machineName,
                                                @Field("machineSpec") String machineSpec
    );

    @POST("personal/info")
    Call<BaseResponse<User>> getUserInfo();

    @FormUrlEncoded
    @POST("farm/machine/mine/delete")
    Call<BaseResponse<String>> deleteMachineDevice(@Field("id") String id);

    @POST("farm/machine/apply")
    Call<BaseResponse<String>> submitMachine(@Body MachineListInfoBean machineListInfoBean);

    @GET("farm/machine/mine")
    Call<BaseResponse<PagingData<MachineDeviceBean>>> getDevice(@Query("current") int current, @Query("size") int size);

    /**
     * status is sent as orderStatus, and a null argument leaves it out of the query.
     */
    @GET("farm/business/order/page")
    Call<BaseResponse<PagingData<OrderManagerListBean>>> orderPage(@Query("current") int current,
                                                                   @Query("size") int size,
                                                                   @Query("orderStatus") String status
    );

    /**
     * Cancel, kick and finish share one shape: a bodiless POST keyed by the int id in the query,
     * answered with an untyped payload.
     */
    @POST("farm/work/mine/cancel")
    Call<BaseResponse<Object>> cancelEmployment(@Query("id") int id);

    @POST("farm/work/mine/kick")
    Call<BaseResponse<Object>> kickEmployment(@Query("id") int id);

    @POST("farm/work/mine/finish")
    Call<BaseResponse<Object>> finishEmployment(@Query("id") int id);

    @GET("farm/work/mine/page")
    Call<BaseResponse<PagingData<EmploymentOrderBean>>> getEmploymentOrderList(@Query("current") int current, @Query("size") int size);

    /**
     * Form encoding writes the int id as its decimal text in the body.
     */
    @FormUrlEncoded
    @POST("farm/business/order/detail")
    Call<BaseResponse<OrderManagerDetailBean>> buyOrderDetail(@Field("id") int id);

    @GET("farm/business/cancel/choose")
    Call<BaseResponse<ArrayList<OrderCancelReasonBean>>> cancelChoose();

    @FormUrlEncoded
    @POST("farm/business/order/cancel")
    Call<BaseResponse<String>> buyOrderCancel(@Field("id") int id, @Field("reason") String reason);

    @POST("farm/work/sign/cancel")
    Call<BaseResponse<Object>> cancelLaborSign(@Query("id") int id);

    /**
     * The absolute URL makes Retrofit skip the base URL and call this host directly. The reply is
     * decoded into OcrResponse itself, with no BaseResponse envelope, and every value, including
     * signature and timestamp, goes in the query string.
     */
    @GET("https://verify.dun.163.com/v1/liveperson/audit")
    Call<OcrResponse> ocrVerifyDun(@Query("secretId") String secretId,
                                   @Query("businessId") String businessId,
                                   @Query("version") String version,
                                   @Query("timestamp") long timestamp,
                                   @Query("nonce") int nonce,
                                   @Query("signature") String signature,
                                   @Query("cardNo") String cardNo,
                                   @Query("name") String name,
                                   @Query("token") String token);

    /**
     * Sends a check result to the server as form fields, with isSuccess as an int code supplied by
     * the caller.
     */
    @FormUrlEncoded
    @POST("work/real/check")
    Call<BaseResponse<Object>> ocrInfo(@Field("idCard") String cardNumber,
                                       @Field("isSuccess") int verifyResult,
                                       @Field("name") String name);

    /**
     * Returns a plain list for the given id rather than a page.
     */
    @GET("farm/work/mine/sign/list")
    Call<BaseResponse<ArrayList<EmploymentListBean>>> getEmploymentList(@Query("id") int id);

    @POST("farm/work/sign/detail")
    Call<BaseResponse<LaborSignupDetailBean>> getLaborSignupDetail(@Query("id") int id);

    @GET("farm/work/sign/page")
    Call<BaseResponse<PagingData<LaborSignupBean>>> getLaborSignupList(@Query("current") int current, @Query("size") int size);
}
