package com.peltelor.app.order;

import com.peltelor.app.order.bean.AddressBean;
import com.peltelor.app.order.bean.CommodityBean;
import com.peltelor.app.order.bean.SubmitOrderBean;
import com.peltelor.customer.api.response.BaseResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * description：购买商品接口请求
 */
public interface OrderService {

    /**
     * 获取商品数据请求
     */
    @GET("buy/car/list")
    Call<BaseResponse<ArrayList<CommodityBean>>> getCommodityList();

    /**
     * 删除商品数据请求
     */
    @FormUrlEncoded
    @POST("buy/car/delete")
    Call<BaseResponse<Object>> deleteGoods(@Field("id") String id);

    /**
     * 修改商品数量
     */
    @FormUrlEncoded
    @POST("buy/car/update")
    Call<BaseResponse<Object>> updateGoodsCount(@Field("id") String id, @Field("goodsCounts") String goodsCounts);


    /**
     * 获取地址列表数据请求
     */
    @GET("address/list")
    Call<BaseResponse<ArrayList<AddressBean>>> getAddressList();


    /**
     * 添加地址列表数据请求
     */
    @FormUrlEncoded
    @POST("address/add")
    Call<BaseResponse<Object>> addAddress(@Field("isDefault") String isDefault,
                                          @Field("receiveAddress") String receiveAddress,
                                          @Field("receiveArea") String receiveArea,
                                          @Field("receiveCity") String receiveCity,
                                          @Field("receiveName") String receiveName,
                                          @Field("receivePhone") String receivePhone,
                                          @Field("receiveProvince") String receiveProvince);


    /**
     * 提交订单接口
     */
    @POST("buy/create/order")
    Call<BaseResponse<String>> submitOrder(@Body SubmitOrderBean bean);

    /**
     * 删除地址接口
     */
    @FormUrlEncoded
    @POST("address/delete")
    Call<BaseResponse<Object>> deleteAddress(@Field("id") String id);


}
