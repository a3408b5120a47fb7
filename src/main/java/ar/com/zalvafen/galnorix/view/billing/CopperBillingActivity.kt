package ar.com.zalvafen.galnorix.view.billing

import analytics.asAnalyticsText
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.Invoice
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.payments.ChooseAmountActivity
import billingrepository.BillingRepository
import app.billing3.BillingServiceImpl
import factories.BaseViewModelFactory
import res.R
import resolvers.BillingStringResolver
import screens.BillingScreenAction
import screens.CopperBillingScreenStart
import app.model.CopperServiceModel
import session.UserSession
import app.billing4.CopperBillingViewModel

class CopperBillingActivity : LightBaseActivity() {

    override val viewModel by lazy { createViewModelProvider() }

    companion object {
        fun createIntent(context: Context) =
            Intent(context, CopperBillingActivity::class.java)

        private fun CopperBillingActivity.createViewModelProvider(): CopperBillingViewModel {
            return ViewModelProvider(
                this,
                BaseViewModelFactory { buildViewModel() }).get(
                CopperBillingViewModel::class.java
            )
        }

        /**
         * Unlike the main bills screen, this view model has no auto debit service.
         */
        private fun CopperBillingActivity.buildViewModel(): CopperBillingViewModel {
            val billingRepository = BillingRepository(BillingServiceImpl())
            return CopperBillingViewModel(
                billingRepository,
                BillingStringResolver(getString(R.string.copperBillingTitle).asAnalyticsText())
            )
        }
    }

    /**
     * Only copper services proceed; for any other service type nothing is set and no screen is
     * shown.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        currentSession.serviceInfo.let {
            if (it is CopperServiceModel) {
                viewModel.setServiceDetails(it.serviceId, it.type, it.alias, it.description)
                initView(currentSession)
            }
        }
    }


    private fun initView(session: UserSession) {
        showBaseScreen(
            showTopBar = true,
            topBarTitle = getString(R.string.copperBillingTitle),
            userSession = session
        ) {
            CopperBillingScreenStart(
                uiState = viewModel.newUiState,
                onTopCommonAction = { handleLightBaseActions(it) },
                onAction = { handleEvent(it) }
            )
        }

        // Service type is tracked before fetching so the analytics context is set for later
        // events.
        viewModel.trackServiceType()
        // Remote flag chooses the data source: the newer invoices service when available,
        // otherwise the agreements list.
        if (appComponent.appTracker().isAvailable("USE_BILLING_COPPER_NEW_INVOICES_SERVICE")) {
            viewModel.fetchInvoices()
        } else {
            viewModel.fetchAgreements()
        }
    }

    fun handleEvent(event: BillingScreenAction) {
        when (event) {
            is BillingScreenAction.OnAgreementSelected -> {
                openAgreementDetail(event.copperAgreement.agreementId)
            }

            BillingScreenAction.OnEmptyScreenView -> {
                viewModel.resetAnalytics()
            }

            is BillingScreenAction.OnInvoiceSelected -> openInvoiceDetail(event.invoice)

            BillingScreenAction.OnLoadMoreInvoices -> {
                viewModel.trackElementDisplay(
                    action = getString(R.string.paymentsSearchBillButton),
                    button = getString(R.string.billsIssueTitle)
                )
                viewModel.loadNextPage()
            }

            is BillingScreenAction.OnSuccessScreenView -> {
                viewModel.updateScreenTracking(event.hasDebt)
            }

            BillingScreenAction.OnDisclaimerClick -> {
                viewModel.trackElementSection(
                    getString(R.string.bills_details_description),
                    getString(R.string.billsSectionTitle)
                )
                // Unlike the main bills screen, the disclaimer opens a local difference screen
                // rather than a web page.
                startActivity(Intent(this, BillingDifferenceActivity::class.java))
            }

            BillingScreenAction.OnPay -> {
                viewModel.trackElementAction(
                    getString(R.string.paymentElementToButton),
                    getString(R.string.billsSectionTitle)
                )
                // Payment here goes straight to amount selection without the auto debit or
                // document details used on the main bills screen.
                startActivity(ChooseAmountActivity.createIntent(this))
            }

            is BillingScreenAction.OnDropDownSelected -> viewModel.setTrackingEnabled(event.isExpanded)
        }
    }

    fun openInvoiceDetail(invoice: Invoice) {
        viewModel.trackElementStatus(
            screenName = getString(R.string.billsIssueTitle),
            alertModality = invoice.status
        )
        // Only the invoice id is passed; readiness and auto debit state use
        // BillingDetailActivity's defaults.
        startActivity(BillingDetailActivity.createIntent(this, invoice.invoiceId))
    }

    /**
     * Selecting an agreement loads its billing in place rather than opening a new screen.
     */
    fun openAgreementDetail(agreementId: String) {
        viewModel.fetchBilling(agreementId)
    }
}
