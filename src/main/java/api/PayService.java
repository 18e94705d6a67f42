package api;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The forum's pay API.
 */
public interface PayService {

    /** data is a JSON text with is_pay (1 when the order is paid). */
    @GET("pay/payment-link-status")
    Call<BaseEntity<String>> getPaymentLinkStatus(@Query("order_id") int orderId);
}
