/*
 * Runs the bill list screen for the signed-in service and turns its UI events into navigation and
 * analytics calls. The view model is built lazily through a ViewModelProvider whose factory
 * assembles the billing and auto-debit dependencies. When the base activity hands over the session
 * in onSessionBlocked, the service and post-login data are copied into the view model before the
 * Compose screen is shown and data is fetched. The screen reports back through three callbacks:
 * base-screen actions, list events handled by handleEvent, and content actions handled by
 * performBillingAction. Data is fetched again each time the activity restarts.
 */
package ar.com.zalvafen.galnorix.view.billing

import autodebit.api.AccountRepository
import ar.com.zalvafen.galnorix.GalnorixApplication
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.Invoice
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import autodebit.service.AutoDebitServiceImpl
import app.billing2.BillingRepository
import app.billing3.BillingServiceImpl
import app.viewmodel.BaseViewModelFactory
import app.lifecycle.getStringWithParams
import app.lifecycle.isFeatureAvailable
import app.billing.BillingHelper
import app.remoteconfig.RemoteConfigFlag
import res.R
import app.analytics.BillingStringResolver
import billing.screens.BillingMyBillsScreenStart
import billing.screens.BillingUiEvent
import billing.screens.BillingMyBillsAction as InvoiceEvent
import session.UserSession
import app.billing4.BillingMyBillsViewModel

class BillingMyBillsActivity : LightBaseActivity() {


    /**
     * Created on first access, which happens in onSessionBlocked; the provider keeps the same
     * instance across configuration changes of this activity.
     */
    override val viewModel by lazy { createViewModelProvider() }




    companion object {
        fun createIntent(context: Context) =
            Intent(context, BillingMyBillsActivity::class.java)

        /** Same as createIntent; the name the main screen uses. */
        fun newIntent(context: Context) = createIntent(context)

        /**
         * Declared as an extension inside the companion so it can use the activity both as the
         * ViewModelStoreOwner and for getString; the provider calls the factory, and so
         * buildViewModel, only when no instance is stored yet.
         */
        private fun BillingMyBillsActivity.createViewModelProvider(): BillingMyBillsViewModel {
            return ViewModelProvider(
                this,
                BaseViewModelFactory { buildViewModel() }).get(
                BillingMyBillsViewModel::class.java
            )
        }

        /**
         * Every call creates fresh repositories and services, and the analytics resolver gets the
         * screen title in lower case, so a title of "My Bills" is passed as "my bills".
         */
        private fun BillingMyBillsActivity.buildViewModel(): BillingMyBillsViewModel {
            val billingRepository = BillingRepository(BillingServiceImpl())
            val accountRepo = AccountRepository()
            val autoDevitServiceImpl = AutoDebitServiceImpl(accountRepo)
            return BillingMyBillsViewModel(
                billingRepository,
                autoDevitServiceImpl,
                BillingStringResolver(getString(R.string.billingTitle).asAnalyticsText())
            )
        }
    }

    /**
     * Service and post-login data go into the view model before the screen is built, because
     * openPaymentFlow later reads both from there.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        viewModel.service = currentSession.serviceInfo
        viewModel.postLogin = currentSession.postLogin
        viewModel.updateMultipleServicesFlag()
        initView(currentSession)
    }

    /**
     * Runs when the activity comes back after being stopped, for example on return from
     * AutoDebitActivity or BillingDetailActivity, so the bills are fetched again.
     */
    override fun onRestart() {
        super.onRestart()
        resetAutoDebitFlags()
    }



    private fun initView(session: UserSession) {
        // The fetch starts before the screen is composed; the screen reads its state from
        // viewModel.uiState.
        resetAutoDebitFlags()
        showBaseScreen(
            title = getString(R.string.billingTitle),
            session = session
        ) {
            BillingMyBillsScreenStart(
                billingMyBillUIState = viewModel.uiState,
                lightBaseScreenActions = { handleLightBaseActions(it) },
                billingMyBillsActions = { handleEvent(it) },
                billingContentAction = { performBillingAction(it) }
            )
        }
    }

    /**
     * Handles actions from the bill content; InfoLinkClick and Dismiss fall through to Unit and do
     * nothing here.
     */
    private fun performBillingAction(action: BillingUiEvent) {
        when (action) {
            BillingUiEvent.AutomaticDebitEdit -> {
                startActivity(AutoDebitActivity.createIntent(this))
                // The click is tracked after the auto-debit screen is started, with the user id as
                // the element label.
                val account = viewModel.userId
                viewModel.trackElementClick(account)
            }

            BillingUiEvent.DisclaimerClick -> {
                viewModel.trackElementTap(
                    element = getString(R.string.bills_details_description),
                    section = getString(R.string.billsSectionTitle).asAnalyticsText(),
                )
                // The web page address comes from getStringWithParams under the
                // ACCOUNT_BILLING_RESUME_URL key, not from a string resource.
                startActivity(
                    GalnorixWebViewActivity.createIntent(
                        this,
                        url = getStringWithParams("ACCOUNT_BILLING_RESUME_URL")
                    )
                )

            }

            is BillingUiEvent.PayButtonClick -> openPaymentFlow()
            BillingUiEvent.InfoLinkClick, BillingUiEvent.Dismiss -> Unit
            is BillingUiEvent.KnowMoreClick -> {
                startActivity(AutoDebitActivity.createIntent(this))
                val status = getString(action.status)
                val element = getString(action.element)
                // Joins the two resolved strings with " :: ", so a status "pending" and an element
                // "know more" give "pending :: know more".
                val text = "%1\$s :: %2\$s".format(status, element)
                viewModel.trackElementClick(text)
            }

            is BillingUiEvent.DropDownUIInteraction -> {
                // Unlike the other section labels in this activity, this one is passed without
                // lower-casing.
                val elementSection = getString(R.string.billsSectionTitle)
                viewModel.trackElementToggle(
                    element = action.title,
                    expanded = action.expanded,
                    section = elementSection
                )
            }
        }
    }

    /**
     * Handles list events from the screen; every branch either opens the invoice detail or
     * forwards to a view model tracking or paging call.
     */
    fun handleEvent(event: InvoiceEvent) {
        when (event) {
            is InvoiceEvent.InvoiceSelected -> openInvoiceDetail(event.invoice, event.autoDebitInProcess)
            is InvoiceEvent.LoadMoreInvoices -> {
                viewModel.trackElementTap(
                    element = getString(R.string.paymentsSearchBillButton),
                    section = getString(R.string.billsIssueTitle).asAnalyticsText(),
                )
                // The view model receives the invoices carried by the event to build the next
                // page.
                viewModel.showNextPage(event.invoices)
            }

            is InvoiceEvent.TrackBillingBannerImpression -> {
                viewModel.trackBannerClick(getString(event.screenId))
            }

            is InvoiceEvent.SuccessScreenView -> {
                viewModel.trackPageRendered(ready = event.hasDebt)
            }

            InvoiceEvent.EmptyScreenView -> {
                viewModel.trackScreenLeave()
            }

            is InvoiceEvent.TrackAutomaticDebitBannerImpression -> {
                viewModel.trackBannerView(
                    bannerMessage = event.titleName,
                    section = getString(event.screenId).asAnalyticsText()
                )
            }

            is InvoiceEvent.TrackBillingBannerImpressionMessage -> {
                viewModel.trackBannerClick(event.bannerMessage)
            }
        }
    }

    /**
     * Tracks the pay action, then hands the service and customer data to BillingHelper, which
     * starts the payment flow.
     */
    fun openPaymentFlow() {
        viewModel.trackElementAction(
            elementAction = getString(R.string.paymentElementToButton).asAnalyticsText(),
            section = getString(R.string.billsSectionTitle).asAnalyticsText()
        )
        // Read from this activity's own intent under a BillingDetailActivity key; createIntent
        // adds no extras, so the value is false unless the starting intent carried it.
        val autoDebitSubscribed = intent.getBooleanExtra(
            "ar.com.zalvafen.galnorix.view.billing.BillingDetailActivity.autoDebitSubscribed",
            false
        )
        // These reads depend on onSessionBlocked having set service and postLogin first.
        val serviceType = viewModel.service.type
        val serviceId = viewModel.service.serviceId
        val documentType = viewModel.postLogin.customer.documentType
        val gender = viewModel.postLogin.customer.gender
        val document = viewModel.postLogin.customer.document
        val dataSourceType = viewModel.service.dataSource
        BillingHelper.startPaymentFlow(
            this, autoDebitSubscribed,
            serviceType,
            serviceId,
            documentType,
            gender,
            document,
            dataSourceType,
            packageManager,
            GalnorixApplication.remoteCommunicationModule.remoteConfigManager
        )
    }

    fun openInvoiceDetail(invoice: Invoice, autoDebitInProcess: Boolean) {
        viewModel.trackElementStatus(
            elementStatus = invoice.status,
            section = getString(R.string.billsIssueTitle).asAnalyticsText()
        )
        // The detail screen also receives the view model's ready flag and whether an auto-debit is
        // in process for the invoice.
        startActivity(
            BillingDetailActivity.create(
                this,
                invoice.invoiceId,
                viewModel.ready,
                autoDebitInProcess
            )
        )
    }

    /**
     * Fetches all bill data again; both arguments come from remote config flags, so
     * ignoreAutodebitCall is true when TURN_OFF_AUTODEBIT_BILLS is on and fromRefresh is true when
     * TURN_OFF_PAY_BILLING is on.
     */
    fun resetAutoDebitFlags() {
        viewModel.fetchAllData(
            ignoreAutodebitCall = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_AUTODEBIT_BILLS),
            fromRefresh = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_PAY_BILLING)
        )
    }
}

/** Analytics labels are sent in lower case. */
private fun String.asAnalyticsText(): String = lowercase()
