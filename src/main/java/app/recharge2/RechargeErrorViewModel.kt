package app.recharge2

import app.viewmodel.AnalyticsTracker

import analytics.recharge.RechargeStatusTracker

import datastore.proto.RechargeRepository

class RechargeErrorViewModel(
    private val localProtoRepository : RechargeRepository,
    private val interactor: RechargeStatusTracker,
) : AnalyticsTracker(interactor)  {

    /**
     * Null when no recharge state is stored; each call reads storage again, so the two ids may
     * come from different reads.
     */
    suspend fun getCurrentRechargeId() = localProtoRepository.getRechargeState()?.idRecharge
    suspend fun getOrderId() = localProtoRepository.getRechargeState()?.transactionId

    /**
     * The title the error screen shows is also the name its events are sent under; null keeps
     * the current one.
     */
    fun setScreenTitle(title: String?) {
        title?.let { setScreenName(it) }
    }

    /**
     * Events sent afterwards carry the recharge's order id as their operation id.
     */
    fun setOrderId(orderId: String) {
        interactor.setOperationId(orderId)
    }

    fun trackStatus(status: String?) {
        interactor.trackStatus(status)
    }
}
