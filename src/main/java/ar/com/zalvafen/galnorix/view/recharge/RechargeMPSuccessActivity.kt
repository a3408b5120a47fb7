/*
 * Shows the result screen after a card recharge, using a preference id and a payment id taken from
 * the launching intent. onSessionSuccess must call initialize before init subscribes to the
 * recharge result and before the Compose screen reads the receipt state. When a successful result
 * arrives, a coroutine checks whether the payment was approved and, only then, stores the
 * session's account service. The end action opens the main activity with a receipt built from the
 * same receipt state; the terminate action opens terms and conditions.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import ar.com.zalvafen.galnorix.compose.main.MainActivity
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.persistence.TelecomDatabase
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity

import ch.RechargeSuccessViewModel

import resources.AppStrings

import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import common.SuccessState

import i8.StringProvider

import session.SessionState

import jd.ReceiptModel

import kotlinx.coroutines.launch

import p9.RechargeDataSource

import pf.PaymentResultScreen

import qb.MainSection

import tc.RechargeRepository

class RechargeMPSuccessActivity : WhiteBaseActivity() {
    /**
     * The view model is built through a factory and ViewModelProvider so the same instance
     * survives configuration changes; if getDatabase returns null, the repository receives a null
     * DAO.
     */
    private val viewModel by lazy {
        val factory = ErrorViewModelFactory {
            RechargeSuccessViewModel(
                RechargeRepository(
                    TelecomDatabase.getDatabase(this)?.getRechargeDao(), RechargeDataSource()
                ), StringProvider(this.getString(AppStrings.recharge_success_label))
            )
        }
        ViewModelProvider(this, factory).get(RechargeSuccessViewModel::class.java)
    }

    override fun viewModel(): RechargeSuccessViewModel {
        return  viewModel
    }

    private fun buildReceiptModel() : ReceiptModel{
        // Only a SuccessState receipt yields an amount. Because toString is called on a nullable
        // value, a missing option or credit amount gives the text "null". Any other state gives a
        // default ReceiptModel.
        return when(val state = viewModel.receiptState()){
            is SuccessState -> ReceiptModel(
                amount = state.data.option?.creditAmount?.value.toString()
            )
            else -> ReceiptModel()
        }
    }

    private fun init() {
        viewModel.rechargeResult().observe(this) { result ->
            when (result) {
                is SuccessState -> {
                    // The check runs in lifecycleScope, so it is cancelled if the activity is
                    // destroyed. Results other than SuccessState are ignored.
                    lifecycleScope.launch {
                        val isPaymentApproved = sessionManager.paymentService.isPaymentApproved(viewModel.getPaymentId())
                        if (isPaymentApproved) {
                            // The account service is set only for an approved payment, and it is
                            // null when loadSession returns null.
                            viewModel.setAccountService(
                                sessionManager.paymentService.loadSession()?.accountService
                            )
                        }
                    }
                }

                else -> {}
            }
        }
    }

    private fun navigateToTermsAndConditions() {
        val intent = TermsAndConditionsWhiteActivity.createIntent(
            context = this,
            section = "recharged",
            rechargeOption = "recarga con tarjeta",
        )
        startActivity(
            intent
        )
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        val preferenceId = intent.getStringExtra(PREFERENCE_ID)
        val paymentId = intent.getStringExtra(PAYMENT_ID)

        // Both extras are required. createIntent accepts nulls, so a caller that passes either id
        // as null reaches the error state instead of the screen.
        if (preferenceId == null || paymentId == null) {
            showErrorState()
            return
        }

        viewModel.initialize(preferenceId, paymentId)
        init()

        // onTerminate keeps this activity open while it opens terms. onEnd finishes this activity
        // after starting the main activity, so it leaves the back stack.
        setComposeContent(showBackButton = false) {
            PaymentResultScreen(
                receiptState = viewModel.receiptState(),
                onAction = ::handleAction,
                onTerminate = {
                    viewModel.setErrorMessage(getString(it))
                    navigateToTermsAndConditions()
                },
                onEnd = {
                    viewModel.setSuccessMessage(getString(it))
                    startActivity(
                        MainActivity.createIntent(
                            context = this,
                            isRequestedFragmentOnTop = true,
                            requestedFragment = MainSection.RECHARGE_MP_SUCCESS,
                            continueFlow = true,
                            receiptModel = buildReceiptModel()
                        )
                    )
                    finish()
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setTitle( getString(AppStrings.recharge_success_title) )
    }

    companion object {
        private const val PREFERENCE_ID = "ar.com.zalvafen.galnorix.view.recharge.RechargeMPSuccessActivity.preferenceId"
        private const val PAYMENT_ID = "ar.com.zalvafen.galnorix.view.recharge.RechargeMPSuccessActivity.paymentId"

        fun createIntent(
            context: Context,
            preferenceId: String?,
            paymentId: String?,
        ): Intent {
            // The keys are qualified with the full class name so they cannot collide with other
            // extras in the same intent.
            return Intent(context, RechargeMPSuccessActivity::class.java).apply {
                putExtra(PREFERENCE_ID, preferenceId)
                putExtra(PAYMENT_ID, paymentId)
            }
        }
    }
}
