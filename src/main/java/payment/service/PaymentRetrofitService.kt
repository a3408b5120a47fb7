/*
 * Declares the Retrofit suspend endpoints for bill payment: listing methods, checking card
 * currency, creating and reading virtual-wallet preferences, paying directly, and creating a
 * checkout and polling its status. Every call sends service_id and type as query parameters. POST
 * calls also send a request object as the body, and path ids are placed into the URL template.
 * Each response wraps its model in GalnorixResponse inside ApiResponse, so callers unwrap two
 * layers.
 */
package payment.service

import network.ApiResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.BillingPreferenceRequest
import ar.com.zalvafen.galnorix.api.model.BillingPreferenceResponse
import ar.com.zalvafen.galnorix.api.model.CurrencyAvailableRequest
import ar.com.zalvafen.galnorix.api.model.CurrencyAvailableResponse
import ar.com.zalvafen.galnorix.api.model.PaymentBody
import ar.com.zalvafen.galnorix.api.model.PaymentCheckoutRequest
import ar.com.zalvafen.galnorix.api.model.PaymentCheckoutResponse
import ar.com.zalvafen.galnorix.api.model.PaymentMethodBill
import ar.com.zalvafen.galnorix.api.model.PaymentPreferenceResponse
import ar.com.zalvafen.galnorix.api.model.PersonalPayPreferenceRequest
import ar.com.zalvafen.galnorix.api.model.PersonalPayPreferenceResponse
import ar.com.zalvafen.galnorix.api.model.PersonalPaySuccessResponse

interface PaymentRetrofitService {

    /**
     * Paths start with a slash, so Retrofit resolves them against the host root and drops any path
     * segment of the base URL.
     */
    @GET("/payment/v1/methods")
    suspend fun getPaymentMethods(
        @Query("service_id") serviceId: String,
        @Query("type") type: String
    ): ApiResponse<GalnorixResponse<List<PaymentMethodBill>>>

    /**
     * Both virtual-wallet creators POST under /payment/v1/virtual-wallet and differ only in the
     * last path segment.
     */
    @POST("/payment/v1/virtual-wallet/mercado-pago")
    suspend fun createBillingPreference(
        @Query("service_id") serviceId: String,
        @Query("type") type: String,
        @Body request: BillingPreferenceRequest
    ): ApiResponse<GalnorixResponse<BillingPreferenceResponse>>

    @GET("/payment/v1/virtual-wallet/mercado-pago/{preferenceId}")
    suspend fun getPaymentPreference(
        @Path("preferenceId") preferenceId: String,
        @Query("service_id") serviceId: String,
        @Query("type") type: String
    ): ApiResponse<GalnorixResponse<PaymentPreferenceResponse>>

    /**
     * This call sits under the methods path but uses POST, so the CurrencyAvailableRequest can
     * travel in the body.
     */
    @POST("/payment/v1/methods/card/currency-available")
    suspend fun checkCurrencyAvailable(
        @Query("service_id") serviceId: String,
        @Query("type") type: String,
        @Body request: CurrencyAvailableRequest
    ): ApiResponse<GalnorixResponse<CurrencyAvailableResponse>>

    @POST("/payment/v1/pay")
    suspend fun pay(
        @Query("service_id") serviceId: String,
        @Query("type") type: String,
        @Body body: PaymentBody
    ): ApiResponse<GalnorixResponse<Any>>

    @POST("/payment/v1/pay/checkout")
    suspend fun createCheckout(
        @Query("service_id") serviceId: String,
        @Query("type") type: String,
        @Body request: PaymentCheckoutRequest
    ): ApiResponse<GalnorixResponse<PaymentCheckoutResponse>>

    @GET("/payment/v1/pay/checkout/status/{paymentId}")
    suspend fun getCheckoutStatus(
        @Path("paymentId") paymentId: String,
        @Query("service_id") serviceId: String,
        @Query("type") type: String
    ): ApiResponse<GalnorixResponse<PaymentCheckoutResponse>>

    @POST("/payment/v1/virtual-wallet/personal-pay")
    suspend fun createPersonalPayPreference(
        @Query("service_id") serviceId: String,
        @Query("type") type: String,
        @Body request: PersonalPayPreferenceRequest
    ): ApiResponse<GalnorixResponse<PersonalPayPreferenceResponse>>

    /**
     * Unlike the other lookups, this placeholder is the snake_case payment_id, so the annotation
     * and the template must change together.
     */
    @GET("/payment/v1/virtual-wallet/personal-pay/{payment_id}")
    suspend fun getPersonalPaySuccess(
        @Path("payment_id") paymentId: String,
        @Query("service_id") serviceId: String,
        @Query("type") type: String
    ): ApiResponse<GalnorixResponse<PersonalPaySuccessResponse>>
}
