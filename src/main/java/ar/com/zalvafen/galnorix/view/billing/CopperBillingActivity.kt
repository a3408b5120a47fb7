/*
 * Runs the bill screen for copper services, where invoices are loaded either directly per service
 * or through an agreement the user picks first. The view model is built lazily with a billing
 * repository and an analytics resolver that gets the lower-cased title. When the session arrives
 * and its service is a CopperServiceModel, the service details are stored, the Compose screen is
 * shown and a remote config flag chooses which fetch starts. Screen events come back through
 * handleEvent, which mixes tracking calls with navigation to payment, detail and disclaimer
 * screens. Choosing an agreement does not open a new screen; it fetches that agreement's invoices
 * into the same view model.
 */
package ar.com.zalvafen.galnorix.view.billing

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.Invoice
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.payments.ChooseAmountActivity
import app.billing2.BillingRepository
import app.billing3.BillingServiceImpl
import app.viewmodel.BaseViewModelFactory
import app.lifecycle.isFeatureAvailable
import app.remoteconfig.RemoteConfigFlag
import res.R
import app.analytics.BillingStringResolver
import billing.screens.CopperBillingScreenAction as BillingScreenAction
import billing.screens.CopperBillingScreenStart
import app.model.CopperServiceModel
import session.UserSession
import app.billing4.CopperBillingViewModel

class CopperBillingActivity : LightBaseActivity() {

    override val viewModel by lazy { createViewModelProvider() }

    companion object {
        fun createIntent(context: Context) =
            Intent(context, CopperBillingActivity::class.java)

        /** Same as createIntent; the name the main screen uses. */
        fun newIntent(context: Context) = createIntent(context)

        /**
         * Returns the instance already stored for this activity; buildViewModel runs only when the
         * provider must create a new one.
         */
        private fun CopperBillingActivity.createViewModelProvider(): CopperBillingViewModel {
            return ViewModelProvider(
                this,
                BaseViewModelFactory { buildViewModel() }).get(
                CopperBillingViewModel::class.java
            )
        }

        private fun CopperBillingActivity.buildViewModel(): CopperBillingViewModel {
            val billingRepository = BillingRepository(BillingServiceImpl())
            return CopperBillingViewModel(
                billingRepository,
                BillingStringResolver(getString(R.string.copperBillingTitle).lowercase())
            )
        }
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        // For any other service type, neither the details are set nor the screen built, so the
        // activity shows no bill content.
        currentSession.serviceInfo.let {
            if (it is CopperServiceModel) {
                viewModel.setServiceDetails(it.serviceId, it.type, it.alias, it.description)
                initView(currentSession)
            }
        }
    }


    /**
     * The screen is composed first, then the service type is tracked and one of two fetches
     * starts; the screen reads its state through viewModel.getState().
     */
    private fun initView(session: UserSession) {
        showBaseScreen(
            title = getString(R.string.copperBillingTitle),
            session = session
        ) {
            CopperBillingScreenStart(
                copperBillingScreenUIState = viewModel.getState(),
                lightBaseScreenActions = { handleLightBaseActions(it) },
                copperBillingActions = { handleEvent(it) }
            )
        }

        viewModel.trackServiceType()
        if (isFeatureAvailable(RemoteConfigFlag.USE_BILLING_COPPER_NEW_INVOICES_SERVICE)) {
            // The invoices service answers per service, without choosing an agreement first.
            viewModel.fetchBilling()
        } else {
            // With the flag off, agreements are loaded first, and selecting one triggers
            // fetchBilling with that agreement id through openAgreementDetail.
            viewModel.fetchAgreements()
        }
    }

    fun handleEvent(event: BillingScreenAction) {
        when (event) {
            is BillingScreenAction.OnAgreementSelected -> {
                openAgreementDetail(event.copperAgreement.agreementId)
            }

            BillingScreenAction.OnEmptyScreenView -> {
                // An empty screen resets the view model's analytics state instead of sending a
                // page event.
                viewModel.resetAnalytics()
            }

            is BillingScreenAction.OnInvoiceSelected -> openInvoiceDetail(event.invoice)

            BillingScreenAction.OnLoadMoreInvoices -> {
                viewModel.trackElementDisplay(
                    element = getString(R.string.paymentsSearchBillButton),
                    section = getString(R.string.billsIssueTitle)
                )
                // The tap is tracked first, then the view model loads the next page from its own
                // state; the event carries no invoices.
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
                // The disclaimer opens BillingDifferenceActivity directly, with no extras.
                startActivity(Intent(this, BillingDifferenceActivity::class.java))
            }

            BillingScreenAction.OnPay -> {
                viewModel.trackElementAction(
                    getString(R.string.paymentElementToButton),
                    getString(R.string.billsSectionTitle)
                )
                // Payment starts at ChooseAmountActivity with no extras; no service or customer
                // data is passed from here.
                startActivity(ChooseAmountActivity.createIntent(this))
            }

            is BillingScreenAction.OnDropDownSelected -> viewModel.setTrackingEnabled(event.isExpanded)
        }
    }

    fun openInvoiceDetail(invoice: Invoice) {
        viewModel.trackElementStatus(
            elementDescription = getString(R.string.billsIssueTitle),
            elementStatus = invoice.status
        )
        // Only the invoice id is passed to the detail screen; the BillingDetailActivity.create
        // call in BillingMyBillsActivity also passes a ready flag and an auto-debit flag.
        startActivity(BillingDetailActivity.create(this, invoice.invoiceId))
    }

    fun openAgreementDetail(agreementId: String) {
        // Instead of navigating, loads the invoices for the chosen agreement into the current
        // screen state.
        viewModel.fetchBilling(agreementId)
    }
}
