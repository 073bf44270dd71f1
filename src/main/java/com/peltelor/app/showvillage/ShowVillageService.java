/*
 * Declares the village endpoints as a Retrofit interface. Each method returns an unstarted Call
 * whose body is decoded into a BaseResponse that wraps a village, dynamic or join payload, and
 * paged results wrap their items in PagingData. Relative paths resolve against the base URL of
 * whichever Retrofit instance creates this interface.
 */
package com.peltelor.app.showvillage;

import com.peltelor.app.showvillage.show.all.AllVillageBean;
import com.peltelor.app.showvillage.show.detail.VillageDetailBean;
import com.peltelor.app.showvillage.show.join.JoinVillageBean;
import com.peltelor.app.showvillage.show.village.DynamicBean;
import com.peltelor.customer.api.response.BaseResponse;
import com.peltelor.customer.api.response.PagingData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShowVillageService {

    @GET("api/village/list")
    Call<BaseResponse<AllVillageBean>> getAllVillageList();

    /**
     * The page position goes in the query string as current and size, and the matching slice comes
     * back inside PagingData.
     */
    @GET("api/village/page")
    Call<BaseResponse<PagingData<DynamicBean>>> getDynamicList(@Query("current") int current, @Query("size") int size);

    @GET("village/mine/info")
    Call<BaseResponse<VillageDetailBean>> getMyVillageDetail();

    @GET("village/mine/content/page")
    Call<BaseResponse<PagingData<DynamicBean>>> getMyDynamicList(@Query("current") int current, @Query("size") int size);

    /**
     * The POST methods here carry no request body: their only inputs are query parameters, and
     * this one has none.
     */
    @POST("api/home/village")
    Call<BaseResponse<VillageDetailBean>> getRecommendVillage();

    @POST("api/village/id")
    Call<BaseResponse<VillageDetailBean>> getVillageDetail(@Query("villageId") String villageId);

    @GET("api/village/detail/content/page")
    Call<BaseResponse<PagingData<DynamicBean>>> getNotifyList(@Query("current") int current,
                                                              @Query("size") int size,
                                                              @Query("type") String type,
                                                              @Query("villageId") String villageId,
                                                              @Query("title") String title);

    @POST("api/village/detail")
    Call<BaseResponse<DynamicBean>> richDetail(@Query("id") String id);

    @GET("village/mine/list")
    Call<BaseResponse<ArrayList<JoinVillageBean>>> getVillageJoinList(@Query("villageName") String villageName);

    @POST("village/mine/join")
    Call<BaseResponse<Object>> joinVillage(@Query("id") String id);

    @POST("village/mine/unbind")
    Call<BaseResponse<Object>> unbindVillage(@Query("id") String id);
}
