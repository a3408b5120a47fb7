/*
 * ApiResult-returning contract over most of ExtrasApi. It has no getPaymentOptions, and its
 * getGigaBenefit and activateBenefit take no type argument, so callers of this contract never
 * supply the type query value.
 */
package ar.com.zalvafen.galnorix.api.service.extras

import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ExtraDetails
import ar.com.zalvafen.galnorix.api.model.ExtraDetailsGigaBenefit
import ar.com.zalvafen.galnorix.api.model.Extras
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.api.service.ApiResult

interface ExtrasRepository {
    suspend fun getGigaBenefit(line: String): ApiResult<ExtraDetailsGigaBenefit>
    suspend fun getExtraDetail(line: String, planID: String): ApiResult<ExtraDetail?>
    suspend fun fetchExtras(line: String): ApiResult<Extras?>
    suspend fun buyExtra(line: String, articleID: String): ApiResult<ResponseBuyPack?>
    suspend fun activateBenefit(line: String, articleID: String): ApiResult<ResponseBuyPack?>
    suspend fun getExtraDetails(line: String, planID: String): ApiResult<ExtraDetails?>
}
