package ar.com.zalvafen.galnorix.domain.extras

import ar.com.zalvafen.galnorix.api.model.ExtraDetailsGigaBenefit
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.api.service.ApiResult

/** The line's giga benefits on offer, and the activation of one of them. */
interface ExtrasModel {
    suspend fun getGigaBenefits(lineNumber: String): ApiResult<ExtraDetailsGigaBenefit>
    suspend fun activateGigaBenefit(lineNumber: String, benefitId: String): ApiResult<ResponseBuyPack>
}
