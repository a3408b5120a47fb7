/*
 * Lets the user choose how to pay for an extra whose id arrives in the intent. Once the session
 * loads, the activity checks for that id and a mobile service and hands both to the view model. It
 * then observes the payment option data, and on success shows an optional banner and a list of
 * options. Each tap either records the choice and opens a recharge screen, or opens a purchase
 * screen with the same extra id. A missing id or a non-mobile service shows a generic error
 * instead.
 */
package ar.com.zalvafen.galnorix.view.extras

import adapters.PaymentOptionsAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.Banner
import ar.com.zalvafen.galnorix.api.model.ExtraPaymentOptionData
import ar.com.zalvafen.galnorix.api.model.PaymentType
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.recharge.CardRechargeActivity
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import common.ViewModelFactory
import databinding.ExtraPurchaseBinding
import datasource.ExtrasRemoteDataSource
import extrastracking.ExtraPurchaseTracker
import extrasviewmodel.ExtraPurchaseViewModel
import repository.ExtrasRepository
import services.MobileService
import session.SessionInfo
import extensions.hide
import extensions.show
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity

class ExtraPurchasePaymentSelectionActivity : LightBaseActivity() {

    companion object IntentFactory {
        private const val INTENT_EXTRA_ID =
            "ar.com.zalvafen.galnorix.view.extras.ExtraPurchasePaymentSelectionActivity.extraId"

        /**
         * Callers should start the screen through this, because onSessionLoaded reads the extra id
         * from the key set here.
         */
        fun createIntent(context: Context, extraId: String): Intent {
            return Intent(context, ExtraPurchasePaymentSelectionActivity::class.java).apply {
                this.putExtra(INTENT_EXTRA_ID, extraId)
            }
        }
    }

    override val viewModel: ExtraPurchaseViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                ExtraPurchaseViewModel(
                    ExtrasRepository(ExtrasRemoteDataSource()),
                    ExtraPurchaseTracker(getString(R.string.buy_packs_by_sos_recharge_title))
                )
            }
        )[ExtraPurchaseViewModel::class.java]
    }

    private lateinit var binding: ExtraPurchaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with attachToParent true into the base layout's content container, so it sits
        // inside the layout the base class provides instead of replacing it through
        // setContentView.
        binding = ExtraPurchaseBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
    }

    override fun onSessionLoaded(currentSession: SessionInfo) {

        val extraId = intent.getStringExtra(INTENT_EXTRA_ID)

        // The service and id are stored on the view model before init, so both are set when init
        // asks for payment data. If either check fails, init never runs and no options are loaded.
        if (extraId != null) {
            if (currentSession.selectedService is MobileService) {
                viewModel.setMobileService(currentSession.selectedService as MobileService)
                viewModel.setExtraId(extraId)
                init()
            } else {
                showGenericError()
            }
        } else {
            showGenericError()
        }
    }

    override fun showProgressBar() {
        binding.rechargeOptionsProgressBar.show()
    }

    override fun hideProgressBar() {
        binding.rechargeOptionsProgressBar.hide()
    }

    private fun init() {

        setupToolbar(getString(R.string.buy_packs_by_sos_recharge_title))

        binding.subtitleTextView.text = getString(R.string.buy_extras_without_founds_subtitle)
        binding.subtitleTextView.show()

        // Shown here and hidden again by the observer below once a state arrives.
        showProgressBar()

        viewModel.getPaymentOptionData().observe(this) { resource ->
            when (resource) {
                is LoadingState -> {
                }
                is SuccessState -> {
                    showPaymentOptions(resource.data)
                }
                is ErrorState, is NoConnectionState -> {
                    hideProgressBar()
                }
                is DialogErrorState -> {
                    hideProgressBar()
                }
                else -> {}
            }
            // Runs after every emission, including LoadingState, so the progress bar is hidden
            // whatever state arrives first.
            hideProgressBar()
        }
    }

    private fun showPaymentOptions(options: ExtraPaymentOptionData) {

        // No banner is bound or shown when the data carries none.
        options.banner?.let { showBanner(it) }

        binding.optionsRecyclerView.also {
            it.layoutManager = LinearLayoutManager(this)
            // The list comes from viewModel.getPaymentOptions() rather than from options, and the
            // lambda runs for each tapped option.
            it.adapter = PaymentOptionsAdapter(viewModel.getPaymentOptions(), this) { option ->
                when (option.paymentType) {
                    PaymentType.RECHARGE_CARD -> {
                        viewModel.onOptionSelected(option.title)
                        navigateToCardRecharge()
                    }
                    PaymentType.RECHARGE_SOS -> {
                        viewModel.onOptionSelected(option.title)
                        // If the SOS detail is null, the choice is still recorded but no screen
                        // opens.
                        options.rechargeSOSDetail?.let(::navigateToSos)
                    }
                    // These two branches do not call onOptionSelected, so only the two recharge
                    // choices are recorded.
                    PaymentType.AVAILABLE_CREDIT -> navigateToExtrasPurchase()
                    PaymentType.CARD_PURCHASE -> navigateToCardSelector()
                    else -> showGenericError()
                }
            }
        }

        // Reported after the adapter is set, once for each success emission.
        viewModel.onOptionsShown()
    }

    private fun showBanner(banner: Banner) {
        binding.extraPaymentSelectionBanner.bindWithInteractorData(
            data = banner,
            imagesCache = viewModel.getImagesCache(),
            onActionClick = { }
        )

        binding.extraPaymentSelectionBanner.show()
    }

    private fun navigateToCardRecharge() {
        startActivity(CardRechargeActivity.createIntent(this))
    }

    private fun navigateToSos(detail: RechargeDetail) {
        // Passes the extra id stored in onSessionLoaded along with the SOS detail from the loaded
        // options.
        startActivity(
            ExtrasPurchaseSosActivity.createIntent(
                this,
                viewModel.getExtraId(),
                detail
            )
        )
    }

    private fun navigateToExtrasPurchase() {
        startActivity(
            PacksPurchaseActivity.createIntent(this,
                viewModel.getExtraId()
            )
        )
    }

    private fun navigateToCardSelector() {
        startActivity(
            ExtrasPurchaseCardSelectorActivity.createIntent(this,
                viewModel.getExtraId()
            )
        )
    }
}
