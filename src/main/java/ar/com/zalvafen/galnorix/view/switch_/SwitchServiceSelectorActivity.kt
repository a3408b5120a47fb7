/*
 * Lists the user's services from the post-login data and switches the current service when one is
 * tapped. onSessionChanged passes the post-login data to init. init builds one ServiceItem per
 * service, wires the RecyclerView adapter and calls load. On a tap, the view model records the
 * selection and a dashboard intent is chosen. The tapped service then becomes current and is
 * reported to ServiceApi on an IO coroutine. Finally the dashboard opens, this activity finishes,
 * and the post-login data is saved through the view model.
 */
package ar.com.zalvafen.galnorix.view.switch_

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.home.CopperDashboardActivity
import ar.com.zalvafen.galnorix.view.home.HomeDashboardActivity
import ar.com.zalvafen.galnorix.view.home.MobileDashboardActivity
import a8.ServiceAdapter
import a8.ServiceItem
import app.logging.Logger
import app.core.shared.base.extensions.view.addDivider
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import f9.SwitchServiceViewModel
import gl.LabelFormatter
import services.CopperService
import services.HomeService
import app.model.MobileService
import app.model.PostLogin as PostLoginData
import app.model.ServiceInfo as Service
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import p4.ActivitySwitchServiceSelectorBinding
import z5.ServiceApi
import session.SessionInfo

class SwitchServiceSelectorActivity : DarkBaseActivity() {

    private lateinit var binding: ActivitySwitchServiceSelectorBinding
    /**
     * ViewModelProvider keeps the instance across configuration changes. The factory builds a new
     * one from ViewModelFactoryHolder only when none is stored.
     */
    private val viewModel: SwitchServiceViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(ViewModelFactoryHolder)).get(SwitchServiceViewModel::class.java)
    }

    /**
     * keepDashboard picks a plain intent; otherwise a clear-task or home variant is used. For
     * example, current Mobile and tapped Mobile gives MobileDashboardActivity.createIntent.
     * Current Mobile and tapped HomeService gives HomeDashboardActivity.newClearTaskIntent. Any
     * type that is neither Home nor Copper falls to the Mobile dashboard.
     */
    private fun buildDashboardIntent(keepDashboard: Boolean, selectedService: Service) =
        if (keepDashboard) {
            when {
                selectedService is HomeService -> HomeDashboardActivity.newIntent(this)
                selectedService is CopperService -> CopperDashboardActivity.createIntent(this)
                else -> MobileDashboardActivity.createIntent(this)
            }
        } else {
            when {
                selectedService is HomeService -> HomeDashboardActivity.newClearTaskIntent(this)
                selectedService is CopperService -> CopperDashboardActivity.createHomeIntent(this)
                else -> MobileDashboardActivity.createClearTaskIntent(this)
            }
        }

    private fun init(postLoginData: PostLoginData) {
        val services = mutableListOf<ServiceItem>()
        // The flag is true only for the entry whose serviceId equals the current service's
        // serviceId, so exactly the current service is marked when ids are unique.
        postLoginData.services.forEach { service ->
            services.add(
                ServiceItem(
                    service,
                    service.serviceId == postLoginData.currentService.serviceId,
                    service.description
                )
            )
        }

        binding.apply {
            switchSelectorRecyclerView.layoutManager = LinearLayoutManager(this@SwitchServiceSelectorActivity)
            switchSelectorRecyclerView.addDivider(R.drawable.divider_body)
            switchSelectorRecyclerView.adapter = ServiceAdapter(services, this@SwitchServiceSelectorActivity) { index, item ->
                viewModel.select(index, item.type.jsonProperty)

                val service = viewModel

                // This is computed before updateCurrentService, so it compares the tapped type
                // with the previous current service's type.
                val intent = buildDashboardIntent(postLoginData.currentService.type == item.type, item)

                postLoginData.updateCurrentService(item)

                // This runs after updateCurrentService, so it reports the newly selected service.
                // phone is that service's serviceId only when it is a MobileService, otherwise
                // null.
                lifecycleScope.launch(Dispatchers.IO) {
                    val customerId = postLoginData.customer.document
                    val lastServiceSelected = LabelFormatter.format(postLoginData.currentService.type)
                    val phone = (postLoginData.currentService as? MobileService)?.serviceId
                    ServiceApi.updateService(phone, lastServiceSelected = lastServiceSelected, customerId = customerId)
                }

                startActivity(intent)
                finish()

                service.savePostLoginData(postLoginData)
            }
        }
        viewModel.load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySwitchServiceSelectorBinding.inflate(layoutInflater, baseBinding.container, true)

        setupToolbar()
    }

    /**
     * Without post-login data the adapter is never set and load is never called. The screen only
     * logs the problem and hides the progress bar.
     */
    override fun onSessionChanged(currentSession: SessionInfo) {
        val postLoginData: PostLoginData? = currentSession.postLoginData

        if (postLoginData != null) {
            init(postLoginData)
        } else {
            Logger.log(SwitchServiceSelectorActivity::class.simpleName, "PostLogin data is missing")
            hideProgressBar()
        }
    }

    /**
     * The returned lambda calls viewModel.retry() each time it is invoked, not once when the
     * action is fetched.
     */
    override fun getRetryAction(): () -> Unit = {
        viewModel.retry()
    }

    companion object {
        fun createIntent(context: Context) =
            Intent(context, SwitchServiceSelectorActivity::class.java).apply {
                // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task has the
                // activities above it cleared and receives the intent through onNewIntent instead
                // of being recreated.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
    }
}
