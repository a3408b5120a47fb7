/*
 * Factory that builds a fresh AccountViewModel each time it is invoked. It puts a new repository
 * behind each use case and takes the session holder and the account config from the hosting
 * MainActivity.
 */
package ar.com.zalvafen.galnorix.compose.main

import account.AccountRepository
import accountdomain.GetAccountUseCase
import commondomain.GetFeaturesUseCase
import customer.CustomerRepository
import customerdomain.GetCustomerUseCase
import features.FeaturesRepository
import kotlin.jvm.functions.Function0
import notifications.NotificationsRepository
import notificationsdomain.GetNotificationsUseCase
import plans.PlansRepository
import plansdomain.GetPlansUseCase
import res.AppStrings
import screenconfig.AccountConfig
import viewmodels.AccountViewModel

class CreateAccountViewModel(
    private val activity: MainActivity
) : Function0<AccountViewModel> {
    /**
     * Arguments are positional, so their order must match the AccountViewModel constructor.
     * AccountConfig is built from the account_config string resource, which is read again on every
     * call.
     */
    override fun invoke() = AccountViewModel(
        AccountRepository().let(::GetAccountUseCase),
        CustomerRepository().let(::GetCustomerUseCase),
        PlansRepository().let(::GetPlansUseCase),
        activity.getSessionHolderOf(),
        NotificationsRepository().let(::GetNotificationsUseCase),
        AccountConfig(activity.getString(AppStrings.account_config)),
        FeaturesRepository().let(::GetFeaturesUseCase)
    )
}
