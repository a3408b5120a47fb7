/*
 * Shows a customer's detail screen once the session is ready. onSessionSuccess passes the account
 * to loadCustomer, which sets the toolbar, observes the view model's customerDetail states and
 * then asks it to load. A success state feeds renderContent, which fills the recycler list with
 * name, email, phone and address rows and, when contact channels exist, a Compose contact card.
 * The progress overrides swap the loader and the data group. Dialing first asks for call
 * permission, and a later permission result dials the view model's pendingPhoneNumber.
 */
package ar.com.zalvafen.galnorix.view.account

import android.os.Bundle

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import android.content.Intent
import android.net.Uri
import com.zendalix.mobile.commons.view.model.LordeTo
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.model.CustomerDetailContent

import com.zendalix.mobile.commons.api.model.ServiceType

import resources.AppDimens
import resources.AppStrings

import common.EmptyState
import common.ErrorState
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import common.LoadingState
import common.ServiceErrorState
import common.SuccessState

import viewmodel.CustomerDetailViewModel

import app.lifecycle.PermissionHelper as CallPermissionHelper
import permissions.PermissionCallback as PermissionResultListener

import app.model.ServiceInfo as Account

import databinding.ActivityCustomerDetailBinding

import session.SessionState

import commons.view.components.ContactSelectorComponent as ContactRRSSCard

import detaillist.DetailItem
import detaillist.DetailItemAdapter

import extensions.addSpacingDecoration
import extensions.hide
import extensions.show

import customerapi.CustomerApi
import customerdata.CustomerRepository
import analytics.ScreenTracker
import contactapi.ContactApi
import contactdata.ContactRepository

class CustomerDetailActivity : LightBaseActivity() {
    private lateinit var binding: ActivityCustomerDetailBinding

    /**
     * Built lazily on first access through the factory, which wires the view model with the
     * customer and contact repositories and a screen tracker named after the screen title.
     */
    override val viewModel: CustomerDetailViewModel by lazy {
        ViewModelProvider(this, ErrorViewModelFactory {
            CustomerDetailViewModel(
                    CustomerRepository(CustomerApi()),
                    ScreenTracker(getString(AppStrings.customerDetailTitle)),
                    ContactRepository(ContactApi())
            )
        }).get(CustomerDetailViewModel::class.java)
    }

    /**
     * Retry re-runs the load through the view model instead of rebuilding the screen.
     */
    override fun getRetryAction(): () -> Unit = { viewModel.reload() }

    private fun renderContent(serviceType: ServiceType, content: CustomerDetailContent) {
        // The generic error is shown when the client data is missing
        content.customer?.let {
            // The view model is told the client arrived before the list is built, once for every
            // success state that carries a customer.
            viewModel.onClientLoaded()
            with(binding.clientDataList) {
                // Layout manager and adapter are assigned on every render, so each success
                // replaces the list contents.
                layoutManager = LinearLayoutManager(this@CustomerDetailActivity)
                addSpacingDecoration(AppDimens.clientDataSpacing, true)
                adapter = DetailItemAdapter(
                        this@CustomerDetailActivity,
                        items = buildClientFields(serviceType, content)
                )
            }

            content.lordeTo?.let {
                setupLordeTo(it)
            }
            // Returning Unit keeps the let result non-null, so the elvis branch runs only when
            // customer is null; without it, a null lordeTo would make the inner let yield null and
            // show the error over valid data.
            Unit
        } ?: showGenericError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated straight into the base activity's content container (attach is
        // true), so binding must be set before any session callback touches it.
        binding = ActivityCustomerDetailBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper checks the grant results for this request code, and on grant the number kept
        // in the view model is dialed.
        CallPermissionHelper.onRequestPermissionsResult(requestCode, grantResults, object : PermissionResultListener {
            override fun onGranted() {
                callPhoneNumber(viewModel.pendingPhoneNumber)
            }
        })
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        loadCustomer(currentSession.service)
    }

    private fun loadCustomer(account: Account) {
        setupLoader()

        setupToolbar(getString(AppStrings.customerDetailTitle))
        // The toolbar subtitle shows the account's service id.
        supportActionBar?.subtitle = account.serviceId

        with(viewModel.customerDetail) {
            observe(this@CustomerDetailActivity) { state ->
                when (state) {
                    is LoadingState -> {
                        when (state.isLoading) {
                            true -> showProgressBar()
                            else -> hideProgressBar()
                        }
                    }
                    is SuccessState -> {
                        // Content is rendered before hideProgressBar makes the data group visible,
                        // so the group appears already filled.
                        renderContent(account.type, state.data)
                        hideProgressBar()
                    }
                    is EmptyState, is ErrorState -> showGenericError()
                    is ServiceErrorState -> loadGenericError<Any>(subtitle = state.message)
                    else -> Unit
                }
            }
        }

        // The load starts only after the observer is attached; the service type is sent as its
        // jsonProperty along with the service id.
        viewModel.loadCustomerDetail(account.type.jsonProperty, account.serviceId)
    }

    override fun showProgressBar() {
        binding.customerLoader.show()
        binding.clientDataGroup.hide()
    }

    override fun hideProgressBar() {
        binding.clientDataGroup.show()
        binding.customerLoader.hide()
    }

    private fun trackAndDial(number: kotlin.String, itemId: kotlin.String) {
        viewModel.trackPhoneClick(number, itemId)
        // Dialing happens in the helper's callback, so the tap is tracked even when no call
        // permission is granted.
        CallPermissionHelper.requestCallPermission(this) {
            callPhoneNumber(number)
        }
    }

    private fun callPhoneNumber(number: kotlin.String) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    private fun setupLoader() {
        binding.customerLoader.setContent { CustomerDetailLoader() }
    }

    private fun setupLordeTo(lordeTo: LordeTo) {
        // The card is built and shown only when at least one social network or contact number
        // exists; otherwise the view is left as the layout defines it.
        if (lordeTo.socialNetworks.isNotEmpty() || lordeTo.contactNumbers.isNotEmpty()) {
            binding.accountContactCustomView.setContent {
                ContactRRSSCard(
                        modifier = Modifier
                                .padding(vertical = 12.dp, horizontal = 16.dp),
                        title = getString(AppStrings.lordeToTitle),
                        lordeTo = lordeTo,
                        onSocialNetworkClick = { url, id ->
                            viewModel.trackSocialNetworkClick(id)
                            openUrlExternally(url)
                        },
                        onContactNumberClick = { number, id -> trackAndDial(number, id) }
                )
            }
            binding.accountContactCustomView.show()
        }
    }

    private fun buildClientFields(
            serviceType: ServiceType,
            content: CustomerDetailContent
    ): kotlin.collections.List<DetailItem> {
        // The non-null assertion relies on renderContent calling this only inside its customer
        // null check.
        val client = content.customer!!
        // Only MOBILE gets the mobile label; every other service type uses the fixed-line label.
        val phoneLabel = when (serviceType) {
            ServiceType.MOBILE -> getString(AppStrings.mobilePhoneLabel)
            else -> getString(AppStrings.fixedPhoneLabel)
        }

        // Rows keep this fixed order, and the name row joins name and surname with one space.
        return kotlin.collections.listOf(
                DetailItem(getString(AppStrings.nameLabel), "${client.name} ${client.surname}"),
                DetailItem(getString(AppStrings.emailLabel), client.email),
                DetailItem(phoneLabel, content.contactNumber),
                DetailItem(getString(AppStrings.addressLabel), content.address)
        )
    }
}
