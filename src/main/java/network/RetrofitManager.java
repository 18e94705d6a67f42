package network;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.jalsatra.forum.base.retrofit.HostManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import user.UserManager;

/**
 * Makes the forum API services on HostManager.HOST. Each request carries the logged-in user's uid
 * in the "uid" header. The Retrofit is made again when HOST changes.
 */
public class RetrofitManager {

    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private Retrofit retrofit;

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    private synchronized Retrofit retrofit() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(HostManager.HOST)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    if (UserManager.getInstance().isLogin()) {
                        request.header("uid", String.valueOf(UserManager.getInstance().getUid()));
                    }
                    return chain.proceed(request.build());
                }
            }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(HostManager.HOST)
                    .client(client)
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit().create(service);
    }

    /**
     * For services whose methods return an Observable; the same Retrofit serves both kinds.
     */
    public <T> T createObservable(Class<T> service) {
        return create(service);
    }
}
