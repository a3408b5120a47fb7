/*
 * Lists the user's saved cards and handles removing a card, adding a new one, and links to
 * auto-debit and FAQ screens. onSessionSuccess decides from the service type, its data source and
 * a remote-config flag whether to build the screen. If the screen is built, turnOffSavedCards
 * initializes the view model, fetches the cards and draws the Compose content. User events from
 * the screen reach handleAction, which records analytics and either starts another activity or
 * observes a delete request. That request's UiState updates the loader, snackbar and card list, or
 * opens the removal error screen. Adding a card goes through CardActivity for a result, and a
 * returned card opens the confirmation screen, which replaces this activity.
 */
package ar.com.zalvafen.galnorix.view.savedCards

import autodebit.api.AccountRepository
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity
import ar.com.zalvafen.galnorix.view.autodebit.AutoDebitSubscriptionModeActivity
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.creditCard.CardActivity
import autodebit.service.AutoDebitServiceImpl
import com.zendalix.mobile.commons.api.model.DataSourceType
import app.creditcard.PaymentFlowCase
import app.lifecycle.isFeatureAvailable
import app.model.FwaServiceModel
import app.model.HomeServiceModel
import app.model.MobileService
import app.offline.ScreenAction
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.remoteconfig.RemoteConfigFlag
import savedcards.SavedCardsRepositoryImpl
import app.res.StringResourceIds
import app.savedcards.SavedCardsViewModel
import savedcards.screens.SavedCardsAction
import savedcards.screens.SavedCardsScreen
import app.savedcards3.SavedCardsService
import session.UserSession
import cards.saved.SavedCardsScreen as SavedCardsTracker
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import app.galnorix.webview.WebViewSection
import app.galnorix.webview.WebViewUrls
import app.creditcard.PaymentFlowCase.PaymentCase
import java.math.BigDecimal

class SavedCardsActivity : LightBaseActivity() {
    /**
     * Built with its constructor, not through a ViewModelProvider, so each activity instance gets
     * its own view model with a repository, an auto-debit service and a tracker.
     */
    override val viewModel: SavedCardsViewModel by lazy {
        SavedCardsViewModel(
            SavedCardsRepositoryImpl(SavedCardsService()),
            AutoDebitServiceImpl(AccountRepository()),
            SavedCardsTracker(getString(StringResourceIds.savedCardsScreen))
        )
    }

    /**
     * Back presses are routed to the NPS survey.
     */
    private fun init(it: UserSession) {
        showBaseScreen(
            session = it,
            onBackPressed = { showNpsSurvey(it) }
        ) {
            renderContent(it)
        }
    }

    fun openRemoveError(errorCode: Int, errorMessage: String?) {
        val intent = SavedCardRemoveErrorActivity.Navigator.createIntent(this@SavedCardsActivity, errorCode, errorMessage)
        startActivity(intent)
    }

    /**
     * Each call starts a new delete request and observes its UiState with this activity as
     * lifecycle owner; statusCard only reaches the view model on success.
     */
    fun observeSavedCards(cardId: String, statusCard: Boolean) {
        viewModel.deleteCard(cardId).observe(
            this
        ) { result: UiState<Any> ->
            val isAutoDebitEnabled = statusCard
            when (result) {
                is LoadingState -> {
                    viewModel.showLoader()
                }

                is SuccessState -> {
                    // Success shows the removed message, applies the auto-debit status, refetches
                    // the list and hides the loader before offering the survey.
                    viewModel.showSnackBar(getString(StringResourceIds.cardRemovedMessage))
                    viewModel.setAutoDebitEnabled(isAutoDebitEnabled)
                    viewModel.fetchSavedCards()
                    viewModel.hideLoader()

                    PririmexManager.showSurvey(
                        this,
                        PririmexWrapper(
                            userDocument = viewModel.postLogin.mobileService?.market,
                            uiInteraction = "nps_home_and_benefits",
                            currentServiceId = viewModel.getServiceId()
                        ),
                        trackSurveyDialog = ::submitSurvey
                    )
                }

                is BusinessErrorResponse -> {
                    // A business error leaves for the dedicated removal error screen with the
                    // server's code and message, and the list is not refetched.
                    openRemoveError(
                        errorCode = result.businessError.code,
                        errorMessage = result.businessError.message
                    )
                    viewModel.hideLoader()
                }

                is ErrorResponse -> {
                    // Other errors show a snackbar and set the error state with code and message,
                    // then refetch so the list matches the server.
                    viewModel.showSnackBar(getString(StringResourceIds.cardRemoveErrorMessage))
                    viewModel.showError(
                        getString(StringResourceIds.cardRemoveErrorMessage),
                        result.errorCode,
                        result.errorMessage
                    )
                    viewModel.fetchSavedCards()
                    viewModel.hideLoader()
                }

                is BasicEmptyResponse -> {
                    // An empty response is handled like an error but without a code or message.
                    viewModel.showSnackBar(getString(StringResourceIds.cardRemoveErrorMessage))
                    viewModel.showError(getString(StringResourceIds.cardRemoveErrorMessage))
                    viewModel.fetchSavedCards()
                    viewModel.hideLoader()
                }
            }
        }
    }

    fun handleAction(action: SavedCardsAction) {
        when (action) {
            SavedCardsAction.OnAddedOneCard -> launchCardEditor()
            is SavedCardsAction.OnClickCardDelete ->  {
                // A trash-icon click is only tracked; the delete request goes out when the same
                // action arrives with isClickOnTrash false.
                if(action.isClickOnTrash){
                    viewModel.trackActionTwo()
                    viewModel.trackCardsOpened()
                }else {
                    viewModel.trackActionOne()
                    observeSavedCards(action.cardId, action.statusCard)
                }
            }

            SavedCardsAction.OnClickCancelDelete -> viewModel.trackScreenShown()

            is SavedCardsAction.OnClickToolTip ->
                if(action.isClickOnLink) {
                    viewModel.trackFailure(getString(StringResourceIds.autoDebitTooltipElement))
                    val intent = AutoDebitActivity.createIntent(this)
                    startActivity(intent)
                } else {
                    viewModel.trackActionThree()
                    viewModel.trackTooltipShown(getString(StringResourceIds.autoDebitTooltipElement))
                }


            SavedCardsAction.OnClickAddAutoDebit -> {
                viewModel.trackClick(
                    component = getString(StringResourceIds.addAutoDebitScreen),
                    element = getString(StringResourceIds.addAutoDebitElement)
                )

                val intent = AutoDebitSubscriptionModeActivity.createIntent(this, false)
                startActivity(intent)
            }

            SavedCardsAction.OnClickFAQS -> {
                viewModel.trackElement2(getString(StringResourceIds.savedCardsFaqElement))
                // The FAQ page opens in the app's web view, with its URL built for the saved-cards
                // FAQ section.
                val intent = GalnorixWebViewActivity.INTENT_FACTORY.createIntent(
                    context = this,
                    url = WebViewUrls.buildSectionUrl(this, WebViewSection.SAVED_CARDS_FAQ),
                )
                startActivity(intent)
            }

            SavedCardsAction.TrackEmptyStateAutoDebit -> {
                viewModel.trackMessage(
                    message = getString(StringResourceIds.emptyStateAutoDebitScreen),
                    detail = getString(StringResourceIds.addAutoDebitElement)
                )
            }
        }
    }

    fun openConfirmation(creditCard: CreditCard) {
        val intent = SavedCarsConfirmActivity.createIntent(this, creditCard)
        startActivity(intent)
        // finish() right after starting the confirmation means back from there does not return to
        // this list.
        finish()
    }

    private fun launchCardEditor(card: CreditCard? = null) {
        // The card defaults to null, so the editor opens to add a new card; the header title and
        // flow come from resources and the view model.
        cardResultLauncher.launch(
            CardActivity.newIntent(
                context = this,
                cardOptions = PaymentCase(
                    headerTitle = getString(StringResourceIds.addCardTitle),
                    flow = viewModel.getFlow(),
                    valueToPay = BigDecimal(100),
                    creditCard = card
                )
            )
        )
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. Only a result code of 1 is handled; any other code, missing
     * data or a missing card leaves the screen unchanged.
     */
    private val cardResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult: ActivityResult ->
        if (activityResult.resultCode == 1) {
            val result = activityResult.data
            if (result != null) {
                val selectedCreditCard: CreditCard? =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        result.getParcelableExtra(
                            "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard",
                            CreditCard::class.java
                        )
                    } else {
                        result.getParcelableExtra<Parcelable>(
                            "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard"
                        ) as? CreditCard
                    }

                if (selectedCreditCard != null) {
                    // The returned card is marked to be saved before it reaches the confirmation
                    // screen.
                    selectedCreditCard.saveInfo = true
                    openConfirmation(selectedCreditCard)
                }
            }
        }
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Mobile and FWA services always go through the TURN_OFF_SAVED_CARDS check; home services
        // do so only when their data source is SALESFORCE, and every other case goes home.
        when(currentSession.service) {
            is MobileService, is FwaServiceModel -> {
                checkFeatureAvailable(RemoteConfigFlag.TURN_OFF_SAVED_CARDS) {
                    turnOffSavedCards(currentSession)
                }
            }
            is HomeServiceModel -> {
                if(currentSession.service.dataSource == DataSourceType.SALESFORCE) {
                    checkFeatureAvailable(RemoteConfigFlag.TURN_OFF_SAVED_CARDS) {
                        turnOffSavedCards(currentSession)
                    }
                } else {
                    goHome()
                }
            }
            else -> {
                goHome()
            }
        }
    }

    private fun turnOffSavedCards(session: UserSession) {
        // Order matters: the view model needs the service and post-login data before fetching, and
        // the screen is drawn last.
        viewModel.initialize(session.service, session.postLogin)
        viewModel.fetchSavedCards()
        init(session)
    }

    private fun showNpsSurvey(session: UserSession) {
        PririmexManager.showSurvey(
            context = this,
            pririmexWrapper = PririmexWrapper(
                userDocument = session.postLogin.mobileService?.market,
                uiInteraction = "nps_home_and_benefits",
                currentServiceId = viewModel.getServiceId()
            ),
            trackSurveyDialog = ::submitSurvey
        )
    }

    private fun submitSurvey(surveyId: String, flow: String) {
        // The survey dialog's id and flow are forwarded to the view model's analytics interactor.
        viewModel.baseAnalyticsInteractor.trackMessageWithId(surveyId, flow)
    }

    @Composable
    private fun renderContent(
        session: UserSession
    ) {
        val mod = Modifier.padding(16.dp)

        // The state is the state flow's current value read during composition, and FAQs appear
        // only when the SHOW_FAQS_SAVED_CARDS flag is available.
        SavedCardsScreen(
            modifier = mod,
            state = viewModel.getStateFlow().value,
            hasFaqs = isFeatureAvailable(RemoteConfigFlag.SHOW_FAQS_SAVED_CARDS),
            serviceType = session.postLogin.mobileService?.market,
            onCardClicked = ::onCardClicked,
            onEventSelected = ::onEventSelected,
        )

        viewModel.trackCardsLoaded()
    }

    /**
     * Card clicks are screen actions passed to the base activity's handler, while other screen
     * events go to handleAction.
     */
    private fun onCardClicked(it: ScreenAction) {
        handleLightBaseActions(it)
    }

    private fun onEventSelected(it: SavedCardsAction) {
        handleAction(it)
    }
}
