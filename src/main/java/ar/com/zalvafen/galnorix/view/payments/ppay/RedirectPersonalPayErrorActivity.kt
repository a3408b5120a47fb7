/*
 * Shows a Personal Pay error screen and routes the user out of it according to two boolean extras
 * set by createIntent. The redirect flag picks the title and screen name in setupView. The
 * deep-link flag decides whether exits go home or finish back to the caller with a result.
 * Choosing another method either rebuilds payment method selection from data loaded through
 * StoredDataViewModel or returns result code 90.
 */
package ar.com.zalvafen.galnorix.view.payments.ppay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.payments.PaymentMethodSelectionActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import res.R
import ui.ErrorScreenContent
import app.viewmodel.payments.StoredDataViewModel
import java.math.BigDecimal
import java.util.Date

@AndroidEntryPoint
class RedirectPersonalPayErrorActivity : Hilt_RedirectPersonalPayErrorActivity() {

    override val viewModel: StoredDataViewModel by viewModels()

    companion object {
        // Both keys carry PaymentMethodSelectionActivity's qualified name; they only have to match
        // between createIntent and the getBooleanExtra reads below.
        private val isFromDeepLink = PaymentMethodSelectionActivity::class.qualifiedName + ".isFromDeepLink"
        private val isFromRedirect = PaymentMethodSelectionActivity::class.qualifiedName + ".isFromRedirect"
        fun createIntent(
            context: Context,
            isFromDeepLink: Boolean = false,
            isFromRedirect: Boolean = false
        ) =
            Intent(context, RedirectPersonalPayErrorActivity::class.java).also {
                // this.isFromDeepLink is the companion's key string, while the bare name is the
                // Boolean parameter that shadows it.
                it.putExtra(this.isFromDeepLink, isFromDeepLink)
                it.putExtra(this.isFromRedirect, isFromRedirect)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()

    }

    private fun setupView() {
        // A missing extra reads as false, which gives the generic error title rather than the
        // redirect one.
        val screenNameResId = if (intent.getBooleanExtra(isFromRedirect, false)) {
            R.string.res_str_screen_name_redirect_personal_pay_error
        } else {
            R.string.res_str_screen_name_personal_pay_error_2
        }
        viewModel.setScreenName(
            getString(
                screenNameResId
            )
        )
        startBaseScreen(
            showTopBar = false,
            onCloseClick = { navigateBack() },
            onBackClick = { navigateBack() },
            content = {
                ErrorScreenContent(
                    errorScreenTitleId = screenNameResId,
                    onLeftButtonPressed = { onClose() },
                    onRightButtonPressed = {
                        viewModel.trackUiInteraction(it)
                        navigateToChooseAnotherMethod()
                    },
                )
            },
        )
        // Screen name and flow are set before the tracking calls below.
        viewModel.setFlow(getString(R.string.res_str_flow_pay_rapi_pagos))
        viewModel.trackScreen()
        viewModel.trackAppError(999, "999")
    }

    private fun navigateBack() {
        // From a deep link, back and close clear the back stack and go home; otherwise the caller
        // gets RESULT_CANCELED.
        if (intent.getBooleanExtra(isFromDeepLink, false)) {
            goHome(clearBackStack = true)
        } else {
            finishWithResult(RESULT_CANCELED)
        }
    }

    private fun onClose() {
        viewModel.trackCloseAction()
        goHome(clearBackStack = true)
    }


    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    private fun navigateToChooseAnotherMethod() {
        if (intent.getBooleanExtra(isFromDeepLink, false)) {
            lifecycleScope.launch {
                val storedData = viewModel.loadStoredData()
                if (storedData != null) {
                    // Amounts that don't parse become zero, and any whitDollarOption other than
                    // exactly true or false becomes false; expirationDate is taken as epoch
                    // milliseconds.
                    val intent = PaymentMethodSelectionActivity.createIntent(
                        context = this@RedirectPersonalPayErrorActivity,
                        dueAmount = storedData.dueAmount.toBigDecimalOrNull() ?: BigDecimal(0),
                        amountToPay = storedData.amountToPay.toBigDecimalOrNull() ?: BigDecimal(0),
                        hasSavedCards = storedData.whitDollarOption.toBooleanStrictOrNull()
                            ?: false,
                        expirationDate = Date(
                            storedData.expirationDate.toLong()
                        )
                    )
                    // If a PaymentMethodSelectionActivity already exists in the task, the
                    // activities above it are dropped.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                    return@launch
                }
                // Without stored data the selection screen can't be rebuilt, so the user goes
                // home.
                goHome(clearBackStack = true)
            }
        } else {
            // Result code 90 differs from the RESULT_CANCELED that navigateBack returns, so the
            // caller can tell the two exits apart.
            finishWithResult(90)
        }
    }
}
