/*
 * Shows a benefit offer to a client and lets them act on it. Once the base activity reports a
 * valid session, the offer id from the launching intent is fetched through the view model and its
 * LiveData states drive the progress bar, the error screens or the offer layout. The offer layout
 * wires the terms link, the action button and the toolbar back button, each of which reports a
 * click first. The action button submits the offer; success or failure both leave this screen by
 * opening MainActivity with a result target and finishing.
 */
package ar.com.zalvafen.galnorix.view.extras.benefits

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.ViewModelProvider
import analytics.BenefitOfferAnalytics
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import session.CurrentSession
import bindings.ActivityBinding
import common.ApiErrorState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState
import common.SuccessState
import common.ViewModelFactory
import ar.com.zalvafen.galnorix.utils.HtmlUtils.fromHtml
import logging.Logger
import navigation.MainScreenTarget
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService as ApiClientFactory
import ar.com.zalvafen.galnorix.repository.extras.ExtrasRepository as BenefitRepository
import res.StringResources
import viewmodel.ActivateBenefitViewModel
import views.hide
import views.show

class ActivateBenefitNewClientsActivity : WhiteBaseActivity() {

    /**
     * Built lazily on first access through a factory that wires the repository and the analytics
     * helper; ViewModelProvider keeps the same instance across configuration changes.
     */
    val viewModel: ActivateBenefitViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory { ActivateBenefitViewModel(BenefitRepository(ApiClientFactory()), BenefitOfferAnalytics(getString(StringResources.benefit_title))) }
        )[ActivateBenefitViewModel::class.java]
    }

    lateinit var binding: ActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated straight into the base layout's container, so the offer views live inside the
        // white base screen and its toolbar.
        binding = ActivityBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // Without the offer id there is nothing to load, so a missing extra is logged and turned
        // into the generic error instead of a fetch.
        val offerId = intent.getStringExtra(INTENT_EXTRA_OFFER_ID)
        if (offerId != null) {
            if (viewModel.isSessionValid(currentSession.service)) {
                observeOffer(offerId)
            } else {
                showGenericError()
            }
        } else {
            Logger.log(
                ActivateBenefitNewClientsActivity::class.simpleName,
                "Extra ID is missing"
            )
            showGenericError()
        }
    }

    private fun observeOffer(offerId: String) {
        // Every state hides the progress bar except loading; SuccessState only triggers the layout
        // setup, and the offer itself is later read back through currentOffer().
        viewModel.fetchOffer(offerId).observe(
            this,
            { state ->
                when (state) {
                    is LoadingState<*> -> showProgressBar()
                    is SuccessState<*> -> {
                        setupOfferView(offerId)
                        hideProgressBar()
                    }

                    is ConnectionErrorState -> {
                        showGenericError()
                        hideProgressBar()
                    }

                    is ErrorState<*> -> {
                        showErrorState(state)
                        hideProgressBar()
                    }

                    is ApiErrorState<*> -> {
                        showApiError(state)
                        hideProgressBar()
                    }
                    else -> Unit
                }
            }
        )
    }

    fun setupOfferView(offerId: String) {
        // New clients get their own HTML versions of all three texts; the detail text of the other
        // branch is set as a plain string.
        if (viewModel.isNewClient()) {
            binding.titleText.text = fromHtml(getString(StringResources.benefit_new_clients_info_1_new_client))
            binding.descriptionText.text = fromHtml(getString(StringResources.benefit_new_clients_info_3_new_client))
            binding.detailText.text = fromHtml(getString(StringResources.benefit_new_clients_info_2_new_client))
        } else {
            binding.titleText.text = fromHtml(getString(StringResources.benefit_new_clients_info_1))
            binding.descriptionText.text = fromHtml(getString(StringResources.benefit_new_clients_info_3))
            binding.detailText.text = getString(StringResources.benefit_new_clients_info_2)
        }

        // The flag is OR-ed in so any paint flags already on the link are kept.
        binding.termsLink.paintFlags = binding.termsLink.paintFlags or UNDERLINE_FLAG
        binding.titleText.gravity = Gravity.CENTER_HORIZONTAL

        binding.termsLink.setOnClickListener {
            viewModel.trackClick(binding.termsLink.text.toString())
            // The click is tracked even when the view model decides the terms screen should not
            // open.
            if (viewModel.shouldOpenTerms()) {
                openTermsScreen(offerId, viewModel.currentOffer().type)
            }
        }

        binding.actionButton.setOnClickListener {
            viewModel.trackClick(
                binding.actionButton.text.toString()
            )
            observeDecline(offerId)
        }

        // Runs after the title is set, so the screen view is tracked with the title actually
        // shown; the onboarding flag defaults to false when the extra is absent.
        viewModel.trackScreenView(
            binding.titleText.text.toString(),
            intent.getBooleanExtra(FROM_ONBOARDING_EXTRA_ID, false)
        )
        viewModel.onOfferShown()

        baseBinding.toolbar.setNavigationOnClickListener {
            viewModel.trackClick("volver")
            navigateBack()
        }
    }

    private fun observeDecline(offerId: String) {
        viewModel.submitOffer(offerId).observe(
            this,
            { state ->
                when (state) {
                    is LoadingState<*> -> showProgressBar()
                    is SuccessState<String> -> showSuccess(state.data)
                    is ConnectionErrorState -> showSuccess()
                    is ErrorState<*> -> {
                        hideProgressBar()
                        showOfferError(state)
                    }

                    is ApiErrorState<*> -> {
                        hideProgressBar()
                        showOfferFailure(state)
                    }
                    else -> Unit
                }
            }
        )
    }

    /**
     * Tracks the success with the current offer, then replaces this screen with the main screen's
     * success target.
     */
    fun showSuccess(transactionId: String = "") {
        viewModel.trackSuccess(
            transactionId,
            viewModel.currentOffer()
        )

        hideProgressBar()
        val openMainIntent = MainActivity.buildIntent(
            this,
            true,
            MainScreenTarget.BENEFIT_NEW_CLIENTS_SUCCESS,
            true
        )

        // With offer data, e.g. amount 500 and unit "units", the extra becomes "500 units"; when
        // data is null the extra is simply not added.
        viewModel.currentOffer().data?.let { data ->
            val benefitName = String.format("%1\$s %2\$s", data.amount.toString(), data.unit)
            openMainIntent.putExtra("ar.com.zalvafen.galnorix.utils.benefitName", benefitName)
        }

        startActivity(openMainIntent)
        // Finishing removes this screen, so going back from the main screen does not return to the
        // offer.
        finish()
    }

    /**
     * Domain errors are tracked under the error title string, while API errors below use the
     * new-client generic error string; both end on the same main-screen error target.
     */
    fun showOfferError(error: ErrorState<*>) {
        val tagName = getString(StringResources.error_title)
        viewModel.trackError(error, tagName)
        openMainWithError()
    }

    fun showOfferFailure(error: ApiErrorState<*>) {
        val tagName = getString(StringResources.error_generic_new_client)
        viewModel.trackApiError(error, tagName)
        openMainWithError()
    }

    fun openMainWithError() {
        val openMainIntent = MainActivity.buildIntent(
            this,
            true,
            MainScreenTarget.BENEFIT_NEW_CLIENTS_ERROR
        )
        startActivity(openMainIntent)
        finish()
    }

    /**
     * The type is passed both from the parameter and again from currentOffer(), so the terms
     * screen receives it twice.
     */
    fun openTermsScreen(offerId: String, offerType: String) {
        val intent = TermsAndConditionsWhiteActivity.buildIntent(
            this,
            offerId,
            offerType,
            viewModel.currentOffer().type
        )
        startActivity(intent)
    }

    /**
     * The offer content is hidden while the base progress indicator shows, and restored by
     * hideProgressBar.
     */
    override fun showProgressBar() {
        binding.root.hide()
        super.showProgressBar()
    }

    override fun hideProgressBar() {
        binding.root.show()
        super.hideProgressBar()
    }

    companion object Launcher {
        private const val INTENT_EXTRA_OFFER_ID =
            "ar.com.zalvafen.galnorix.view.extras.benefits.ActivateBenefitNewClientsActivity.offerId"
        const val FROM_ONBOARDING_EXTRA_ID =
            "ar.com.zalvafen.galnorix.view.extras.benefits.ActivateBenefitNewClientsActivity.fromOnboarding"
        private const val UNDERLINE_FLAG = 8

        /**
         * The only shown way to build the launching intent; onSessionSuccess needs the offer id
         * extra it sets, and fromOnboarding defaults to false.
         */
        fun createIntent(
            context: Context,
            offerId: String,
            fromOnboarding: Boolean = false
        ): Intent =
            Intent(context, ActivateBenefitNewClientsActivity::class.java).apply {
                putExtra(INTENT_EXTRA_OFFER_ID, offerId)
                putExtra(FROM_ONBOARDING_EXTRA_ID, fromOnboarding)
            }
    }
}
