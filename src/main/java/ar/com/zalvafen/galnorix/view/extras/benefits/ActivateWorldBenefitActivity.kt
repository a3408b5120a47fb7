/*
 * Shows the world benefit offer and lets the user activate it once a session exists.
 * onSessionSuccess reads the offer id extra, asks the view model to load that offer for the
 * session's service, and calls init to observe the offer state. A loaded offer fills the header,
 * the title and a description whose embedded link forwards to the terms link. Activating observes
 * the purchase state and ends on the main screen's success target. While the progress bar shows,
 * the content root is disabled.
 */
package ar.com.zalvafen.galnorix.view.extras.benefits

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import analytics.WorldBenefitAnalytics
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
import res.ColorResources
import res.StringResources
import session.CurrentSession
import al.fromHtml as formatHtml
import viewmodel.WorldBenefitViewModel
import viewutils.disable
import viewutils.enable

class ActivateWorldBenefitActivity : WhiteBaseActivity() {
    companion object {
        /**
         * Not const, because the key is built at runtime from the class's qualified name. Callers
         * must put the offer id under exactly this key, since onSessionSuccess reads no other.
         */
        val EXTRA_OFFER_ID = ActivateWorldBenefitActivity::class.qualifiedName + ".offerId"
    }

    val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { createViewModel() })
            .get(WorldBenefitViewModel::class.java)
    }
    lateinit var binding: ActivityBinding

    override fun onSessionSuccess(currentSession: CurrentSession) {
        val id = intent.getStringExtra(EXTRA_OFFER_ID)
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
            Logger.log(ActivateWorldBenefitActivity::class.qualifiedName, "Extra ID is missing")
            showGenericError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityBinding.inflate(this.layoutInflater, this.baseBinding.container, true)
    }

    /**
     * Disabling the root keeps the content from taking taps while the bar is shown;
     * hideProgressBar undoes it.
     */
    override fun showProgressBar() {
        binding.root.disable()
        super.showProgressBar()
    }

    override fun hideProgressBar() {
        binding.root.enable()
        super.hideProgressBar()
    }

    private fun init() {
        // Routing the toolbar arrow through the onBackPressed override makes it and system back
        // track and navigate the same way.
        baseBinding.toolbar.setNavigationOnClickListener { onBackPressed() }

        showProgressBar()
        viewModel
            .offerState()
            .observe(this) {
                // Each final state hides the bar itself, while LoadingState leaves it shown and
                // the content disabled.
                when (it) {
                    is LoadingState -> { /* no op */ }
                    is SuccessState -> {
                        setupView()
                        hideProgressBar()
                    }
                    is ConnectionErrorState -> {
                        showGenericError()
                        hideProgressBar()
                    }
                    is ErrorState -> {
                        showErrorState(it)
                        hideProgressBar()
                    }
                    is ApiErrorState -> {
                        showApiError(it)
                        hideProgressBar()
                    }
                    else -> Unit
                }
            }
    }

    private fun setupView() {
        viewModel.trackScreenView()
        binding.headerText.text = getString(StringResources.worldBenefitHeader).formatHtml()
        binding.titleText.text = getString(StringResources.worldBenefitTitle).formatHtml()
        val termsAndConds = SpannableString(getString(StringResources.worldBenefitDescription))
        // The linked part of the text acts like the terms link
        termsAndConds.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    // This runs the listener that setupView later attaches to termsText, so a tap
                    // on the span reaches openTerms.
                    binding.termsText.callOnClick()
                }
            },
            61,
            89,
            33
        )
        // The span sits at fixed character offsets, so those offsets must stay inside, and match,
        // the description string if that resource is reworded.
        binding.descriptionText.let {
            it.text = termsAndConds
            it.setLinkTextColor(ContextCompat.getColor(this, ColorResources.linkText))
            // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the span
            // would only be colored.
            it.movementMethod = LinkMovementMethod.getInstance()
        }
        binding.activateButton.setOnClickListener { acceptOffer(it) }
        binding.termsText.paintFlags = binding.termsText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.termsText.setOnClickListener { openTerms(it) }
    }

    private fun acceptOffer(view: View) {
        showProgressBar()
        viewModel.trackClick(binding.activateButton.text.toString())
        viewModel
            .buyOffer()
            .observe(this) {
                // SuccessState passes its data as the transaction id. An API error shows its
                // dialog first, and the benefit error dialog only after that one is dismissed.
                when (it) {
                    is LoadingState -> return@observe
                    is SuccessState -> finishWithSuccess(it.data)
                    is ConnectionErrorState -> finishWithSuccess()
                    is ErrorState -> showErrorDialog(error = it, buttonRes = StringResources.benefitErrorButton)
                    is ApiErrorState -> showApiError(it, onDismiss = {
                        showErrorDialog(error = it, buttonRes = StringResources.benefitErrorButton)
                    })
                    else -> Unit
                }
                // Re-enables the root after every final state; LoadingState returns before it.
                hideProgressBar()
            }
    }

    /**
     * The loaded offer exists here because this link is wired only in setupView, which runs after
     * a successful load.
     */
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
     * Called with no argument, the transaction id is empty. The transaction is tracked for the
     * loaded offer, and finish() then removes this screen from the back stack.
     */
    private fun finishWithSuccess(transactionId: String = "") {
        viewModel.trackTransaction(transactionId, viewModel.offer())
        startActivity(
            MainActivity.buildIntent(
                this,
                true,
                MainScreenTarget.WORLD_BENEFIT_SUCCESS,
                true
            )
        )
        finish()
    }

    /**
     * Analytics here are named by the header string resource.
     */
    private fun createViewModel() =
        WorldBenefitViewModel(
            BenefitRepository(ApiClientFactory()),
            WorldBenefitAnalytics(getString(StringResources.worldBenefitHeader))
        )

    /**
     * Does not call super, so back never finishes the activity directly. It tracks the event and
     * leaves navigation to navigateBack.
     */
    override fun onBackPressed() {
        viewModel.trackBack()
        navigateBack()
    }
}
