/*
 * Declares the Retrofit endpoints for machinery demands: the category list, captcha requests,
 * publishing a need, accepting a demand, and listing, detail, cancel and finish calls for the
 * user's own postings and their orders. The own postings and the orders form two parallel
 * families, under the farm/machine/mine and farm/machine/order paths. Each cancel method is paired
 * with its own reason list. Every method returns an unexecuted Call that the caller must run, and
 * no state is shared between calls.
 */
package com.peltelor.app.demand;

import com.peltelor.app.demand.bean.CancelReasonBean;
import com.peltelor.app.demand.bean.DemandDetailBean;
import com.peltelor.app.demand.bean.DemandListBean;
import com.peltelor.app.demand.bean.DeviceListBean;
import com.peltelor.core.bean.ChooseSpecListBean;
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

public interface MachineryService {
    /**
     * The same path and query as CapitalService.getCatList, but the result is mapped to
     * ChooseSpecListBean.
     */
    @GET("api/cat/list")
    Call<BaseResponse<ArrayList<ChooseSpecListBean>>> getCatList(@Query("type") int type);

    /**
     * The Java parameter phone is sent as the form field telephone.
     */
    @FormUrlEncoded
    @POST("captcha")
    Call<BaseResponse<String>> getCaptcha(@Field("telephone") String phone, @Field("type") int type);

    /**
     * Sends the telephone together with the captcha text in one form POST.
     */
    @FormUrlEncoded
    @POST("machinery/publish/captcha")
    Call<BaseResponse<String>> publishCaptcha(@Field("telephone") String phone, @Field("captcha") String captcha);

    /**
     * The catId and sortType are primitive ints, so they are always sent and can never be left out
     * the way a null value can.
     */
    @GET("machinery/mine")
    Call<BaseResponse<PagingData<DemandListBean>>> getDemandList(@Query("current") int current, @Query("size") int size, @Query("catId") int catId, @Query("sortType") int sortType);

    @FormUrlEncoded
    @POST("machinery/detail")
    Call<BaseResponse<DemandDetailBean>> getDemandDetail(@Field("id") int id);

    @FormUrlEncoded
    @POST("machinery/accept")
    Call<BaseResponse<String>> machineryAccept(@Field("id") int id);

    /**
     * Sends the whole DeviceListBean as the request body through the converter rather than as form
     * fields, so it needs no form-encoding annotation.
     */
    @POST("machinery/publish/need")
    Call<BaseResponse<String>> publishNeed(@Body DeviceListBean bean);

    @GET("farm/machine/mine/page")
    Call<BaseResponse<PagingData<DemandListBean>>> getMyIssueList(@Query("current") int current, @Query("size") int size);

    /**
     * Returns the same DemandListBean page as getMyIssueList, but from the order path.
     */
    @GET("farm/machine/order/page")
    Call<BaseResponse<PagingData<DemandListBean>>> getMyDemandOrderList(@Query("current") int current, @Query("size") int size);

    @FormUrlEncoded
    @POST("farm/machine/mine/detail")
    Call<BaseResponse<DemandDetailBean>> getMyDemandDetail(@Field("id") int id);

    @FormUrlEncoded
    @POST("farm/machine/order/detail")
    Call<BaseResponse<DemandDetailBean>> getOrderDemandDetail(@Field("id") int id);

    /**
     * The reasons for cancelling the user's own postings, used with mineCancel.
     */
    @GET("farm/machine/mine/cancel/choose")
    Call<BaseResponse<ArrayList<CancelReasonBean>>> cancelReason();

    /**
     * The reasons for cancelling orders, used with orderCancel.
     */
    @GET("farm/machine/cancel/choose")
    Call<BaseResponse<ArrayList<CancelReasonBean>>> orderCancelReason();

    @FormUrlEncoded
    @POST("farm/machine/mine/cancel")
    Call<BaseResponse<String>> mineCancel(@Field("id") int id, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("farm/machine/order/cancel")
    Call<BaseResponse<String>> orderCancel(@Field("id") int id, @Field("reason") String reason);

    /**
     * Despite its name, this posts to the mine/finish path, not to the order path.
     */
    @FormUrlEncoded
    @POST("farm/machine/mine/finish")
    Call<BaseResponse<String>> orderFinish(@Field("id") int id);
}
