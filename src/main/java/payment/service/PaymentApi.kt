package payment.service

import app.api.response.ApiResponse2

/**
 * Each call takes serviceId and type after any path id, in the same order as
 * PaymentRetrofitService. Follow-up lookups (getPaymentPreference, getCheckoutStatus,
 * getPersonalPaySuccess) put their id first. Results come back as ApiResponse2, while the service
 * layer returns ApiResponse of GalnorixResponse, so a reordered or renamed parameter here must
 * change both interfaces together. pay returns ApiResponse2<Any>, so callers get no typed body
 * from it. createCheckout and getCheckoutStatus share PaymentCheckoutResponse, and the same model
 * is read both right after creation and on later status checks.
 */
interface PaymentApi {
    /**
     * Get payment methods available
     * 
     * @param serviceId Service identifier
     * @return List of payment methods
     */
    suspend fun getPaymentMethods(
        serviceId: String,
        type: String
    ): ApiResponse2<List<ar.com.zalvafen.galnorix.api.model.PaymentMethodBill>>

    /**
     * Create Mercado Pago payment preference
     * 
     * @param serviceId Service identifier
     * @param request Preference creation request
     * @return Billing preference response
     */
    suspend fun createBillingPreference(
        serviceId: String,
        type: String,
        request: ar.com.zalvafen.galnorix.api.model.BillingPreferenceRequest
    ): ApiResponse2<ar.com.zalvafen.galnorix.api.model.BillingPreferenceResponse>

    /**
     * Get Mercado Pago payment preference details
     * 
     * @param preferenceId Preference identifier
     * @param serviceId Service identifier
     * @return Payment preference details
     */
    suspend fun getPaymentPreference(
        preferenceId: String,
        serviceId: String,
        type: String
    ): ApiResponse2<ar.com.zalvafen.galnorix.api.model.PaymentPreferenceResponse>

    /**
     * Check currency availability
     * 
     * @param serviceId Service identifier
     * @param request Currency check request
     * @return Currency availability information
     */
    suspend fun checkCurrencyAvailable(
        serviceId: String,
        type: String,
        request: ar.com.zalvafen.galnorix.api.model.CurrencyAvailableRequest
    ): ApiResponse2<ar.com.zalvafen.galnorix.api.model.CurrencyAvailableResponse>

    /**
     * Pay service
     * Process payment for the service
     * 
     * @param serviceId Service identifier
     * @param body Payment request body
     * @return Payment response
     */
    suspend fun pay(
        serviceId: String,
        type: String,
        body: ar.com.zalvafen.galnorix.api.model.PaymentBody
    ): ApiResponse2<Any>

    /**
     * Create checkout
     * 
     * @param serviceId Service identifier
     * @param request Checkout request
     * @return Checkout response
     */
    suspend fun createCheckout(
        serviceId: String,
        type: String,
        request: ar.com.zalvafen.galnorix.api.model.PaymentCheckoutRequest
    ): ApiResponse2<ar.com.zalvafen.galnorix.api.model.PaymentCheckoutResponse>

    /**
     * Get checkout status
     * Check payment status after checkout process
     * 
     * @param paymentId Payment identifier
     * @param serviceId Service identifier
     * @return Checkout status
     */
    suspend fun getCheckoutStatus(
        paymentId: String,
        serviceId: String,
        type: String
    ): ApiResponse2<ar.com.zalvafen.galnorix.api.model.PaymentCheckoutResponse>

    /**
     * Create virtual wallet payment preference
     * 
     * @param serviceId Service identifier
     * @param request Virtual wallet preference request
     * @return Virtual wallet preference response
     */
    suspend fun createPersonalPayPreference(
        serviceId: String,
        type: String,
        request: ar.com.zalvafen.galnorix.api.model.PersonalPayPreferenceRequest
    ): ApiResponse2<ar.com.zalvafen.galnorix.api.model.PersonalPayPreferenceResponse>

    /**
     * Get virtual wallet success response
     * Get success response for virtual wallet payment using paymentId
     * 
     * @param paymentId Payment identifier
     * @param serviceId Service identifier
     * @return Virtual wallet success response
     */
    suspend fun getPersonalPaySuccess(
        paymentId: String,
        serviceId: String,
        type: String
    ): ApiResponse2<ar.com.zalvafen.galnorix.api.model.PersonalPaySuccessResponse>
}
