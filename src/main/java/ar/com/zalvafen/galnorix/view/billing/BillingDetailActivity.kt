/*
 * Shows the detail of one invoice and acts on what the user does with it. An intent from create or
 * newIntent carries the invoice id and two auto-debit flags. When the session arrives,
 * onSessionBlocked copies the id, the post-login data and the current service into the view model,
 * sets the UI flags, fetches the detail and shows the Compose screen. Screen events come back
 * through handleState, which tracks them and then copies text, opens a URL, starts payment or
 * saves the PDF. The saver calls onDownloadComplete, which opens the bill viewer. handleState and
 * onDownloadComplete read view model fields that only onSessionBlocked fills.
 */
package ar.com.zalvafen.galnorix.view.billing

import app.analytics.BillingDetailAnalytics
import ar.com.zalvafen.galnorix.GalnorixApplication
import app.model.HomeServiceModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.billing3.BillingServiceImpl
import billing.screens.BillingDetailScreenStart
import billing.screens.BillingUiEvent2 as BillingUiEvent
import app.billing4.BillingDetailViewModel
import com.zendalix.mobile.commons.api.model.ServiceType
import app.lifecycle.getStringValue
import app.lifecycle.isFeatureAvailable
import tallevik.FeatureFlag
import tallevik.isRuleEnabled
import app.download.DownloadCallback
import app.download.ResponseSaver
import app.download2.DownloaderService
import app.billing.BillingHelper
import app.billing.DocumentIdUtils
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.remoteconfig.RemoteConfigFlag
import app.billing2.InvoiceRepository
import app.res.StringResourceIds
import session.UserSession
import app.utils.ClipboardHelper
import app.viewmodel.BaseViewModelFactory
import java.io.FileNotFoundException

class BillingDetailActivity : LightBaseActivity(), DownloadCallback {

    /**
     * ViewModelProvider keeps the view model across configuration changes, so the factory lambda,
     * and with it the service, downloader and repository it builds, runs only when no stored
     * instance exists.
     */
    override val viewModel: BillingDetailViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            val billingService = BillingServiceImpl()
            val downloaderService = DownloaderService()
            val invoiceRepository = InvoiceRepository(
                billingService,
                downloaderService,
            )
            BillingDetailViewModel(
                invoiceRepository,
                BillingDetailAnalytics(getString(StringResourceIds.billingDetailAnalyticsKey))
            )
        }).get(BillingDetailViewModel::class.java)
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        // Without an invoice id the error screen is shown and the view model is left unset.
        intent.getStringExtra(INVOICE_ID)?.let { invoiceId ->
            viewModel.invoiceId = invoiceId
            viewModel.postLogin = currentSession.postLogin
            viewModel.currentService = currentSession.currentService
            // A home service is shown by the name DocumentIdUtils builds; any other type uses its
            // raw serviceId. The cast relies on isHomeService() having confirmed the type.
            viewModel.displayServiceNumber =
                if (viewModel.isHomeService()) DocumentIdUtils.getServiceName(
                    applicationContext,
                    viewModel.currentService as HomeServiceModel
                )
                else viewModel.currentService.serviceId

            // The footer link shows only when both hold. A COPPER service hides it even when
            // HIDE_HOW_TO_READ_MY_INVOICE is off, and that rule hides it for any service type.
            viewModel.updateUiState(
                autoDebitInProcess = intent.getBooleanExtra(AUTO_DEBIT_INPROCESS, false),
                showRememberRefNumberBanner = currentSession.postLogin.customer.isRuleEnabled(
                    FeatureFlag.SHOW_REMEMBER_REF_NUMBER_BANNER
                ),
                showFooterLink = viewModel.currentService.type != ServiceType.COPPER &&
                    !currentSession.postLogin.customer.isRuleEnabled(FeatureFlag.HIDE_HOW_TO_READ_MY_INVOICE),
                turnOffPayBilling = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_PAY_BILLING),
                customerCountry = currentSession.postLogin.customer.country
            )

            // Called only after updateUiState, so the screen starts from the flags just set.
            initView(currentSession)
        } ?: run {
            showErrorScreen()
        }
    }

    private fun initView(session: UserSession) {
        // The fetch starts before the screen is composed. The screen reads whatever getState()
        // holds, so it renders first and updates as the detail arrives.
        viewModel.fetchInvoiceDetail()
        showBaseScreen(
            showBackButton = false,
            session = session,
            content = {
                BillingDetailScreenStart(
                    billingDetailUIState = viewModel.getState(),
                    lightBaseScreenActions = { handleLightBaseActions(it) },
                    billingDetailActions = { handleState(it) }
                )
            }
        )
    }

    fun handleState(event: BillingUiEvent) {
        when (event) {
            is BillingUiEvent.ShowNotAvailableBilling -> openNotAvailable()

            is BillingUiEvent.ShowInvoice ->
                with(viewModel) {
                    // Sets market and screen properties on PririmexManager, then tracks the click
                    // and asks the view model for the PDF named in the invoice detail.
                    PririmexManager.setEventProperties(
                        PririmexWrapper(
                            contextMarket = getHomeServiceNumber(),
                            screen = getAnalyticsScreen(),
                        )
                    )
                    trackElementClick(getString(StringResourceIds.viewInvoice))
                    getPdfFile(event.invoiceDetail.details.pdf)
                }

            is BillingUiEvent.CopyAccountNumber ->
                ClipboardHelper.copyToClipboard(
                    context = this,
                    label = getString(StringResourceIds.copyAccountNumber),
                    text = event.accountNumber,
                    onCopySuccess = {
                        viewModel.showErrorMessage(getString(StringResourceIds.accountNumberCopied))
                        viewModel.trackViewOpened()
                    },
                    onCopyError = {
                        viewModel.showErrorMessage(getString(StringResourceIds.copyAccountNumber))
                        viewModel.trackViewOpened()
                    }
                )

            is BillingUiEvent.OpenHowToReadMyInvoice ->
                with(viewModel) {
                    trackElementClick(getString(StringResourceIds.howToReadMyInvoice))
                    // The URL comes from a remote string whose config key the view model chooses.
                    val url = getStringValue(getBillUrlConfigKey())
                    openUrlExternally(url)
                }

            is BillingUiEvent.PayInvoice ->
                with(viewModel) {
                    trackElementClick(getString(StringResourceIds.payInvoice))
                    // isDuplicatedPaid is fed from the auto-debit-subscribed extra, which defaults
                    // to false when the intent lacks it.
                    BillingHelper.startPaymentFlow(
                        context = this@BillingDetailActivity,
                        isDuplicatedPaid = intent.getBooleanExtra(
                            AUTO_DEBIT_SUBSCRIBED, false
                        ),
                        serviceType = currentService.type,
                        serviceId = displayServiceNumber,
                        documentType = postLogin.customer.documentType,
                        gender = postLogin.customer.gender,
                        document = postLogin.customer.document,
                        dataSource = currentService.dataSource,
                        packageManager = packageManager,
                        remoteConfigManager = GalnorixApplication.remoteCommunicationModule.remoteConfigManager
                    )
                    // This screen closes once the payment flow starts, so going back from payment
                    // skips the detail.
                    finish()
                }

            is BillingUiEvent.DownloadInvoice -> {
                // Every download uses the same fixed file name.
                val fileOutputPath = "cachedFile"
                try {
                    // This activity is the callback, so a finished save leads to
                    // onDownloadComplete with the same transactionId.
                    ResponseSaver.saveResponse(
                        applicationContext = applicationContext,
                        body = event.invoice,
                        fileName = fileOutputPath,
                        callback = this,
                        debug = false,
                        transactionId = event.transactionId
                    )
                } catch (exception: FileNotFoundException) {
                    // Only FileNotFoundException is caught here, and any other exception from the
                    // saver propagates.
                    showErrorScreen()
                }
            }

            is BillingUiEvent.ScreenView ->
                with(viewModel) {
                    // The subtitle is tracked in lower case, so "Mi Factura" is sent as "mi
                    // factura".
                    trackSection(event.subTitle.lowercase())
                    reportItemNameStatus(event.invoiceDetail.details.status)
                }

        }
    }

    fun openNotAvailable() {
        startActivity(BillingNotAvailableActivity.createIntent(this, 204))
        // The detail screen closes, so back from the not-available screen does not return here.
        finish()
    }

    override fun onDownloadComplete(uri: Uri, transactionId: String) {
        // The due date becomes weekday, day and month in es-AR, each part capitalized. A Monday, 5
        // March gives "Lunes 5 Marzo".
        val invoiceDate = viewModel.invoiceDetail.details.dueDate.run {
            "${formatDay().capitalizeFirst()} ${formatMonth().capitalizeFirst()}"
        }
        startActivity(
            BillViewerActivity.createIntent(
                this,
                viewModel.currentService.type,
                invoiceDate,
                viewModel.invoiceDetail.details.pdf,
                uri.toString(),
                transactionId
            )
        )
    }

    companion object {

        /**
         * Extra keys are qualified with the class name, and create() and onSessionBlocked must use
         * the same constants.
         */
        private const val INVOICE_ID = "ar.com.zalvafen.galnorix.view.billing.BillingDetailActivity.invoiceId"
        private const val AUTO_DEBIT_SUBSCRIBED = "ar.com.zalvafen.galnorix.view.billing.BillingDetailActivity.autoDebitSubscribed"
        private const val AUTO_DEBIT_INPROCESS = "ar.com.zalvafen.galnorix.view.billing.BillingDetailActivity.autoDebitInProcess"

        /**
         * autoDebitSubscribed is nullable with a null default, while autoDebitInProcess defaults
         * to false.
         */
        fun create(
            context: Context,
            invoiceId: String,
            autoDebitSubscribed: Boolean? = null,
            autoDebitInProcess: Boolean = false
        ): Intent = Intent(context, BillingDetailActivity::class.java).apply {
            putExtra(INVOICE_ID, invoiceId)
            putExtra(AUTO_DEBIT_SUBSCRIBED, autoDebitSubscribed)
            putExtra(AUTO_DEBIT_INPROCESS, autoDebitInProcess)
        }

        /** Opens one bill by its invoice id, as the main screen does. */
        fun newIntent(context: Context, invoiceId: String): Intent = create(context, invoiceId)
    }
}

/**
 * A new formatter is built on each call. "EEEE d" gives the full weekday name and the day number
 * without padding.
 */
private fun Date.formatDay(): String = SimpleDateFormat("EEEE d", Locale("es", "AR")).format(this)

private fun Date.formatMonth(): String = SimpleDateFormat("MMMM", Locale("es", "AR")).format(this)

/**
 * Only the first character is title-cased and the rest is kept. An empty string comes back
 * unchanged.
 */
private fun String.capitalizeFirst(): String = replaceFirstChar { it.titlecase(Locale("es", "AR")) }
