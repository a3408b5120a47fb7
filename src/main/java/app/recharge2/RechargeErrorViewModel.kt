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

    fun trackStatus(status: String?) {
        interactor.trackStatus(status)
    }
}
