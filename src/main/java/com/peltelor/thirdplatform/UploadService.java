/*
 * Retrofit interface posting one multipart file part to the image upload path; the call yields the
 * standard envelope wrapping the upload result.
 */
package com.peltelor.thirdplatform;

import com.peltelor.customer.api.response.BaseResponse;
import com.peltelor.thirdplatform.image.FileUploadSuccess;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadService {

    /**
     * 上传文件
     */
    @Multipart
    @POST("api/upload/img")
    Call<BaseResponse<FileUploadSuccess>> upload(@Part MultipartBody.Part file);

}
