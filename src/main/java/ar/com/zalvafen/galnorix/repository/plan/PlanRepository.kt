/*
 * Adapts the plan service to the app's Result type for three calls: the detail of a destination
 * plan, the destination plans reachable from a current plan code, and a plan change request. Each
 * method forwards its arguments to the service and maps the returned ApiResult with toResult, so
 * callers never see service types.
 */
package ar.com.zalvafen.galnorix.repository.plan

import app.core.shared.base.data.result.Empty
import app.core.shared.base.data.result.Error
import app.core.shared.base.data.result.Failure
import app.core.shared.base.data.result.Result
import app.core.shared.base.data.result.Success
import app.core.shared.base.model.extras.PlanModel
import ar.com.zalvafen.galnorix.api.model.PlanAvailable
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.PlanRequestChange
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.api.service.plan.PlanRepository as PlanServiceContract

/**
 * The destination plans of a line, a plan's detail and the change request through the plan
 * service. An HTTP refusal is an Error with its message, a thrown exception a Failure.
 */
class PlanRepository(private val service: PlanServiceContract) : PlanModel {

    override suspend fun fetchPlanAvailableDetail(lineNumber: String, destinationPlan: String): Result<PlanAvailableDetail> =
        service.getAlsalorPlanDetail(lineNumber, destinationPlan).toResult()

    suspend fun getPlans(lineNumber: String, currentPlanCode: String): Result<List<PlanAvailable>> =
        service.getPossibleDestinationPlans(lineNumber, currentPlanCode).toResult()

    /**
     * The plan code comes first here, but the service takes the line number first, so the
     * arguments are reordered at the call; callers follow this method's order.
     */
    suspend fun postPlanChange(planCode: String, lineNumber: String, market: String, planRequestChange: PlanRequestChange): Result<Any> =
        service.requestPlanChange(lineNumber, planCode, market, planRequestChange).toResult()

    /**
     * Success wraps the data as it comes, so a null payload, where T allows one, stays inside
     * Success; an empty answer becomes Empty, and a Failure keeps the exception as its cause. With
     * no else branch, each ApiResult case needs its own mapping here.
     */
    private fun <T> ApiResult<T>.toResult(): Result<T> = when (this) {
        is ServiceSuccess -> Success(data)
        is ServiceEmpty -> Empty()
        is ServiceHttpError -> Error(message)
        is ServiceFailure -> Failure(exception.message, exception)
    }
}
