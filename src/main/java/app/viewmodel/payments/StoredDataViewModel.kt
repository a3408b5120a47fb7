/*
 * Exposes the recharge options stored in RechargeRepository through one suspend call, which
 * returns null when no DueAmountInfo is available.
 */
package app.viewmodel.payments

import app.billpayment.screens.SystemScreen
import app.viewmodel.AnalyticsTracker
import datastore.proto.DueAmountInfo
import datastore.proto.RechargeRepository

class StoredDataViewModel(
    interactor: SystemScreen, private val protoDataStoreRepository: RechargeRepository
) : AnalyticsTracker(interactor) {

    suspend fun loadStoredData(): DueAmountInfo? {
        return protoDataStoreRepository.getRechargeOptionsState()
    }
}
