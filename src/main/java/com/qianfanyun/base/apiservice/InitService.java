/*
 * Retrofit declaration of the init/index request, which returns the app's start settings as an
 * Observable.
 */
package com.qianfanyun.base.apiservice;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.InitIndexEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The app's start settings.
 */
public interface InitService {

    @GET("init/index")
    Observable<BaseEntity<InitIndexEntity>> getInitIndex();
}
