/*
 * Declares the Retrofit endpoints for the capital section: the category list, the paged capital
 * listing and its detail, and the buy-order flow of adding to cart, cancel choices, cancelling,
 * order detail and order paging. Each method only builds an unexecuted Call whose body is wrapped
 * in BaseResponse, so the caller must execute or enqueue it. The interface holds no state between
 * calls. The reason passed to buyOrderCancel is a free String that no code here ties to
 * cancelChoose.
 */
package com.peltelor.app.capital;

import com.peltelor.app.capital.bean.CancelChooseBean;
import com.peltelor.app.capital.bean.CapitalCatListBean;
import com.peltelor.app.capital.bean.CapitalDetailBean;
import com.peltelor.app.capital.bean.CapitalListBean;
import com.peltelor.app.capital.bean.MyCapitalOrderBean;
import com.peltelor.customer.api.response.BaseResponse;
import com.peltelor.customer.api.response.PagingData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CapitalService {
    /**
     * Uses the same path and query as MachineryService.getCatList but maps the result to
     * CapitalCatListBean.
     */
    @GET("api/cat/list")
     Call<BaseResponse<ArrayList<CapitalCatListBean>>> getCatList(@Query("type") int type);

    /**
     * A null catId, name, lat or lon leaves that query parameter out, while current and size are
     * primitive ints and are always sent.
     */
    @GET("api/agricultural/page")
    Call<BaseResponse<PagingData<CapitalListBean>>> getCapitalList(@Query("catId") String catId,
                                                                   @Query("name") String name,
                                                                   @Query("lat") Double lat,
                                                                   @Query("lon") Double lon,
                                                                   @Query("current") int current,
                                                                   @Query("size") int size);

    /**
     * The id is an int here, matching CapitalListBean.getId, while the order endpoints below take
     * a String id; a null lat or lon leaves that form field out.
     */
    @FormUrlEncoded
    @POST("api/agricultural/detail")
    Call<BaseResponse<CapitalDetailBean>> getAgriculturalDetail(@Field("id") int id, @Field("lat") Double lat, @Field("lon") Double lon);


    @FormUrlEncoded
    @POST("buy/order/detail")
     Call<BaseResponse<MyCapitalOrderBean>> buyOrderDetail(@Field("id") String id);

    /**
     * The form-encoding annotation above the existing comment still applies to this method.
     */
    @FormUrlEncoded
    //加入购物车
    @POST("buy/car/add")
    Call<BaseResponse<String>> carAdd(
            @Field("id") int id);

    /**
     * Takes no parameters, so it is a plain GET rather than a form POST.
     */
    @GET("buy/cancel/choose")
    Call<BaseResponse<ArrayList<CancelChooseBean>>> cancelChoose();

    /**
     * The Java parameter is named name but is sent as the form field reason.
     */
    @FormUrlEncoded
    @POST("buy/order/cancel")
    Call<BaseResponse<String>> buyOrderCancel(@Field("id") String id, @Field("reason") String name);


    /**
     * Same current and size paging as getCapitalList; a null orderStatus leaves that query
     * parameter out.
     */
    @GET("buy/order/page")
    Call<BaseResponse<PagingData<MyCapitalOrderBean>>> buyOrderPage(
            @Query("current") int current,
            @Query("size") int size,
            @Query("orderStatus") String orderStatus
    );
    //订单查询
}
