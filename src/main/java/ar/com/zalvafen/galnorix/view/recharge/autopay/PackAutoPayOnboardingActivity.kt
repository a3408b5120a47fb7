/*
 * Runs the pack autopay onboarding: once the session is ready, it reads the AutopayInfo extra and
 * the session's MobileService and shows PackAutoPayOnboardingScreen bound to the view model.
 * Screen effects come back through handleEvent, which either asks the view model for prerequisites
 * or opens a card screen. Both card screens use the same result launcher, which turns their result
 * into autopay data and opens AutoPayConfirmPurchaseActivity. The launcher is registered in
 * onCreate, so it exists before any effect can launch it.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import app.recharge.analytics.ScheduledRechargeWithPackScreen
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.recharge5.AutoPayService
import app.recharge5.RechargeService
import ar.com.zalvafen.galnorix.api.model.AutopayInfo
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.creditCard.CardActivity
import ar.com.zalvafen.galnorix.view.model.AutoPayCreditCardData
import ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity
import autopay.viewmodel.PackAutoPayOnboardingViewModel
import app.model.MobileService
import app.recharge.options.RechargeOptionsHeader
import app.creditcard.PaymentFlowCase
import app.payment5.AutoPayRemote
import app.payment5.CardRechargeModel
import res.R
import autopay.screens.AutopayEffect
import autopay.screens.PackAutoPayOnboardingScreen
import session.UserSession

class PackAutoPayOnboardingActivity : LightBaseActivity() {

    /**
     * Built on first access by plain construction, not through a ViewModelProvider, so each
     * activity instance gets its own view model.
     */
    override val viewModel: PackAutoPayOnboardingViewModel by lazy(::createViewModel)

    /**
     * Shared by the saved-cards and add-card screens. It is assigned in onCreate, so handleEvent
     * must not run before that.
     */
    private lateinit var addCardResultContract: ActivityResultLauncher<Intent>


    private fun createViewModel(): PackAutoPayOnboardingViewModel {
        return PackAutoPayOnboardingViewModel(
            CardRechargeModel(RechargeService()),
            AutoPayRemote(AutoPayService()),
            ScheduledRechargeWithPackScreen(getString(R.string.autopay_userry_path)),
        )
    }

    @Suppress("DEPRECATION")
    private fun registerCardResultContract() {
        // AndroidX requires this registration before the activity reaches STARTED, which is why it
        // is called from onCreate.
        addCardResultContract = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // Result code 1 returns a CreditCard, result code 2 an AutoPayCreditCardData
            when (result.resultCode) {
                // Any of three gaps shows the generic error: no result intent, no CreditCard under
                // the key, or applyCreditCard returning null.
                1 -> result.data?.let {
                    // The check is strictly greater than TIRAMISU, so API 33 itself takes the
                    // untyped branch with the safe cast.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
                        it.getParcelableExtra("ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard", CreditCard::class.java)
                    else
                        it.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard") as? CreditCard
                }?.let { creditCard ->
                    viewModel.applyCreditCard(creditCard)?.let { autoPayData ->
                        startActivity(AutoPayConfirmPurchaseActivity.createIntent(this, autoPayData, true))
                    } ?: showGenericError()
                } ?: showGenericError()

                // Reads the same extra key as the code 1 branch, but as AutoPayCreditCardData
                // instead of CreditCard.
                2 -> result.data?.let {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
                        it.getParcelableExtra("ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard", AutoPayCreditCardData::class.java)
                    else
                        it.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard") as? AutoPayCreditCardData
                }?.let { autoPayData ->
                    viewModel.applyAutoPayCreditCard(autoPayData)?.let { autoPayData ->
                        startActivity(AutoPayConfirmPurchaseActivity.createIntent(this, autoPayData, true))
                    } ?: showGenericError()
                } ?: showGenericError()
            }
            // Runs after every result, so a cancel or any code other than 1 or 2 only resets the
            // state without navigating.
            viewModel.resetState()
        }
    }

    override fun onSessionSuccess(currentSession: UserSession) {

        // Reads the key that createIntent writes. If the extra is absent or not an AutopayInfo,
        // the value is null.
        @Suppress("DEPRECATION") val autoPayInfo = if (Build.VERSION.SDK_INT >
            Build.VERSION_CODES.TIRAMISU
        ) intent.getParcelableExtra(
            "ar.com.zalvafen.galnorix.view.recharge.PackAutoPayOnboardingActivity.autopayData",
            AutopayInfo::class.java,
        ) else intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.recharge.PackAutoPayOnboardingActivity.autopayData") as? AutopayInfo

        val mobileService = currentSession.serviceInfo as? MobileService

        // A missing extra or a service that is not a MobileService stops here, before any tracking
        // or screen content.
        if (autoPayInfo == null || mobileService == null) {
            showErrorScreen()
            return
        }

        viewModel.setFlow("recarga programada")
        viewModel.trackFlowStep("pack mensual")

        title = getString(R.string.autorechage_title_back)
        // The actions lambda captures serviceId and autoPayInfo, so every effect from the screen
        // is handled with these two values.
        showBaseScreen(
            content = {
                PackAutoPayOnboardingScreen(
                    uiState = viewModel.uiState,
                    actions = { handleEvent(mobileService.serviceId, autoPayInfo, it) },
                )
            },
        )
        // The screen content is set first, so the screen view is tracked once it shows.
        viewModel.reload()
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        registerCardResultContract()
    }

    /**
     * OnError and both navigation branches return Unit, so the when works as an expression body.
     */
    fun handleEvent(mobileId: String, autoPayInfo: AutopayInfo,  event: AutopayEffect) = when (event) {
        is AutopayEffect.OnError -> {
            showErrorScreen()
            // Resetting clears the error state, so the same effect is not handled again.
            viewModel.resetState()
        }

        is AutopayEffect.OnContinueButtonClick -> {
            viewModel.trackUiInteraction(event.buttonName)
            // Tracking runs before the fetch, so the tap is recorded even if the fetch fails.
            viewModel.fetchAutopayPrerequisites(mobileId, autoPayInfo)
        }

        is AutopayEffect.GoToSavedCardsActivity -> {
            // The result returns to the callback in registerCardResultContract, which expects
            // result code 1 or 2.
            addCardResultContract.launch(
                RechargePaymentCardActivity.createIntent(
                    this@PackAutoPayOnboardingActivity,
                    event.cardRechargeOption,
                    event.savedCards,
                    null,
                    false,
                    RechargeOptionsHeader.AutoPayRechargeOptions(
                        getString(R.string.context_selected_pack_title),
                        viewModel.getFlow(),
                    ),
                    true,
                )
            )
        }

        is AutopayEffect.GoToAddCardActivity -> addCardResultContract.launch(
            CardActivity.newIntent(
                this@PackAutoPayOnboardingActivity,
                PaymentFlowCase.AutoPayCase(
                    getString(R.string.autorechage_title_back),
                    viewModel.getScreenName(),
                ),
            )
        )
    }

    companion object {

        /**
         * autopayInfo may be null here. That is only caught later, when onSessionSuccess shows the
         * error screen.
         */
        fun createIntent(context: Context, autopayInfo: AutopayInfo?): Intent {
            return Intent(
                context,
                PackAutoPayOnboardingActivity::class.java
            ).putExtra(
                "ar.com.zalvafen.galnorix.view.recharge.PackAutoPayOnboardingActivity.autopayData",
                autopayInfo,
            )
        }
    }
}
