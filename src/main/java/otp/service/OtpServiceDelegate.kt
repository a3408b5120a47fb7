/*
 * Fulfils OtpService by forwarding each call unchanged to OtpApi. The return types are inferred
 * from OtpApi and must match the interface.
 */
package otp.service

import ar.com.zalvafen.galnorix.api.model.RequestOtpCodeBody
import ar.com.zalvafen.galnorix.api.model.ValidateOtpTokenBody
import remote.OtpApi

class OtpServiceDelegate(val service: OtpApi) : OtpService {
    override suspend fun validateOtpToken(body: ValidateOtpTokenBody) = service.validateOtpToken(body)
    override suspend fun requestOtpCode(body: RequestOtpCodeBody) = service.requestOtpCode(body)

}
