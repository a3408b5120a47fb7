/*
 * Lets the user pay for an extra pack with a saved card or a newly added one, then opens the
 * confirmation screen. The session callback reads the extra id and calls loadExtra. loadExtra
 * wires the view model's observers and starts the detail fetch. A successful detail draws the pack
 * summary and terms link. Payment methods fill the card dropdown, or show an error panel and open
 * the add-card screen. A chosen card unlocks a CVV field whose validity toggles the continue
 * button, and confirming builds the card and summary from view-model state. A card returned by the
 * add-card screen goes straight to confirmation.
 */
package ar.com.zalvafen.galnorix.view.extras

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import analytics.ExtrasPurchaseCardSelectorTracker
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.creditCard.CardActivity as AddCardActivity
import ar.com.zalvafen.galnorix.view.model.PurchaseExtraCardSummary
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import carddata.CreditCardRepositoryImpl
import carddomain.CreditCardUseCase
import common.DialogErrorState
import common.Resource
import common.ResourceError
import common.ResourceSuccess
import common.ViewModelFactory
import databinding.ExtraPurchasePackDetailBinding
import databinding.ExtrasPurchaseCardSelectorBinding
import extensions.hide
import extensions.observeText
import extensions.setInputFilter
import extensions.show
import extrasdata.PurchasePackRepositoryImpl
import extrasdomain.GetPurchasePackUseCase
import formatting.CardNumberFormatter
import logging.Logger
import mappers.toStringResource
import session.SessionInfo
import al.fromHtml
import strings.toLabel
import tracking.ScreenTrackingInfo
import tracking.TermsViewMapper
import viewmodel.ExtrasPurchaseCardSelectorViewModel

class ExtrasPurchaseCardSelectorActivity : DarkBaseActivity() {

    companion object {
        /**
         * Prefixed with the class's full name so it does not collide with other extras on the same
         * intent.
         */
        private const val EXTRA_ID = "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseCardSelectorActivity.extraId"

        /**
         * Callers must supply the extra id, because onSessionChanged reads it back and ends in the
         * fatal error screen without it.
         */
        fun createIntent(context: Context, extraId: String): Intent =
            Intent(context, ExtrasPurchaseCardSelectorActivity::class.java).apply {
                putExtra(EXTRA_ID, extraId)
            }
    }

    private lateinit var binding: ExtrasPurchaseCardSelectorBinding

    /**
     * Built lazily on first use. The factory wires the pack and card use cases to their
     * repositories and names the tracker's screen from a string resource. ViewModelProvider keeps
     * one instance per activity scope.
     */
    private val viewModel: ExtrasPurchaseCardSelectorViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                ExtrasPurchaseCardSelectorViewModel(
                    GetPurchasePackUseCase(PurchasePackRepositoryImpl()),
                    CreditCardUseCase(CreditCardRepositoryImpl()),
                    ExtrasPurchaseCardSelectorTracker(getString(R.string.extra_purchase_card_add_card_screen_name))
                )
            }
        )[ExtrasPurchaseCardSelectorViewModel::class.java]
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private val addCardLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onAddCardResult(result)
    }

    override fun onSessionChanged(currentSession: SessionInfo) {
        // The extra is loaded from the session callback rather than onCreate because the line
        // comes from the session. A missing id cannot be recovered, so it ends in the
        // fatal error screen.
        intent.getStringExtra(EXTRA_ID)
            ?.let { id -> loadExtra(line = currentSession.selectedService.serviceId, extraId = id) }
            ?: run {
                Logger.error(ExtrasPurchaseCardSelectorActivity::class.simpleName, "Extra ID is missing")
                showFatalError()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is attached to the base activity's container, and binding must be set before
        // loadExtra touches any view.
        binding = ExtrasPurchaseCardSelectorBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
        baseBinding.toolbar.setNavigationOnClickListener { onNavigateUpClick(it) }
    }

    /**
     * The continue listener and all three observers are set up before the fetch starts, so every
     * state the view model publishes for this request reaches a handler.
     */
    private fun loadExtra(line: String, extraId: String) {
        initListener()
        viewModel.loading.observe(this) { loading -> handleLoading(loading) }
        viewModel.extraDetailState.observe(this) { handleDetailState(it) }
        viewModel.paymentMethodsState.observe(this) { response -> handleCardState(response) }
        viewModel.fetchExtraDetail(line, extraId)
    }

    fun onNavigateUpClick(view: View) = handleNavigateUp(view)

    private fun onConfirmClick(view: View) = confirmPurchase(view)

    private fun onAddCardClick(view: View) = handleAddCard(view)

    /**
     * The back tap is tracked before leaving so the event is recorded while the screen still
     * exists.
     */
    private fun handleNavigateUp(view: View) {
        viewModel.trackBackClick()
        navigateBack()
    }

    private fun handleAddCard(view: View) {
        launchAddCard()
    }

    fun initListener() {
        binding.cardAddContainer.continueButton.setOnClickListener { onConfirmClick(it) }
    }

    private fun handleTermsClick(detail: ExtraDetail, view: View) {
        viewModel.trackTermsClick()
        // The duration label comes from the pack type's enum name, not from the detail's duration
        // field.
        openTerms(packSetId = detail.id, duration = detail.type.name.toLabel())
    }

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) showProgressBar() else hideProgressBar()
    }

    /**
     * Loading and other states fall to the empty branch, since progress is driven by the separate
     * loading stream. On success the detail is read from the view model, not from the state
     * object.
     */
    private fun handleDetailState(state: Resource<*>) {
        when (state) {
            is ResourceSuccess<*> -> showPurchaseDetail(viewModel.extraDetail)
            is ResourceError<*> -> showDialogError(DialogErrorState(state.code, state.message))
            else -> { }
        }
    }

    private fun handleCardState(state: Resource<*>) {
        when (state) {
            is ResourceSuccess<*> -> showPaymentMethods()
            is ResourceError<*> -> showDialogError(DialogErrorState(state.code, state.message))
            else -> { }
        }
    }

    /**
     * All four saved-card values must already be in the view model from a dropdown selection. If,
     * say, cardBrand is null, the method shows the fatal error and returns before the click is
     * tracked or anything is launched.
     */
    private fun confirmPurchase(view: View) {
        val userIdentifier = viewModel.userIdentifier ?: return showFatalError()
        val cardBrand = viewModel.cardBrand ?: return showFatalError()
        val cardNumber = viewModel.cardNumber ?: return showFatalError()
        val expirationDate = viewModel.expirationDate ?: return showFatalError()
        viewModel.trackConfirmClick()
        val cvv = binding.cardAddContainer.cvvCardEditText.text.toString()
        // The card carries the typed CVV, an empty name and saveInfo false. Its id field holds the
        // user identifier.
        val creditCard = CreditCard(
            number = cardNumber, ccv = cvv, brand = cardBrand,
            expirationDate = expirationDate, nameOnCard = "", saveInfo = false,
            id = userIdentifier,
        )
        val extraDetail = viewModel.extraDetail
        // The type is converted by enum name. OptionPackType.valueOf throws
        // IllegalArgumentException if the detail type's name has no match.
        val summary = PurchaseExtraCardSummary(
            id = extraDetail.id, name = extraDetail.name, extraDetail.duration,
            price = extraDetail.price.formatted, priceValue = extraDetail.price.value,
            type = OptionPackType.valueOf(extraDetail.type.name), category = extraDetail.category, isRtd = extraDetail.isRtd,
            isBestDeal = extraDetail.isBestDeal, paymentMethod = extraDetail.paymentMethod.name,
        )
        startActivity(
            ExtrasPurchaseCardSelectorConfirmationActivity.createIntent(
                this, creditCard, summary,
            )
        )
    }

    private fun launchAddCard() {
        // The result comes back through addCardLauncher to onAddCardResult.
        addCardLauncher.launch(AddCardActivity.createIntent(this, "PURCHASE_CARD"))
    }

    private fun onAddCardResult(result: ActivityResult) {
        // Only result code 1 with a data intent is handled. Any other code, including a cancel,
        // leaves the screen unchanged.
        if (result.resultCode == 1) {
            result.data?.let { data ->
                val key = AddCardActivity.EXTRA_ADD_CARD_RESULT
                // The typed overload is only used above API 33
                val creditCard = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra(key, CreditCard::class.java)
                } else {
                    // The untyped getter plus a safe cast yields null when the extra is absent or
                    // is not a CreditCard.
                    data.getParcelableExtra<Parcelable>(key) as? CreditCard
                }
                creditCard?.let { card ->
                    val extraDetail = viewModel.extraDetail
                    // The summary is built the same way as in confirmPurchase. The returned card
                    // is passed on as is, with no CVV step on this screen.
                    val summary = PurchaseExtraCardSummary(
                        id = extraDetail.id, name = extraDetail.name, extraDetail.duration,
                        price = extraDetail.price.formatted, priceValue = extraDetail.price.value,
                        type = OptionPackType.valueOf(extraDetail.type.name), category = extraDetail.category, isRtd = extraDetail.isRtd,
                        isBestDeal = extraDetail.isBestDeal, paymentMethod = extraDetail.paymentMethod.name,
                    )
                    startActivity(
                        ExtrasPurchaseCardSelectorConfirmationActivity.createIntent(
                            this, card, summary,
                        )
                    )
                }
            }
        }
    }

    private fun showPaymentMethods() {
        val methods = viewModel.paymentMethods
        // An empty list shows the error panel, which also opens the add-card screen immediately.
        if (methods.isNotEmpty()) {
            val cardSelector = binding.cardAddContainer
            cardSelector.mainContainer.show()
            cardSelector.creditCardDropdown.setupCards(
                methods,
                { paymentMethodSelected ->
                    viewModel.selectPaymentMethod(paymentMethodSelected)
                    viewModel.trackCardSelected()
                    cardSelector.cvvCardEditText.text.clear()
                    cardSelector.cvvCardEditText.show()
                    cardSelector.extraPurchaseCardCcvTextView.show()
                    setupCvvInput(paymentMethodSelected.brand)
                },
                {
                    // The dropdown's add-card action uses the same launcher as the error panel, so
                    // its result is handled identically.
                    viewModel.trackAddCardClick()
                    launchAddCard()
                },
                ScreenTrackingInfo(
                    getString(R.string.extra_purchase_card_add_card_screen_name),
                    "compra de pack",
                ),
            )
        } else {
            showCardError()
        }
    }

    private fun setupCvvInput(brand: CardBrand) {
        // Runs on every text change. Continue is enabled only while the CVV is valid for the
        // brand, and onCvvValid is called on each valid change.
        binding.cardAddContainer.cvvCardEditText.observeText {
            val isValid = CardNumberFormatter.isValidCvv(brand, it)
            if (isValid) {
                viewModel.onCvvValid(viewModel.extraDetail)
                binding.cardAddContainer.continueButton.isEnabled = true
            } else {
                binding.cardAddContainer.continueButton.isEnabled = false
            }
        }
        // The input filter limits what can be typed according to the brand's CVV format.
        binding.cardAddContainer.cvvCardEditText.setInputFilter(CardNumberFormatter.cvvInputFilter(brand))
    }

    private fun showCardError() {
        // Swaps the selector for the error panel. The button lets the user reopen the add-card
        // screen after the automatic launch is dismissed.
        binding.cardErrorContainer.mainContainer.show()
        binding.cardAddContainer.mainContainer.hide()
        launchAddCard()
        binding.cardErrorContainer.addCardButton.setOnClickListener { onAddCardClick(it) }
    }

    private fun showPurchaseDetail(detail: ExtraDetail) {
        // The pack detail view is inflated and attached into purchaseContainer. The name is
        // injected into an HTML string resource.
        val circleView = ExtraPurchasePackDetailBinding.inflate(
            layoutInflater,
            binding.purchaseContainer,
            true,
        )
        circleView.packDetailTextView.text =
            getString(R.string.extra_purchase_card_add_card_pack_detail, detail.name).fromHtml()
        // toPlainString avoids exponent notation, so a BigDecimal of 1E+3 shows as "1000".
        circleView.packDetailCircle.setCircleTextOne(detail.price.value.toPlainString())
        // The second circle text joins the duration amount with the unit resolved by
        // toStringResource.
        circleView.packDetailCircle.setCircleTextTwo(
            getString(
                R.string.extra_purchase_card_add_card_pack_detail_duration,
                detail.duration.amount.toString(),
                getString(detail.duration.toStringResource())
            )
        )
        // The terms link is wired only after the detail arrives, because it needs the detail's id
        // and type.
        binding.cardAddContainer.termsLink.setOnClickListener { onTermsClick(detail, it) }
        // The screen view is tracked only once the pack detail is rendered.
        viewModel.trackScreenView()
    }

    private fun onTermsClick(detail: ExtraDetail, view: View) = handleTermsClick(detail, view)

    /**
     * The terms screen receives the pack id, the duration label and the pack type mapped by
     * TermsViewMapper.
     */
    private fun openTerms(packSetId: String, duration: String) {
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                this,
                packSetId,
                duration,
                TermsViewMapper.map(viewModel.extraDetail.type),
            )
        )
    }
}
