/*
 * Passes a subscription's benefit-lines request to the line remote and returns its ApiResult
 * unchanged.
 */
package repository

import ar.com.zalvafen.galnorix.api.model.ContinuityOfServiceLines
import ar.com.zalvafen.galnorix.api.service.ApiResult
import remote.LineRemote

class LineRepository(private val remote: LineRemote) {
    suspend fun getBenefitLines(subscriptionId: String): ApiResult<ContinuityOfServiceLines> =
        remote.getBenefitLines(subscriptionId)
}
