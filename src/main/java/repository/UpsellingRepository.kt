package repository

import ar.com.zalvafen.galnorix.api.model.AlsalorVerazRequest
import api.UpsellingApi
import ar.com.zalvafen.galnorix.api.model.PlanCaplanRequestChange

/**
 * The plans a line can change to, a plan's detail, the line's alsalor status and the plan change,
 * through the upselling API.
 */
class UpsellingRepository(private val api: UpsellingApi) {
    suspend fun getAvailablePlans(lineNumber: String, planCode: String) = api.getAvailablePlans(lineNumber, planCode)

    suspend fun getPlanDetail(lineNumber: String, planCode: String?) = api.getPlanDetail(lineNumber, planCode)

    suspend fun getAlsalorStatus(lineNumber: String) = api.getAlsalorStatus(lineNumber)

    suspend fun changePlan(lineNumber: String, request: PlanCaplanRequestChange) = api.changePlan(lineNumber, request)

    suspend fun getVerazQuestions(documentType: String, documentNumber: String) =
        api.getVerazQuestions(documentType, documentNumber)

    suspend fun validateVeraz(lineNumber: String, request: AlsalorVerazRequest) = api.validateVeraz(lineNumber, request)
}
