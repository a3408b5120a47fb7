/*
 * Shows the confirmation screen after a bill payment, built from the UserPaymentData and optional
 * transaction id that createIntent puts in the intent extras. Content appears only through
 * onSessionBlocked, which reads the payment data, draws SuccessPaymentScreen and then pushes the
 * payment details into the PaymentMethodViewModel; without the extra it loads a generic error
 * instead. Both the close button and back open MainActivity with the home-and-benefits survey and
 * finish this screen, passing the view model's session id as the survey transaction id. The window
 * is secured in onCreate after the base setup.
 */
package ar.com.zalvafen.galnorix.view.payments

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import app.billpayment.screens.PaymentSummaryScreen
import app.card.CardTextFormatter
import payments.UserPaymentData
import app.viewmodel.payments.PaymentMethodViewModel
import payments2.SuccessPaymentScreen
import app.pririmex.PririmexWrapper
import app.res.StringResourceIds
import app.model.MobileService
import app.model.ServiceInfo
import session.UserSession
import app.viewmodel.BaseViewModelFactory2

class SuccessPaymentActivity : WhiteBaseActivity() {

    /**
     * Created on first access through createViewModel, so ViewModelProvider hands back the same
     * PaymentMethodViewModel across configuration changes.
     */
    override val viewModel by lazy { createViewModel(this@SuccessPaymentActivity) }

    /**
     * Back reads the payment data from the intent again because it has no closure over it. If the
     * extra is missing, it still navigates home but skips the close tracking.
     */
    override val backAction: () -> Unit = { navigateHomeFromIntent(this@SuccessPaymentActivity) }

    /**
     * Clears the task so the payment screens cannot be reached with back. The Pririmex wrapper
     * carries the session id as transaction id for the home-and-benefits survey.
     */
    private fun navigateToHome(activity: SuccessPaymentActivity, userPaymentData: UserPaymentData) {
        // Close is only offered once the payment data was read, so this path always tracks, unlike
        // back.
        activity.viewModel.trackCloseAction()
        val sessionType = activity.viewModel.sessionId
        val pririmexWrapper: PririmexWrapper =
            PririmexWrapper(transactionId = sessionType, surveyInterceptId = "nps_home_and_benefits")
        activity.startActivity(
            MainActivity.buildIntent(context = activity, showCustomSurvey = true, customSurvey = pririmexWrapper)
        )
        activity.finish()

    }

    /**
     * Called only from onSessionBlocked; a MobileService makes the success screen label the
     * service by line number.
     */
    private fun showContent(serviceInfo: ServiceInfo) {

        // The typed overload is only used above Android 13
        val userPaymentData = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_USER_PAYMENT_DATA, UserPaymentData::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(EXTRA_USER_PAYMENT_DATA) as? UserPaymentData
        }

        // A missing extra or one of another type reaches here as null, because the as? cast yields
        // null instead of throwing, and the generic error takes the place of the screen.
        if (userPaymentData != null) {
            startBaseScreen (
                showTopBar = false,
                showCloseButton = true,
                onCloseClick = { navigateToHome(this, userPaymentData) },
            ) {
                SuccessPaymentScreen(useLineNumber = serviceInfo is MobileService, userPaymentData = userPaymentData)
            }
            // The view model is filled after startBaseScreen, from the same parcel the screen
            // received.
            bindPaymentData(userPaymentData)
        } else {
            loadGenericError()
        }
    }

    /**
     * Derives view model state from the parcel: a non-null warning marks the payment as autopay,
     * and the warning's type, when present, selects the payment type. The card brand is passed
     * both raw and as a localized name, and the association code is the transaction id extra,
     * which can be null because createIntent accepts a null id.
     */
    fun bindPaymentData(userPaymentData: UserPaymentData) {
        viewModel.setAutoPay(userPaymentData.warning != null)
        viewModel.selectCardBrand(
            cardBrand = userPaymentData.cardBrand,
            cardBrandName = getString(CardTextFormatter.getBrandNameRes(userPaymentData.cardBrand)),
            associationCode = intent.getStringExtra(EXTRA_TRANSACTION_ID)
        )
        userPaymentData.warning?.type?.let{
            viewModel.selectPaymentType(it)
        }
    }

    /**
     * The only place content is drawn, using the service info of the session handed in.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        showContent(currentSession.serviceInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        secureWindow()
    }

    companion object {
        /**
         * Keys carry the qualified class name as prefix, so they cannot clash with extras meant
         * for other activities.
         */
        private val EXTRA_USER_PAYMENT_DATA: String = "${SuccessPaymentActivity::class.qualifiedName}.UserPaymentData"

        private val EXTRA_TRANSACTION_ID: String = "${SuccessPaymentActivity::class.qualifiedName}.transactionId"

        /**
         * Builds the view model around a PaymentSummaryScreen named from the success-screen
         * string; it is the creation lambda given to the factory below.
         */
        internal fun createViewModelFactory(activity: SuccessPaymentActivity): PaymentMethodViewModel {
            val paymentScreenByScreen = PaymentSummaryScreen(activity.getString(StringResourceIds.successPaymentScreenName))
            return PaymentMethodViewModel(paymentScreenByScreen)
        }

        private fun createViewModel(activity: SuccessPaymentActivity): PaymentMethodViewModel {
            val factory = BaseViewModelFactory2 {
                createViewModelFactory(activity)
            }
            // The factory lambda runs only when this activity has no stored PaymentMethodViewModel
            // yet.
            return ViewModelProvider(activity, factory).get(PaymentMethodViewModel::class.java)
        }

        private fun navigateHomeFromIntent(activity: SuccessPaymentActivity) {
            val userPaymentData = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                activity.intent.getParcelableExtra(EXTRA_USER_PAYMENT_DATA, UserPaymentData::class.java)
            } else {
                activity.intent.getParcelableExtra<Parcelable>(EXTRA_USER_PAYMENT_DATA) as? UserPaymentData
            }
            if ( userPaymentData != null ) {
                activity.viewModel.trackCloseAction()
            }
            // The session id may be null and goes into the survey wrapper as is.
            val currentSession: String? = activity.viewModel.sessionId
            val pririmexWrapper = PririmexWrapper(transactionId = currentSession, surveyInterceptId = "nps_home_and_benefits")
            activity.startActivity(MainActivity.buildIntent(activity, showCustomSurvey = true, customSurvey = pririmexWrapper))
            activity.finish()
        }

        /**
         * transactionId may be null; it is stored unchanged and read back in bindPaymentData as
         * the association code.
         */
        fun createIntent(
            context: Context,
            userPaymentData: UserPaymentData,
            transactionId: String?,
        ): Intent {
            return Intent(context, SuccessPaymentActivity::class.java).apply {
                putExtra(EXTRA_USER_PAYMENT_DATA, userPaymentData)
                putExtra(EXTRA_TRANSACTION_ID, transactionId)
            }
        }
    }
}
