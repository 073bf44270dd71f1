package com.peltelor.app.home;

import com.peltelor.app.home.bean.CountBean;
import com.peltelor.app.home.bean.HomeBannerBean;
import com.peltelor.app.home.bean.HomeMenuBean;
import com.peltelor.app.home.bean.HomeVillageBean;
import com.peltelor.app.home.bean.ShoppingCatListBean;
import com.peltelor.app.home.bean.ShoppingListBean;
import com.peltelor.app.home.bean.SpecialListBean;
import com.peltelor.app.home.bean.VillageTourListBean;
import com.peltelor.app.home.detail.DetailBean;
import com.peltelor.customer.api.response.BaseResponse;
import com.peltelor.customer.api.response.PagingData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：首页业务
 */
public interface HomeService {

    /**
     * 获取首页banner列表
     */
    @GET("api/home/banners")
    Call<BaseResponse<ArrayList<HomeBannerBean>>> getHomeBannerData();

    /**
     * 获取首页banner详情
     */
    @FormUrlEncoded
    @POST("api/home/banner/id")
    Call<BaseResponse<HomeBannerBean>> getHomeBannerDetailData(@Field("id") int id);

    /**
     * 获取首页菜单列表
     */
    @GET("api/home/menus")
    Call<BaseResponse<ArrayList<HomeMenuBean>>> getHomeMenusData();

    /**
     * 获取首页特产列表
     */
    @GET("api/special/page")
    Call<BaseResponse<PagingData<SpecialListBean>>> getSpecialListData(@Query("current") int current,
                                                                       @Query("size") int size);

    /**
     * 获取首页旅游列表
     */
    @GET("api/travel/page")
    Call<BaseResponse<PagingData<VillageTourListBean>>> getTourListData(@Query("type") String type,
                                                                        @Query("current") int current,
                                                                        @Query("size") int size);

    /**
     * 获取首页乡村信息
     */
    @POST("api/home/village")
    Call<BaseResponse<HomeVillageBean>> getHomeVillage();

    /**
     * 获取首页特产详情
     */
    @FormUrlEncoded
    @POST("api/special/detail")
    Call<BaseResponse<DetailBean>> getSpecialDetail(@Field("id") int id);

    /**
     * 获取首页旅游详情
     */
    @FormUrlEncoded
    @POST("api/travel/detail")
    Call<BaseResponse<DetailBean>> getTravelDetail(@Field("id") int id);

    /**
     * 获取集市类别
     */
    @GET("api/cat/list")
    Call<BaseResponse<ArrayList<ShoppingCatListBean>>> getCatList(@Query("type") int type);

    /**
     * 获取集市列表
     */
    @GET("api/market/page")
    Call<BaseResponse<PagingData<ShoppingListBean>>> getMarketList(@Query("catId") Integer catId,
                                                                   @Query("current") int current,
                                                                   @Query("size") int size);

    /**
     * 获取集市详情
     */
    @FormUrlEncoded
    @POST("api/market/id")
    Call<BaseResponse<DetailBean>> getMarketDetail(@Field("id") int id);

    /**
     * 获取商铺，货源，版本更新和需求数量
     */
    @GET("api/market/counts")
    Call<BaseResponse<CountBean>> getCount();


}
