/*
 * Factory that assembles a new InvoiceViewModel from six use cases, each over its own new
 * repository, plus the activity's session holder and an InvoiceConfig.
 */
package ar.com.zalvafen.galnorix.compose.main

import balance.BalanceRepository
import balancedomain.GetBalanceUseCase
import commondomain.GetFeaturesUseCase
import commondomain.GetInvoicesUseCase
import customer.CustomerRepository
import customerdomain.GetCustomerUseCase
import features.FeaturesRepository
import invoices.InvoicesRepository
import kotlin.jvm.functions.Function0
import lines.LinesRepository
import linesdomain.GetLinesUseCase
import notifications.NotificationsRepository
import notificationsdomain.GetNotificationsUseCase
import res.AppStrings
import screenconfig.InvoiceConfig
import viewmodels.InvoiceViewModel

class CreateInvoiceViewModel(
    private val activity: MainActivity
) : Function0<InvoiceViewModel> {

    /**
     * Arguments are positional and must follow the InvoiceViewModel constructor order, with the
     * session holder fourth. InvoiceConfig reads the service_config string, the same one the
     * dashboard and profile factories use.
     */
    override fun invoke() = InvoiceViewModel(
        InvoicesRepository().let(::GetInvoicesUseCase),
        LinesRepository().let(::GetLinesUseCase),
        CustomerRepository().let(::GetCustomerUseCase),
        activity.getSessionHolderOf(),
        BalanceRepository().let(::GetBalanceUseCase),
        NotificationsRepository().let(::GetNotificationsUseCase),
        InvoiceConfig(activity.getString(AppStrings.service_config)),
        FeaturesRepository().let(::GetFeaturesUseCase)
    )
}
