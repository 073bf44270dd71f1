/*
 * Retrofit declarations for the user profile, logout, paged notice list and notice detail
 * endpoints. Each returns a Call wrapping a BaseResponse, which the caller must enqueue or
 * execute.
 */
package com.peltelor.app.main;

import com.peltelor.app.main.bean.MessageDetailBean;
import com.peltelor.app.main.bean.MessageListBean;
import com.peltelor.core.bean.User;
import com.peltelor.customer.api.response.BaseResponse;
import com.peltelor.customer.api.response.PagingData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MainService {

    /**
     * Sends no parameters and returns the user record inside a BaseResponse.
     */
    @POST("employee/getEmployeeInfoById")
    Call<BaseResponse<User>> getUserInfo();



    /**
     * 退出登录
     */
    @POST("user/loginOut")
    Call<BaseResponse<Object>> requestLogout();

    /**
     * 获取消息列表数据
     */
    @GET("notice/page")
    Call<BaseResponse<PagingData<MessageListBean>>> getMsgListData(
            @Query("current") int current,
            @Query("size") int size);

    /**
     * 获取消息详情数据
     */
    @FormUrlEncoded
    @POST("notice/id")
    Call<BaseResponse<MessageDetailBean>> getNoticeDetail(@Field("id") int id);
}
