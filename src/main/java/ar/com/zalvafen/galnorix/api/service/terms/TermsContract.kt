/*
 * Suspending calls for terms and conditions, general or for one contract id, each wrapped in
 * ApiResult.
 */
package ar.com.zalvafen.galnorix.api.service.terms

import ar.com.zalvafen.galnorix.api.model.TermsConditions
import ar.com.zalvafen.galnorix.api.service.ApiResult

interface TermsContract {
    suspend fun getTermsConditionsByType(token: String): ApiResult<TermsConditions>
    suspend fun getTermsConditions(token: String, contractId: String): ApiResult<TermsConditions>
}
