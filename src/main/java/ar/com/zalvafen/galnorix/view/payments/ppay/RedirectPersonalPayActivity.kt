/*
 * Once the session is ready, reads a due amount and an amount to pay from the launching intent and
 * asks the view model to post a payment preference for the session's service. The Compose content
 * then follows the view model's redirect state. While loading it shows a waiting screen. On
 * success it tracks the screen and opens the returned callback URL. Any other state launches the
 * error activity for a result, and that result code is handed back to this activity's caller
 * before it finishes.
 */
package ar.com.zalvafen.galnorix.view.payments.ppay

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import analytics2.AnalyticsTracker
import app.deeplink.LinkManager
import app.payment3.PaymentService
import app.payments.ppay.RedirectPersonalPayScreen
import app.res.StringResourceIds
import session.UserSession
import app.viewmodel.BasicLoading
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.payments.RedirectPersonalPayViewModel
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import com.zendalix.mobile.commons.api.model.ServiceType
import java.math.BigDecimal

class RedirectPersonalPayActivity : WhiteBaseActivity() {

    private var tracker: LinkManager? = null

    /**
     * Built lazily because createPresenter reads string resources, which the activity can only
     * reach after it has a context; a plain initializer would run during construction.
     */
    private val redirectViewModel: RedirectPersonalPayViewModel by lazy {
        createPresenter()
    }
    
    private fun createPresenter(): RedirectPersonalPayViewModel {
        val service = PaymentService(payment.service.PaymentService())
        val screenName = getString(StringResourceIds.redirectScreenName)
        val screenCategory = getString(StringResourceIds.redirectScreenCategory)
        val tracker = AnalyticsTracker(screenName, screenCategory)
        return RedirectPersonalPayViewModel(service, tracker)
    }

    /**
     * Registered as a field initializer so registration happens before the activity starts. It
     * copies the error screen's result code onto this activity and closes it.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        setResult(it.resultCode)
        finish()
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // The typed getSerializableExtra overload is only used above API 33
        val dueAmount: BigDecimal? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(DUE_AMOUNT_KEY, BigDecimal::class.java)
        } else {
            // The safe cast yields null both for a missing extra and for an extra of another type,
            // and either case ends in the generic error below.
            intent.getSerializableExtra(DUE_AMOUNT_KEY) as? BigDecimal?
        }

        if (dueAmount != null) {
            val amountToPay: BigDecimal? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(AMOUNT_TO_PAY_KEY, BigDecimal::class.java)
            } else {
                intent.getSerializableExtra(AMOUNT_TO_PAY_KEY) as? BigDecimal?
            }

            if (amountToPay != null) {
                val serviceInfo = currentSession.serviceInfo

                // Without an account integration id no preference can be posted, so the generic
                // error is loaded instead.
                if (serviceInfo.accountIntegrationId == null) {
                    loadGenericError()
                } else {
                    tracker = LinkManager(currentSession.postLogin)

                    // The last argument is the service id for mobile services and the alias for
                    // every other type. For example, a MOBILE service sends its service id twice.
                    redirectViewModel.postPreference(serviceInfo.serviceId,
                        serviceInfo.type.jsonProperty,
                        serviceInfo.accountIntegrationId ?: "",
                        amountToPay,
                        dueAmount,
                        if (serviceInfo.type.jsonProperty == ServiceType.MOBILE.jsonProperty) serviceInfo.serviceId else serviceInfo.alias)
                }
            } else {
                loadGenericError()
            }
        } else {
            loadGenericError()
        }

        // Runs on every branch, including after loadGenericError, so the screen is always set up.
        // What it shows depends on the view model's state.
        initView()
    }

    override val viewModel get() = redirectViewModel

    private fun initView() {
        startBaseScreen {
            RenderContent()
        }
    }

    @Composable
    private fun RenderContent() {
        when (val presenterResult = redirectViewModel.redirectUiState.value) {
            is BasicLoading -> {
                RedirectPersonalPayScreen()
            }
            is BasicSuccessResponse -> {
                // This runs once per response value, so recomposition does not track again or
                // reopen the URL.
                LaunchedEffect(presenterResult) {
                    redirectViewModel.trackScreen()
                    openPaymentUrl(presenterResult.body.content.callbackUrl)
                }
            }
            else -> {
                // Covers every state other than loading and success, and launches the error screen
                // once per distinct state value.
                LaunchedEffect(presenterResult) {
                    launchErrorScreen()
                }
            }
        }
    }

    private fun launchErrorScreen() {
        // Launched for a result so that resultLauncher can pass the error screen's result code
        // back to whoever started this activity.
        resultLauncher.launch(RedirectPersonalPayErrorActivity.createIntent(this, isFromRedirect = true))
    }

    fun openPaymentUrl(redirectTo: String) {
        // finish is the first callback and the error screen is the second, so a URL that cannot be
        // opened leads to the error flow.
        openUrl(redirectTo, { finish() }, { launchErrorScreen() })
    }

    companion object {

        /**
         * Prefixes both extra keys with the class name to keep them apart from extras used by
         * other activities.
         */
        private const val EXTRA_VALUE = "ar.com.zalvafen.galnorix.view.payments.ppay.RedirectPersonalPayActivity"

        private const val DUE_AMOUNT_KEY = "$EXTRA_VALUE.dueAmount"

        private const val AMOUNT_TO_PAY_KEY = "$EXTRA_VALUE.amountToPay"

        /**
         * Both amounts go in as Serializable extras and are read back with the same keys in
         * onSessionSuccess.
         */
        fun createIntent(context: Context, dueAmount: BigDecimal, amountToPay: BigDecimal): Intent =
            Intent(context, RedirectPersonalPayActivity::class.java).apply {
                putExtra(DUE_AMOUNT_KEY, dueAmount)
                putExtra(AMOUNT_TO_PAY_KEY, amountToPay)
            }
    }
}
