/*
 * Contract for fetching terms and conditions for a plan, either the default or a given version;
 * both calls suspend.
 */
package app.terms2

import ar.com.zalvafen.galnorix.api.model.TermsConditions
import app.api.response.ApiResponse2 as ApiResponse

interface TermsDataSource {
    suspend fun fetchTerms(plan: String?): ApiResponse<TermsConditions>
    suspend fun fetchTermsForPlan(plan: String?, version: String?): ApiResponse<TermsConditions>
}
