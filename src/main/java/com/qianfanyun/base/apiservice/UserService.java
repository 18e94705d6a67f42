/*
 * Retrofit declaration of the paged login-records request; page and page_size are sent as query
 * parameters.
 */
package com.qianfanyun.base.apiservice;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.my.LoginRecordsEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserService {

    @GET("user/login-records")
    Call<BaseEntity<LoginRecordsEntity>> loginRecords(@Query("page") int page, @Query("page_size") int pageSize);
}
