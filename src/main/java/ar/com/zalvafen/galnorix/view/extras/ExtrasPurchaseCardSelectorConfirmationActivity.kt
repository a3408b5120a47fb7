/*
 * Runs the confirmation step of buying an extra with a saved card. onCreate only inflates the
 * layout into the base container. Once a session arrives, onSessionChanged reads the card and
 * summary from the intent, passes them to the view model and then binds the screen. The confirm
 * button calls viewModel.purchase(), and the observed purchase result drives the progress bar, the
 * error screens with their tracking, or the move to the success screen. Callers build the
 * launching intent through createIntent because the extra keys are private.
 */
package ar.com.zalvafen.galnorix.view.extras

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.model.PurchaseExtraCardSummary
import databinding.ActivityExtrasPurchaseConfirmationBinding
import databinding.ItemExtraPackDetailBinding
import mapper.getDurationPeriod
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import session.SessionInfo
import text.formatted
import viewmodel.ExtrasPurchaseConfirmationViewModel

/**
 * Pantalla de confirmación de la compra de un extra con tarjeta.
 */
class ExtrasPurchaseCardSelectorConfirmationActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityExtrasPurchaseConfirmationBinding
    /**
     * Created lazily on first access, which here is the setup call in onSessionChanged.
     * ViewModelProvider keeps one instance per activity across configuration changes and builds it
     * through ConfirmationViewModelProvider.
     */
    private val viewModel: ExtrasPurchaseConfirmationViewModel by lazy { ViewModelProvider(this, ViewModelFactory(ConfirmationViewModelProvider(this))).get(ExtrasPurchaseConfirmationViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attaches the layout to baseBinding.container (attachToRoot = true). Screen data is bound
        // later, in onSessionChanged, not here.
        binding = ActivityExtrasPurchaseConfirmationBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()

        baseBinding.toolbar.setNavigationOnClickListener { handleBackClick() }
    }

    override fun onSessionChanged(currentSession: SessionInfo) {
        // The typed getParcelableExtra overload is used only above TIRAMISU (API 34 and up). Other
        // versions use the untyped call with a safe cast. If the extra is missing or has the wrong
        // type, the offline error screen is shown and nothing is set up.
        val purchaseResponse = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(INFO_EXTRA, CreditCard::class.java)
        } else {
            intent?.getParcelableExtra(INFO_EXTRA) as? CreditCard
        } ?: return loadOfflineError()
        // Reads the summary the same way. Both extras must be present before the view model is
        // touched.
        val purchaseExtraCardSummary = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(SUMMARY_EXTRA, PurchaseExtraCardSummary::class.java)
        } else {
            intent?.getParcelableExtra(SUMMARY_EXTRA) as? PurchaseExtraCardSummary
        } ?: return loadOfflineError()

        // setup must run before init, because bindTexts reads viewModel.extra and
        // viewModel.creditCard, which this call provides.
        viewModel.setup(currentSession.service.serviceId, purchaseResponse, purchaseExtraCardSummary)
        init()
    }

    /**
     * Binds the texts and click listeners, then observes the purchase LiveData for the activity's
     * lifecycle, and finally sends the screen-view and purchase-view analytics.
     */
    fun init() {
        bindTexts()
        viewModel.purchaseResult().also { resource ->
            resource.observe(this) { resourceState ->
                when (resourceState) {
                    is LoadingState<*> -> showProgressBar()
                    is SuccessState<*> -> {
                        hideProgressBar()
                        // The success data is turned into a string and passed on as the
                        // transaction id. finish() takes this screen off the back stack, so Back
                        // from the success screen cannot return here.
                        startActivity(ExtrasPurchaseCardSelectorSuccessfulActivity.createIntent(this, viewModel.extra, resourceState.data.toString()))
                        finish()
                    }
                    is ErrorState<*> -> {
                        hideProgressBar()
                        // ErrorState and NoConnectionState show the same title and description.
                        // Only their tracking calls differ.
                        loadGenericError<Any>(
                            titleText = R.string.extra_purchase_card_add_card_purchase_error_sub,
                            descriptionText = R.string.extra_purchase_card_add_card_purchase_error_desc
                        )
                        viewModel.trackError(
                            fallbackMessage = getString(R.string.extra_purchase_card_add_card_purchase_error_sub)
                        )
                    }
                    is DialogErrorState<*> -> {
                        hideProgressBar()
                        // A server-side failure shows the generic title with no description. The
                        // response code and message go to analytics together with the displayed
                        // text as a fallback.
                        loadGenericError<Any>(titleText = R.string.extra_purchase_card_add_card_generic_error)
                        viewModel.trackServerError(resourceState.code, resourceState.message, getString(R.string.extra_purchase_card_add_card_generic_error))
                    }
                    is NoConnectionState<*> -> {
                        hideProgressBar()
                        loadGenericError<Any>(
                            titleText = R.string.extra_purchase_card_add_card_purchase_error_sub,
                            descriptionText = R.string.extra_purchase_card_add_card_purchase_error_desc
                        )
                        // Reports the exception's message together with the description shown to
                        // the user.
                        viewModel.trackConnectionError(
                            resourceState.error.message,
                            getString(R.string.extra_purchase_card_add_card_purchase_error_desc)
                        )
                    }
                    else -> {}
                }
            }
        }
        viewModel.trackScreenView()
        viewModel.trackPurchaseView()
    }

    private fun bindTexts() {
        // The price is put into the resource template and then run through formatted() before
        // display.
        val amountText = getString(R.string.extra_purchase_card_confirmation_pack_detail_recharge_amount, viewModel.extra.price)
        binding.tvRechargeAmount.text = amountText.formatted()

        // Shows the brand and the last four characters of the card number: "4509123456781234"
        // gives "1234". A number shorter than four characters is shown in full.
        val cardEndedText = getString(R.string.global_payment_method_ended, viewModel.creditCard.brand, viewModel.creditCard.number.takeLast(4))
        binding.tvPaymentMethod.text = cardEndedText.formatted()

        addPackDetailView()
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.btnConfirm.setOnClickListener {
            handlePrimaryClick()
        }

        binding.btnCancel.setOnClickListener {
            handleSecondaryClick()
        }
    }

    private fun handleBackClick() {
        viewModel.trackBackClick()
        finish()
    }

    /**
     * Only the tracking happens here. The resulting Loading, Success or Error states reach the UI
     * through the observer registered in init.
     */
    private fun handlePrimaryClick() {
        viewModel.trackConfirmClick()
        viewModel.purchase()
    }

    private fun handleSecondaryClick() {
        viewModel.trackCancelClick()
        finish()
    }

    private fun addPackDetailView(){
        // Inflates one pack-detail row into packDetailContainer. The top margin is set to 24 dp
        // converted to px: at density 2.625, 24 × 2.625 = 63.0, which becomes 63 px. The margin is
        // applied only if the layout params are MarginLayoutParams.
        val itemView = ItemExtraPackDetailBinding.inflate(layoutInflater, binding.packDetailContainer, true)

        itemView.tvPackDetail.text = getString(R.string.extra_purchase_card_add_card_pack_detail, viewModel.extra.name).formatted()

        (itemView.tvPackDetail.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 24.times(resources.displayMetrics.density).toInt()

        itemView.circleView.setCircleTextOne(viewModel.extra.price)

        // Builds the duration text from the numeric amount plus a period string resource, which
        // getDurationPeriod() picks from the duration, for example "3" followed by the period
        // word.
        val duration = getString(R.string.extra_purchase_card_add_card_pack_detail_duration, viewModel.extra.duration.amount.toString(), getString(viewModel.extra.duration.getDurationPeriod()))
        itemView.circleView.setCircleTextTwo(duration)
    }

    companion object {
        /**
         * Both parcelables are stored under private keys, and onSessionChanged reads them back
         * under the same keys.
         */
        fun createIntent(context: Context, creditCard: CreditCard, purchaseExtraCardSummary: PurchaseExtraCardSummary): Intent = Intent(context, ExtrasPurchaseCardSelectorConfirmationActivity::class.java).apply {
            putExtra(INFO_EXTRA, creditCard)
            putExtra(SUMMARY_EXTRA, purchaseExtraCardSummary)
        }

        private const val INFO_EXTRA = "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseCardSelectorConfirmationActivity.creditCard"
        private const val SUMMARY_EXTRA = "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseCardSelectorConfirmationActivity.purchaseExtraCardSummary"
    }
}
