/*
 * Declares three suspend operations on benefits, keyed by string ids, whose results come wrapped
 * in ApiResponse2 rather than as raw HTTP responses.
 */
package app.dallabex

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.DallaBexBenefitDetail
import ar.com.zalvafen.galnorix.api.model.DallaBexGetCode

/**
 * Contract for Club Personal data operations.
 *
 * Implemented by [DallaBexService].
 */
interface DallaBexRepository {

    suspend fun getBenefit(benefitId: String): ApiResponse2<DallaBexGetCode>

    suspend fun getBenefitHistory(
        serviceId: String,
        benefitId: String,
    ): ApiResponse2<DallaBexBenefitDetail>

    /**
     * The success payload is untyped Any.
     */
    suspend fun generateDiscountCode(
        serviceId: String,
        benefitId: String,
    ): ApiResponse2<Any>
}
