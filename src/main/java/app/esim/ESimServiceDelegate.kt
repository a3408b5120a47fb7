/*
 * Implements ESimService by forwarding each call, with its arguments in the same order, to an
 * ESIMGateway. The result type of each call is inferred from the gateway.
 */
package app.esim

import esim.ESIMGateway

/**
 * Holds no state of its own; it only forwards calls to the gateway.
 */
class ESimServiceDelegate(
    private val eSIMService: ESIMGateway
) : ESimService {
    override suspend fun checkOrder(userId: String) = eSIMService.checkOrder(userId)

    /**
     * validateEsim maps to the gateway's validate. checkoutUrl and simInfo map to getCheckoutUrl
     * and getSimInfo.
     */
    override suspend fun validateEsim(msisdn: String) = eSIMService.validate(msisdn)

    override suspend fun checkoutUrl(
        userId: String,
        successUrl: String,
        failedUrl: String,
        backUrl: String,
        msisdn: String
    ) = eSIMService.getCheckoutUrl(userId, successUrl, failedUrl, backUrl, msisdn)

    override suspend fun simInfo(
        sslTimestamp: String,
        sslRfc2617Hash: String,
        sslMsisdn: String,
        sslImsi: String,
        appToken: String
    ) = eSIMService.getSimInfo(
        sslTimestamp,
        sslRfc2617Hash,
        sslMsisdn,
        sslImsi,
        appToken
    )
}
