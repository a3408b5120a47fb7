/*
 * Forwards each terms request unchanged to TermsService and returns its result as-is, so null plan
 * or version values pass straight through to the service.
 */
package app.terms2

import ar.com.zalvafen.galnorix.api.model.TermsConditions
import app.api.TermsService
import app.api.response.ApiResponse2 as ApiResponse

class TermsDataSourceImpl(
    private val termsService: TermsService
) : TermsDataSource {

    override suspend fun fetchTerms(
        plan: String?
    ): ApiResponse<TermsConditions> = termsService.fetchTerms(plan)

    override suspend fun fetchTermsForPlan(
        plan: String?,
        version: String?
    ): ApiResponse<TermsConditions> = termsService.fetchTermsForPlan(plan, version)
}
