package com.jalsatra.forum;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs an Observable's work (a network call) off the main thread.
 */
public class SubscribeOnHelper {

    public static <T> Observable<T> apply(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io());
    }
}
