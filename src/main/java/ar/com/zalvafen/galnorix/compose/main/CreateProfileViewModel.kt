/*
 * Factory that assembles a new ProfileViewModel from lines, customer, balance, consumption,
 * notifications and features use cases, each over its own new repository, plus the activity's
 * event logger.
 */
package ar.com.zalvafen.galnorix.compose.main

import balance.BalanceRepository
import balancedomain.GetBalanceUseCase
import commondomain.GetFeaturesUseCase
import consumption.ConsumptionRepository
import consumptiondomain.GetConsumptionUseCase
import customer.CustomerRepository
import customerdomain.GetCustomerUseCase
import features.FeaturesRepository
import kotlin.jvm.functions.Function0
import lines.LinesRepository
import linesdomain.GetLinesUseCase
import notifications.NotificationsRepository
import notificationsdomain.GetNotificationsUseCase
import res.AppStrings
import screenconfig.ProfileConfig
import viewmodels.ProfileViewModel

class CreateProfileViewModel(
    private val activity: MainActivity
) : Function0<ProfileViewModel> {
    /**
     * The event logger sits fourth, between the balance and consumption use cases, so any change
     * to the ProfileViewModel constructor order must be mirrored here. ProfileConfig reads
     * service_config.
     */
    override fun invoke(): ProfileViewModel = ProfileViewModel(
        LinesRepository().let(::GetLinesUseCase),
        CustomerRepository().let(::GetCustomerUseCase),
        BalanceRepository().let(::GetBalanceUseCase),
        activity.getEventLoggerOf(),
        ConsumptionRepository().let(::GetConsumptionUseCase),
        NotificationsRepository().let(::GetNotificationsUseCase),
        ProfileConfig(activity.getString(AppStrings.service_config)),
        FeaturesRepository().let(::GetFeaturesUseCase)
    )
}
