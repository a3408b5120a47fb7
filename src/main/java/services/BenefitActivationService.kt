/*
 * Activates a line's benefit by handing the line number and the benefit id to the extras service.
 */
package services

import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService

/** Activates a line's benefit pack through the extras service. */
class BenefitActivationService(private val extrasService: ExtrasService = ExtrasService()) {
    /**
     * Returns the extras service's ApiResult unchanged, without handling it here.
     */
    suspend fun activate(lineNumber: String, benefitId: String): ApiResult<ResponseBuyPack?> =
        extrasService.activateBenefit(lineNumber, benefitId)
}
