package ar.com.zalvafen.galnorix.view.billing

import accounts.AccountRepository
import analytics.asAnalyticsText
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.Invoice
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import autodebit.service.AutoDebitServiceImpl
import billingrepository.BillingRepository
import app.billing3.BillingServiceImpl
import factories.BaseViewModelFactory
import app.lifecycle.getStringWithParams
import app.lifecycle.isFeatureAvailable
import app.billing.BillingHelper
import app.remoteconfig.RemoteConfigFlag
import res.R
import resolvers.BillingStringResolver
import billing.screens.BillingMyBillsScreen
import billing.screens.BillingUiEvent
import billing.screens.InvoiceEvent
import session.UserSession
import app.billing4.BillingMyBillsViewModel

class BillingMyBillsActivity : LightBaseActivity() {


    /**
     * Built on first access rather than at construction, because the factory reads string
     * resources and needs the activity's context to be ready.
     */
    override val viewModel by lazy { createViewModelProvider() }




    companion object {
        fun createIntent(context: Context) =
            Intent(context, BillingMyBillsActivity::class.java)

        private fun BillingMyBillsActivity.createViewModelProvider(): BillingMyBillsViewModel {
            // ViewModelProvider returns the existing instance after a configuration change, so the
            // factory lambda only runs when no BillingMyBillsViewModel is stored yet.
            return ViewModelProvider(
                this,
                BaseViewModelFactory { buildViewModel() }).get(
                BillingMyBillsViewModel::class.java
            )
        }

        /**
         * Creates the repositories fresh for each new view model; they are not shared with other
         * screens.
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
     * The service and postLogin must be set before initData and refreshState, which read them;
     * initView comes last so the screen renders already-populated state.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        viewModel.service = currentSession.serviceInfo
        viewModel.postLogin = currentSession.postLogin
        viewModel.initData()
        viewModel.refreshState()
        initView(currentSession)
    }

    /**
     * Reloads data whenever the user comes back from another activity, such as the auto debit or
     * payment flows, so flag-dependent content reflects any change made there.
     */
    override fun onRestart() {
        super.onRestart()
        resetAutoDebitFlags()
    }



    private fun initView(session: UserSession) {
        resetAutoDebitFlags()
        showBaseScreen(
            showTopBar = true,
            topBarTitle = getString(R.string.billingTitle),
            userSession = session
        ) {
            BillingMyBillsScreen(
                billingUiState = viewModel.uiState,
                onTopCommonAction = { handleLightBaseActions(it) },
                onEvent = { handleEvent(it) },
                onAction = { performBillingAction(it) }
            )
        }
    }

    private fun performBillingAction(action: BillingUiEvent) {
        when (action) {
            BillingUiEvent.AutomaticDebitEdit -> {
                startActivity(AutoDebitActivity.launcher.createIntent(this))
                val account = viewModel.userId
                viewModel.trackElementClick(account)
            }

            BillingUiEvent.DisclaimerClick -> {
                viewModel.trackElementTap(
                    button = getString(R.string.bills_details_description),
                    section = getString(R.string.billsSectionTitle).asAnalyticsText(),
                )
                startActivity(
                    GalnorixWebViewActivity.INTENT_FACTORY.createIntent(
                        this,
                        url = getStringWithParams("ACCOUNT_BILLING_RESUME_URL")
                    )
                )

            }

            // Payment does its own tracking inside openPaymentFlow.
            BillingUiEvent.PayButtonClick -> openPaymentFlow()
            is BillingUiEvent.KnowMoreClick -> {
                startActivity(AutoDebitActivity.launcher.createIntent(this))
                val status = getString(action.status)
                val element = getString(action.element)
                // Builds the tracking label as "status :: element", e.g. "Active :: Know more".
                val text = "%1\$s :: %2\$s".format(status, element)
                viewModel.trackElementClick(text)
            }

            is BillingUiEvent.DropDownUIInteraction -> {
                val elementSection = getString(R.string.billsSectionTitle)
                viewModel.trackElementToggle(
                    section = action.title,
                    isOpen = action.expanded,
                    screenName = elementSection
                )
            }
        }
    }

    fun handleEvent(event: InvoiceEvent) {
        when (event) {
            is InvoiceEvent.InvoiceSelected -> openInvoiceDetail(event.invoice, event.autoDebitInProcess)
            is InvoiceEvent.LoadMoreInvoices -> {
                viewModel.trackElementTap(
                    button = getString(R.string.paymentsSearchBillButton),
                    section = getString(R.string.billsIssueTitle).asAnalyticsText(),
                )
                viewModel.loadInvoicePage(event.invoices)
            }

            is InvoiceEvent.TrackBillingBannerImpression -> {
                viewModel.trackBannerClick(getString(event.message))
            }

            is InvoiceEvent.SuccessScreenView -> {
                viewModel.trackPageRendered(withDebt = event.hasDebt)
            }

            // An empty list is reported as leaving the screen rather than as a page render.
            InvoiceEvent.EmptyScreenView -> {
                viewModel.trackScreenLeave()
            }

            is InvoiceEvent.TrackAutomaticDebitBannerImpression -> {
                viewModel.trackBannerView(
                    bannerText = event.message,
                    screenName = getString(event.section).asAnalyticsText()
                )
            }

            is InvoiceEvent.TrackBillingBannerImpressionMessage -> {
                viewModel.trackBannerClick(event.message)
            }
        }
    }

    fun openPaymentFlow() {
        viewModel.trackElementAction(
            section = getString(R.string.paymentElementToButton).asAnalyticsText(),
            screenName = getString(R.string.billsSectionTitle).asAnalyticsText()
        )
        // The extra key names BillingDetailActivity; when the launching intent lacks it, the
        // payment flow is started as not subscribed to auto debit.
        val autoDebitSubscribed = intent.getBooleanExtra(
            "ar.com.zalvafen.galnorix.view.billing.BillingDetailActivity.autoDebitSubscribed",
            false
        )
        // Assumes onSessionBlocked has already set service and postLogin on the view model.
        val serviceType = viewModel.service.type
        val serviceId = viewModel.service.serviceId
        val documentType = viewModel.postLogin.account().documentType
        val gender = viewModel.postLogin.account().gender
        val document = viewModel.postLogin.account().document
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
            appComponent.appTracker()
        )
    }

    fun openInvoiceDetail(invoice: Invoice, autoDebitInProcess: Boolean) {
        viewModel.trackElementStatus(
            alertModality = invoice.status,
            screenName = getString(R.string.billsIssueTitle).asAnalyticsText()
        )
        // isReady is read at tap time, so the detail screen gets the readiness at the moment of
        // selection.
        startActivity(
            BillingDetailActivity.createIntent(
                this,
                invoice.invoiceId,
                viewModel.isReady(),
                autoDebitInProcess
            )
        )
    }

    /**
     * Both remote config flags are read on every call, so a flag change takes effect on the next
     * reload without recreating the screen.
     */
    fun resetAutoDebitFlags() {
        viewModel.fetchAllData(
            isFeatureAvailable(RemoteConfigFlag.TURN_OFF_AUTODEBIT_BILLS),
            isFeatureAvailable(RemoteConfigFlag.TURN_OFF_PAY_BILLING)
        )
    }
}
