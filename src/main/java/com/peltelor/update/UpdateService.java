/*
 * Retrofit interface fetching update information by a GET to version/check, wrapped in
 * BaseResponse.
 */
package com.peltelor.update;

import com.peltelor.customer.api.response.BaseResponse;
import com.peltelor.update.bean.UpdateInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UpdateService {
    @GET("version/check")
    Call<BaseResponse<UpdateInfo>> getUpdateInfo();
}
