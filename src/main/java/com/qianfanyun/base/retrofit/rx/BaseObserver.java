package com.qianfanyun.base.retrofit.rx;

import com.qianfanyun.base.entity.BaseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * An Rx observer of a forum API answer: ret 0 goes to onSuccess with the data, any other ret to
 * onOtherRet, an error to onFail with the HTTP code (0 when the server was not reached); onAfter
 * follows each of them.
 */
public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {

    public abstract void onSuccess(T data);

    public abstract void onAfter();

    public abstract void onFail(Throwable e, int errorCode);

    public abstract void onOtherRet(BaseEntity<T> data, int errorCode);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        try {
            if (entity.getRet() == 0) {
                onSuccess(entity.getData());
            } else {
                onOtherRet(entity, entity.getRet());
            }
        } finally {
            onAfter();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            onFail(e, e instanceof HttpException ? ((HttpException) e).code() : 0);
        } finally {
            onAfter();
        }
    }

    @Override
    public void onComplete() {
    }
}
