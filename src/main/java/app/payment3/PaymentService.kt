/*
 * Wraps another PaymentApi and forwards each of its nine calls with the same arguments in the same
 * order, returning whatever the wrapped instance returns. It adds no state beyond the wrapped
 * reference, no threading and no error handling, so exceptions and error results from the delegate
 * reach callers unchanged.
 */
package app.payment3

import ar.com.zalvafen.galnorix.api.model.BillingPreferenceRequest
import ar.com.zalvafen.galnorix.api.model.CurrencyAvailableRequest
import ar.com.zalvafen.galnorix.api.model.PaymentBody
import ar.com.zalvafen.galnorix.api.model.PaymentCheckoutRequest
import ar.com.zalvafen.galnorix.api.model.PersonalPayPreferenceRequest

/**
 * Every method only forwards, so all behaviour comes from the PaymentApi passed in.
 */
class PaymentService(private val service: PaymentApi) : PaymentApi {
    /**
     * Return types are inferred from the delegate calls, so changing a delegate signature changes
     * these too.
     */
    override suspend fun getCheckout(userId: String, accountId: String, checkoutId: String) =
        service.getCheckout(userId, accountId, checkoutId)

    override suspend fun getPaySuccess(userId: String, accountId: String, paymentId: String) =
        service.getPaySuccess(userId, accountId, paymentId)

    override suspend fun postCheckout(userId: String, accountId: String, request: PaymentCheckoutRequest) =
        service.postCheckout(userId, accountId, request)

    override suspend fun createPersonalPayPreference(userId: String, accountId: String, request: PersonalPayPreferenceRequest) =
        service.createPersonalPayPreference(userId, accountId, request)

    override suspend fun createBillingPreference(userId: String, accountId: String, request: BillingPreferenceRequest) =
        service.createBillingPreference(userId, accountId, request)

    override suspend fun getPaymentMethods(userId: String, accountId: String) =
        service.getPaymentMethods(userId, accountId)

    override suspend fun postCurrencyAvailable(userId: String, accountId: String, request: CurrencyAvailableRequest) =
        service.postCurrencyAvailable(userId, accountId, request)

    override suspend fun postPayment(userId: String, accountId: String, body: PaymentBody) =
        service.postPayment(userId, accountId, body)

    override suspend fun getPaymentPreference(userId: String, accountId: String, preferenceId: String) =
        service.getPaymentPreference(userId, accountId, preferenceId)
}
