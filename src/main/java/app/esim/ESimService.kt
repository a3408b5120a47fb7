/*
 * Declares the eSIM operations the app needs as suspend calls. Each call returns an ApiResponse2
 * that wraps a model type.
 */
package app.esim

import ar.com.zalvafen.galnorix.api.model.ESIMCheckOrderResponse
import ar.com.zalvafen.galnorix.api.model.ESIMCheckoutUrlResponse
import ar.com.zalvafen.galnorix.api.model.ESIMValidateResponse
import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse

import app.api.response.ApiResponse2

/**
 * Callers depend on this interface rather than on the gateway, which ESimServiceDelegate wraps.
 */
interface ESimService {
    suspend fun checkOrder(userId: String): ApiResponse2<ESIMCheckOrderResponse>

    suspend fun validateEsim(msisdn: String): ApiResponse2<ESIMValidateResponse>

    /**
     * Passes the success, failure and back URLs through as given.
     */
    suspend fun checkoutUrl(
        userId: String,
        successUrl: String,
        failedUrl: String,
        backUrl: String,
        msisdn: String
    ): ApiResponse2<ESIMCheckoutUrlResponse>

    /**
     * All five values are plain strings, passed in the order declared.
     */
    suspend fun simInfo(
        sslTimestamp: String,
        sslRfc2617Hash: String,
        sslMsisdn: String,
        sslImsi: String,
        appToken: String
    ): ApiResponse2<SIMInfoResponse>
}
