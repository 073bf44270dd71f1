package com.peltelor.app.personal;

import androidx.annotation.Nullable;

import com.peltelor.app.personal.show.LaborCatListBean;
import com.peltelor.app.personal.show.detail.LaborDetailBean;
import com.peltelor.app.personal.show.list.LaborHallBean;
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
 * 个人中心网路请求接口类
 *
 */
public interface PersonalService {

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("captcha")
    Call<BaseResponse<Object>> getCaptcha(@Field("telephone") String telephone,
                                          @Field("type") int type);

    /**
     * 获取列表数据请求
     *
     * @param catId     类目id
     * @param current   页码
     * @param goodsProv 省份名称
     * @param goodsCity 县市名称
     * @param goodsArea 地区名称
     * @param goodName  查询内容
     * @param size      一页显示item个数
     */
    @GET("work/page")
    Call<BaseResponse<PagingData<LaborHallBean>>> getLaborSearchList(
            @Nullable @Query("catId") Integer catId,
            @Query("current") int current,
            @Query("goodsProvince") String goodsProv,
            @Query("goodsCity") String goodsCity,
            @Query("goodsArea") String goodsArea,
            @Query("goodsName") String goodName,
            @Query("size") int size);

    /**
     * 获取类别数据请求
     */
    @GET("api/cat/list")
    Call<BaseResponse<ArrayList<LaborCatListBean>>> getCatList(@Query("type") int type);

    /**
     * 取消报名
     */
    @POST("farm/work/sign/cancel")
    Call<BaseResponse<Object>> cancelLaborSign(@Query("id") int id);

    /**
     * 提交需求
     *
     * @param principalPhone 联系人电话
     * @param catId          类别id
     * @param goodsName      需求名称
     * @param workMoney      劳务金额
     * @param goodsProvince  省份名称
     * @param goodsCity      县市名称
     * @param goodsArea      地区名称
     * @param goodsAddress   详细地址
     * @param goodsDetail    需求描述
     */
    @POST("work/publish")
    Call<BaseResponse<Object>> publish(@Query("principalPhone") String principalPhone,
                                       @Query("catId") String catId,
                                       @Query("goodsName") String goodsName,
                                       @Query("workMoney") String workMoney,
                                       @Query("goodsProvince") String goodsProvince,
                                       @Query("goodsCity") String goodsCity,
                                       @Query("goodsArea") String goodsArea,
                                       @Query("goodsAddress") String goodsAddress,
                                       @Query("goodsDetail") String goodsDetail);

    /**
     * 注册提交需求时发送验证码
     *
     * @param phone    电话
     * @param captcha  验证码
     */
    @FormUrlEncoded
    @POST("work/publish/captcha")
    Call<BaseResponse<Object>> publishCaptcha(@Field("telephone") String phone,
                                                       @Field("captcha") String captcha);

    /**
     * 报名
     *
     * @param id 劳务id
     * @param phone 联系人电话
     * @param captcha  验证码
     */
    @POST("work/sign")
    Call<BaseResponse<Object>> sign(@Query("id") int id,
                                    @Query("phone") String phone,
                                    @Query("captcha") String captcha);

    /**
     * 获取农事详情数据
     */
    @POST("work/detail")
    Call<BaseResponse<LaborDetailBean>> getLaborDetail(@Query("id") int id);



}
