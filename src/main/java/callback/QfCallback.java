package callback;

import android.os.Handler;
import android.os.Looper;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A Retrofit callback for the forum API, answered on the main thread: ret 0 goes to onSuc, any
 * other ret to onOtherRet, an HTTP error or a failed call to onFail with the HTTP code (0 when the
 * server was not reached); onAfter follows each of them.
 */
public abstract class QfCallback<T extends BaseEntity> implements Callback<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void onSuc(T entity);

    public abstract void onOtherRet(T entity, int ret);

    public abstract void onFail(Call<T> call, Throwable throwable, int code);

    public abstract void onAfter();

    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    T body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        onFail(call, new HttpException(response), response.code());
                    } else if (body.getRet() == 0) {
                        onSuc(body);
                    } else {
                        onOtherRet(body, body.getRet());
                    }
                } finally {
                    onAfter();
                }
            }
        });
    }

    @Override
    public void onFailure(final Call<T> call, final Throwable throwable) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onFail(call, throwable, 0);
                } finally {
                    onAfter();
                }
            }
        });
    }
}
