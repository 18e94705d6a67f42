package com.jalsatra.forum;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Delivers an Observable's answers on the main thread.
 */
public class ObserveOnHelper {

    public static <T> Observable<T> apply(Observable<T> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread());
    }
}
