/*
 * Configures the shared splitter screen for service status with a fixed key, a hard-coded toolbar
 * title and a resource title, and its detail intent opens ServiceStatusActivity without using the
 * chosen accountService.
 */
package ar.com.zalvafen.galnorix.view.serviceStatus

import android.content.Intent
import ar.com.zalvafen.galnorix.view.common.CommonSplitterActivity
import resources.AppStrings
import services.AccountService

class ServiceStatusSplitterActivity : CommonSplitterActivity() {
    override fun getServiceKey() = "estado de servicio"

    override fun getToolbarTitle() = "Estado de servicios"

    override fun getScreenTitle(): String = getString(AppStrings.service_status_splitter_header)

    override fun createDetailIntent(accountService: AccountService): Intent =
        ServiceStatusActivity.newIntent(this)
}
