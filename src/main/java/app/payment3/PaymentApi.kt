/*
 * Declares nine suspend payment operations, each scoped by a user id and an account id and each
 * returning its payload wrapped in ApiResponse2. They cover reading and posting checkouts,
 * creating pay and billing preferences, listing payment methods, checking currency availability,
 * submitting a payment and reading a preference back.
 */
package app.payment3

import app.api.response.ApiResponse2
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

/**
 * PaymentService implements this interface by forwarding every call to another PaymentApi
 * instance.
 */
interface PaymentApi {
    suspend fun getCheckout(userId: String, accountId: String, checkoutId: String): ApiResponse2<PaymentCheckoutResponse>
    suspend fun getPaySuccess(userId: String, accountId: String, paymentId: String): ApiResponse2<PersonalPaySuccessResponse>
    /**
     * Returns the same response type as getCheckout, so a posted checkout and a fetched one share
     * one model.
     */
    suspend fun postCheckout(userId: String, accountId: String, request: PaymentCheckoutRequest): ApiResponse2<PaymentCheckoutResponse>
    suspend fun createPersonalPayPreference(userId: String, accountId: String, request: PersonalPayPreferenceRequest): ApiResponse2<PersonalPayPreferenceResponse>
    suspend fun createBillingPreference(userId: String, accountId: String, request: BillingPreferenceRequest): ApiResponse2<BillingPreferenceResponse>
    suspend fun getPaymentMethods(userId: String, accountId: String): ApiResponse2<List<PaymentMethodBill>>
    suspend fun postCurrencyAvailable(userId: String, accountId: String, request: CurrencyAvailableRequest): ApiResponse2<CurrencyAvailableResponse>
    /**
     * Unlike the other operations, the success payload here is untyped Any.
     */
    suspend fun postPayment(userId: String, accountId: String, body: PaymentBody): ApiResponse2<Any>
    suspend fun getPaymentPreference(userId: String, accountId: String, preferenceId: String): ApiResponse2<PaymentPreferenceResponse>
}
