/*
 * Retrofit declaration of the POST that clears the user's wallet notice; its answer carries no
 * data.
 */
package api;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * The forum's wallet API.
 */
public interface WalletService {

    @POST("wallet/clear-notice")
    Call<BaseEntity<Void>> clearWalletNotice();
}
