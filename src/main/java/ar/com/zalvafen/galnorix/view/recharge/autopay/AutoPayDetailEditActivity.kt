/*
 * Lets the user review a scheduled recharge and either edit its schedule or change its payment
 * card. After a mobile-service session, the data model from the intent seeds the view model
 * together with the service id, flow tracking is set, and the screen is shown. Both card routes,
 * the saved-cards picker and the new-card screen, launch through one result launcher, and their
 * results all come back to onAddCardResult. That method updates the view model and opens the
 * confirm activity with the updated model.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.creditcard.PaymentFlowCase
import app.model.MobileService
import app.offline.ScreenAction
import app.payment5.CardRechargeModel
import analytics2.AnalyticsTracker
import app.recharge.options.RechargeOptionsHeader
import app.recharge5.RechargeService
import app.res.StringResourceIds
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.creditCard.CardActivity
import ar.com.zalvafen.galnorix.view.model.AutoPayCreditCardData
import ar.com.zalvafen.galnorix.view.model.AutoPayDataModel
import ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity
import autopay.screens.AutoPayUiEvent as AutoPayDetailEditAction
import autopay.screens.AutoPayDetailStartScreen
import autopay.viewmodel.AutoPayDetailEditViewModel
import session.UserSession

/**
 * Edición del detalle de AutoPay de Recargas
 */
class AutoPayDetailEditActivity : LightBaseActivity() {

    override val viewModel: AutoPayDetailEditViewModel by lazy { provideViewModel(this) }

    /**
     * Assigned only in registerAddCardResult from onCreate. Launching a card screen before that
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var addCardResultContract: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why registration happens here and not in onSessionSuccess.
        registerAddCardResult()
    }

    override fun onSessionSuccess(currentSession: UserSession) {

        when (val service = currentSession.service) {
            is MobileService -> {
                // This key must match the literal used in createIntent. A missing or mistyped
                // model falls through to the generic error.
                val autopayDataModel = intent.getParcelableModel<AutoPayDataModel>(
                    "ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayDetailEditActivity.autoPayDataModel")

                if(autopayDataModel != null) {
                    viewModel.initAutoPayDetail(autopayDataModel, service.serviceId)
                    viewModel.setFlow("recarga programada")
                    viewModel.trackFlowStep("recarga")
                    viewModel.trackScreen()

                    showBaseScreen(
                        title = getString(StringResourceIds.autoPayTitle),
                        session = currentSession
                    )
                    { renderContent() }
                }  else showGenericError()
            }
            else -> showGenericError()
        }

    }

    @Composable
    private fun renderContent(){

        val state = viewModel.getUiState()

        AutoPayDetailStartScreen(
                autoPayDetailEditScreenUIState = state,
                autoPayDetailEditActions = { newDetailEvent -> forwardEditEvent(newDetailEvent)},
                onLightBaseActions = {handleUiEvent(it)}
        )

    }

    private fun registerAddCardResult() {
        addCardResultContract = registerForActivityResult(StartActivityForResult()) { result ->
            onAddCardResult(result)
        }
    }

    private fun onAddCardResult(result: ActivityResult) {

        // The loader is hidden for every result, including cancellations, before the result code
        // is checked.
        handleUiEvent(ScreenAction.OnHideLoader)

        // Result code 1 carries a CreditCard and code 2 an AutoPayCreditCardData, both under the
        // same extra key. Any other code, or null data, leaves the screen unchanged.
        when(result.resultCode) {
            1 -> {
                result.data?.let { intent ->
                    val creditCard = intent.getParcelableModel<CreditCard>("ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard")
                    if(creditCard != null) {
                        // The view model is updated before its data model is read for the confirm
                        // intent. That intent omits the pack flag, so it uses false. This activity
                        // stays open, unlike the edit path.
                        viewModel.updateCreditCard(creditCard)
                        startActivity(
                            AutoPayConfirmPurchaseActivity.createIntent(this, viewModel.getUiState().autoPayDataModel)
                        )
                    } else {
                        showGenericError()
                    }

                }
            }
            2 -> {
                result.data?.let { intent ->

                    val creditCard = intent.getParcelableModel<AutoPayCreditCardData>("ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard")
                    if(creditCard != null) {
                        // Same order as branch 1: the card detail is stored first, then the
                        // confirm screen gets the current data model.
                        viewModel.updateCardDetail(creditCard)
                        startActivity(
                            AutoPayConfirmPurchaseActivity.createIntent(this, viewModel.getUiState().autoPayDataModel)
                        )
                    } else {
                        showGenericError()
                    }

                }
            }
        }

    }

    private fun handleUiEvent(uiViewEvents: ScreenAction) =  handleLightBaseActions(uiViewEvents)

    private fun forwardEditEvent(it: AutoPayDetailEditAction) = handleEvent(it)

    /**
     * The screen emits OnPaymentLoadClick, then the view model's saved-card fetch leads to one of
     * the two GoTo actions, which open the card screens.
     */
    private fun handleEvent(autoPayScreenAction: AutoPayDetailEditAction) = when(autoPayScreenAction){

        is AutoPayDetailEditAction.OnEditClick -> {
            viewModel.trackUiInteraction(autoPayScreenAction.element)

            startActivity(AutoPayScheduleActivity.createIntent(this, viewModel.getUiState().autoPayDataModel))
            // The edit path hands the current model to the schedule screen and closes this one.
            // The card paths keep it open, because it must receive their results.
            finish()
        }

        is AutoPayDetailEditAction.OnPaymentLoadClick -> {
            // The loader shown here stays until a GoTo action or a card result hides it.
            handleUiEvent(ScreenAction.OnShowLoader)
            viewModel.trackUiInteraction(autoPayScreenAction.element)
            viewModel.fetchSavedCards()
        }

        is AutoPayDetailEditAction.GoToSavedCardsActivity -> {
            handleUiEvent(ScreenAction.OnHideLoader)
            val creditRechargeOption = autoPayScreenAction.creditRechargeOption
            val savedCards = autoPayScreenAction.savedCards
            // The result returns to onAddCardResult through the launcher registered in onCreate.
            addCardResultContract.launch(
                RechargePaymentCardActivity.createIntent(
                    context = this,
                    selectedOption = creditRechargeOption,
                    savedCards = savedCards,
                    cardOptions = RechargeOptionsHeader.AutoPayRechargeOptions(
                        autoPayHeaderTitle = getString(StringResourceIds.savedCardsScreenName),
                        autoPayFlow = viewModel.getFlow()
                    ),
                    isFromScheduledRecharge = true
                )
            )
            viewModel.resetUiState()
        }

        is AutoPayDetailEditAction.GoToCardRechargeActivity -> {
            handleUiEvent(ScreenAction.OnHideLoader)
            addCardResultContract.launch(
                CardActivity.newIntent(
                    this,
                    PaymentFlowCase.AutoPayCase(
                            headerTitle = getString(StringResourceIds.autoPayTitle),
                            flow = viewModel.getScreenName()
                        )
                )
            )
            viewModel.resetUiState()
        }
    }



    companion object {

        //ViewModel
        private fun provideViewModel(activity: AutoPayDetailEditActivity) =
            ViewModelProvider(
                    activity,
                    BaseViewModelFactory2 {
                        createViewModel(activity)
                    })
                .get(AutoPayDetailEditViewModel::class.java)

        /**
         * Builds a fresh service, repository and tracker each time the factory runs. The tracker's
         * flow string matches the one set in onSessionSuccess.
         */
        private fun createViewModel(activity: AutoPayDetailEditActivity): AutoPayDetailEditViewModel{

            val servicesDelegate: RechargeService = RechargeService()
            val rechargeRepository = CardRechargeModel(servicesDelegate)

            val screenName = activity.getString(StringResourceIds.autoPayDetailScreenName)
            val analyticsConfig = AnalyticsTracker(screenName, "recarga programada")

            return AutoPayDetailEditViewModel(rechargeRepository, analyticsConfig,)
        }

        fun createIntent(context: Context,
                         autoPayDataModel: AutoPayDataModel) =
            Intent(context, AutoPayDetailEditActivity::class.java ).apply {
                putExtra("ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayDetailEditActivity.autoPayDataModel", autoPayDataModel)
            }

    }
}

/**
 * File-private, so both activities here can use it. It follows the same version split as the
 * confirm activity's getModel, but the type is reified so one helper reads CreditCard,
 * AutoPayCreditCardData or AutoPayDataModel.
 */
private inline fun <reified T : Parcelable> Intent.getParcelableModel(key: String): T? =
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) getParcelableExtra(key, T::class.java)
    else @Suppress("DEPRECATION") getParcelableExtra<Parcelable>(key) as? T
