package app.core.common.base.domain.terms

import app.core.common.base.data.result.toResult
import ar.com.zalvafen.galnorix.api.service.terms.TermsContract

/** The terms and conditions of a kind ("plans", "alsalor") for a line or a plan. */
class PlanTermsRepository(private val service: TermsContract) {
    suspend fun getTerms(kind: String, key: String) = service.getTermsConditions(kind, key).toResult()
}
