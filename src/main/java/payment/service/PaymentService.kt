/*
 * Exposes the PaymentApi operations by forwarding them to a PaymentRetrofitService built through
 * ServiceFactory. All nine overrides share one shape: switch to Dispatchers.IO, call a single
 * endpoint on the lazily created api, convert the result with toApiResponse, and pass any
 * Exception to mapException from the inherited ApiErrorMapper. The only shared state is that api
 * instance, which is created on the first call of any method and reused by later calls on the same
 * object. Errors that are Exceptions therefore come back as ApiResponse2 values instead of being
 * thrown.
 */
package payment.service

import app.api.mapper.toApiResponse
import app.payment3.PaymentApi
import app.api.response.ApiErrorMapper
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory

/**
 * Servicio de pagos que implementa PaymentApi.
 * Cada llamada se ejecuta fuera del hilo principal y cualquier excepción
 * se convierte en una respuesta de error.
 */
class PaymentService() : ApiErrorMapper(), PaymentApi {

    //lazy carga servicios solo cuando son necesarios
    private val api: PaymentRetrofitService by lazy { resolveApi() }

    override suspend fun getCheckout(
        userAccountId: String,
        familyId: String,
        token: String
    ): ApiResponse2<PaymentCheckoutResponse> = withContext(Dispatchers.IO) {
        // The first read of api happens inside this try, so an Exception thrown by resolveApi also
        // becomes an error response. If the initializer throws, Kotlin's lazy runs it again on the
        // next access.
        try {
            // Arguments are matched by name: userAccountId goes to paymentId, familyId to
            // serviceId and token to type. Renaming parameters on either side must keep this
            // pairing.
            api.getCheckoutStatus(paymentId = userAccountId, serviceId = familyId, type = token).toApiResponse()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun getPaySuccess(userAccountId: String, familyId: String, token: String): ApiResponse2<PersonalPaySuccessResponse> {
        return withContext(Dispatchers.IO){
            try {
                // Arguments are positional, so their order must match the declared parameter order
                // of getPersonalPaySuccess.
                api.getPersonalPaySuccess(userAccountId, familyId, token).toApiResponse()
            }catch (e: Exception){
                mapException(e)
            }
        }
    }

    override suspend fun postCheckout(
        userAccountId: String,
        familyId: String,
        payload: PaymentCheckoutRequest
    ): ApiResponse2<PaymentCheckoutResponse> = withContext(Dispatchers.IO){
        try{
            api.createCheckout(userAccountId, familyId, payload).toApiResponse()
        }catch (e: Exception){
            mapException(e)
        }
    }

    override suspend fun createPersonalPayPreference(userAccountId: String, familyId: String, payload: PersonalPayPreferenceRequest): ApiResponse2<PersonalPayPreferenceResponse> {
        return withContext(Dispatchers.IO){
            try{
                api.createPersonalPayPreference(userAccountId, familyId, payload).toApiResponse()
            }catch (e: Exception){
                mapException(e)
            }
        }

    }

    override suspend fun createBillingPreference(
        UserAccountId: String,
        FamilyId: String,
        request: BillingPreferenceRequest
    ): ApiResponse2<BillingPreferenceResponse> = withContext(Dispatchers.IO) {
        try {
            // The capitalized parameter names are used as they stand. Only their position matters
            // for this call.
            api.createBillingPreference(UserAccountId, FamilyId, request).toApiResponse()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun getPaymentMethods(userAccountId: String, familyId: String): ApiResponse2<List<PaymentMethodBill>> = withContext(Dispatchers.IO) {
        try {
            // A successful call carries a List of PaymentMethodBill. This method adds no check for
            // an empty list.
            api.getPaymentMethods(userAccountId, familyId).toApiResponse()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun postCurrencyAvailable(
        userAccountId: String,
        familyId: String,
        request: CurrencyAvailableRequest
    ): ApiResponse2<CurrencyAvailableResponse> = withContext(Dispatchers.IO) {
        try {
            api.checkCurrencyAvailable(userAccountId, familyId, request).toApiResponse()
        } catch (e: Exception) {
            mapException(e)
        }
    }
    //call's server to pay
    override suspend fun postPayment(userAccountId: String, familyId: String, body: PaymentBody): ApiResponse2<Any> = withContext(Dispatchers.IO) {
        try {
            // The result is typed Any, so callers get no typed body from this endpoint.
            api.pay(userAccountId, familyId, body).toApiResponse()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    override suspend fun getPaymentPreference(
        userAccountId: String,
        familyId: String,
        token: String,
    ): ApiResponse2<PaymentPreferenceResponse> = withContext(Dispatchers.IO){
        try {
            api.getPaymentPreference(userAccountId, familyId, token).toApiResponse()
        } catch (e: Exception) {
            mapException(e)
        }
    }

    companion object {
        /**
         * The lazy api delegate calls this once per PaymentService instance. It runs on the IO
         * dispatcher because the first access sits inside withContext. It does no caching of its
         * own, so each new PaymentService builds its own service.
         */
        fun resolveApi(): PaymentRetrofitService {

            return ServiceFactory
                .create(PaymentRetrofitService::class.java)
        }
    }



}
