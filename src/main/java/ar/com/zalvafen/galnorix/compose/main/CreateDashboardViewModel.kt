/*
 * Factory that produces a new DashboardViewModel on each call. It combines the activity's data
 * tracker, fresh balance, customer, notifications and features use cases, and a DashboardConfig.
 */
package ar.com.zalvafen.galnorix.compose.main

import balance.BalanceRepository
import balancedomain.GetBalanceUseCase
import commondomain.GetFeaturesUseCase
import customer.CustomerRepository
import customerdomain.GetCustomerUseCase
import features.FeaturesRepository
import kotlin.jvm.functions.Function0
import notifications.NotificationsRepository
import notificationsdomain.GetNotificationsUseCase
import res.AppStrings
import screenconfig.DashboardConfig
import viewmodels.DashboardViewModel

class CreateDashboardViewModel(
    private val activity: MainActivity
) : Function0<DashboardViewModel> {
    /**
     * The config comes from the service_config string, which the invoice and profile factories
     * also read. Every repository is created anew, so no repository instance is shared between
     * calls.
     */
    override fun invoke(): DashboardViewModel = DashboardViewModel(
        activity.getDataTrackerOf(),
        BalanceRepository().let { GetBalanceUseCase(it) },
        CustomerRepository().let(::GetCustomerUseCase),
        NotificationsRepository().let(::GetNotificationsUseCase),
        DashboardConfig(activity.getString(AppStrings.service_config)),
        FeaturesRepository().let(::GetFeaturesUseCase)
    )
}
