/*
 * Shows a summer benefit offer and lets the user activate it once a session exists.
 * onSessionSuccess reads the offer id extra, asks the view model to load that offer for the
 * session's service, and calls init, which observes the offer state. A loaded offer fills the
 * texts and wires the activate button and terms link. Activating observes the purchase state and
 * ends on the main screen's success target. Taps, screen views and results are reported through
 * the view model's tracking calls.
 */
package ar.com.zalvafen.galnorix.view.extras.benefits

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import analytics.SummerBenefitAnalytics
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import common.ApiErrorState
import common.ConnectionErrorState
import common.ErrorState
import common.LoadingState
import common.SuccessState
import common.ViewModelFactory
import databinding.ActivityBinding
import logging.Logger
import navigation.MainScreenTarget
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService as ApiClientFactory
import ar.com.zalvafen.galnorix.repository.extras.ExtrasRepository as BenefitRepository
import res.StringResources
import session.CurrentSession
import al.fromHtml as formatHtml
import viewmodel.SummerBenefitViewModel

class ActivateSummerBenefitActivity : WhiteBaseActivity() {
    companion object {
        /**
         * The full class path keeps this extra key from colliding with extras of other screens;
         * newIntent and onSessionSuccess must use the same constant.
         */
        const val offerId = "ar.com.zalvafen.galnorix.view.extras.benefits.ActivateSummerBenefitActivity.offerId"

        /**
         * Build the launch intent here so the id is stored under the same key that
         * onSessionSuccess reads back.
         */
        fun newIntent(context: Context, offerId: String): Intent =
            Intent(context, ActivateSummerBenefitActivity::class.java).putExtra(
                ActivateSummerBenefitActivity.offerId,
                offerId
            )
    }

    /**
     * Created on first access. ViewModelProvider keeps the instance across configuration changes,
     * so createViewModel runs only when no instance exists yet.
     */
    val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { createViewModel() })
            .get(SummerBenefitViewModel::class.java)
    }
    lateinit var binding: ActivityBinding

    override fun onSessionSuccess(currentSession: CurrentSession) {
        val id = intent.getStringExtra(ActivateSummerBenefitActivity.offerId)
        // Without the extra, only a generic error is shown, and init never runs, so no observer or
        // toolbar handler is set.
        if (id != null) {
            viewModel.loadOffer(
                currentSession.service.serviceId,
                id,
                currentSession.service.type.name
            )
            init()
        } else {
            Logger.log(ActivateSummerBenefitActivity::class.qualifiedName, "Extra ID is missing")
            showGenericError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityBinding.inflate(this.layoutInflater, this.baseBinding.container, true)
        // All loading waits for onSessionSuccess, which needs the session's line number and profile.
    }

    private fun init() {
        baseBinding.toolbar.setNavigationOnClickListener {
            viewModel.trackBack()
            navigateBack()
        }

        showProgressBar()
        viewModel
            .offerState()
            .observe(this) {
                when (it) {
                    is LoadingState -> { /* no op */ }
                    is SuccessState -> setupView()
                    is ConnectionErrorState -> showGenericError()
                    is ErrorState -> showErrorState(it)
                    is ApiErrorState -> showApiError(it)
                    else -> Unit
                }
                hideProgressBar()
            }
    }

    /**
     * Runs only on SuccessState, which is why the click handlers set here can call
     * viewModel.offer() for the loaded offer.
     */
    private fun setupView() {
        viewModel.trackScreenView()
        binding.titleText.text = getString(StringResources.summerBenefitTitle).formatHtml()
        binding.descriptionText.text = getString(StringResources.summerBenefitDescription).formatHtml()
        binding.activateButton.setOnClickListener { acceptOffer(it) }
        // OR-ing the flag adds the underline while keeping the view's other paint flags.
        binding.termsText.paintFlags = binding.termsText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.termsText.setOnClickListener { openTerms(it) }
    }

    private fun acceptOffer(view: View) {
        showProgressBar()
        viewModel.trackClick(binding.activateButton.text.toString())
        // LoadingState returns early, so the progress bar stays up until a final purchase state
        // arrives.
        viewModel
            .buyOffer()
            .observe(this) {
                // SuccessState passes its data as the transaction id. An API error shows the API
                // dialog first, and showFailure's dialog only after that one is dismissed.
                when (it) {
                    is LoadingState -> return@observe
                    is SuccessState -> finishWithSuccess(it.data)
                    is ConnectionErrorState -> finishWithSuccess()
                    is ErrorState -> showError(it)
                    is ApiErrorState -> showApiError(it, onDismiss = {
                        showFailure(it)
                    })
                    else -> Unit
                }
                hideProgressBar()
            }
    }

    private fun openTerms(view: View) {
        viewModel.trackClick(binding.termsText.text.toString())
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                this,
                viewModel.offer().id,
                viewModel.offer().type.name,
                viewModel.offer().type.name
            )
        )
    }

    /**
     * Both error helpers report the error with the benefit error message before showing a dialog
     * with the benefit error button.
     */
    fun showError(error: ErrorState<*>) {
        viewModel.trackError(error, getString(StringResources.benefitErrorMessage))
        showErrorDialog(error = error, buttonRes = StringResources.benefitErrorButton)
    }

    fun showFailure(error: ApiErrorState<*>) {
        viewModel.trackApiError(error, getString(StringResources.benefitErrorMessage))
        showErrorDialog(error = error, buttonRes = StringResources.benefitErrorButton)
    }

    /**
     * Called with no argument, the id is empty. Both tracking calls get that id and the loaded
     * offer, and finish() then removes this screen from the back stack.
     */
    private fun finishWithSuccess(transactionId: String = "") {
        viewModel.trackTransaction(transactionId, viewModel.offer())
        viewModel.trackConversion(transactionId, viewModel.offer())
        startActivity(
            MainActivity.buildIntent(
                this,
                true,
                MainScreenTarget.SUMMER_BENEFIT_SUCCESS,
                true
            )
        )
        finish()
    }

    /**
     * Pairs a repository over a new API client with analytics named by the summer screen-name
     * string. The view model factory is the only caller.
     */
    private fun createViewModel() =
        SummerBenefitViewModel(
            BenefitRepository(ApiClientFactory()),
            SummerBenefitAnalytics(getString(StringResources.summerBenefitScreenName))
        )
}
