/*
 * Runs the activation screen for a data-tethering offer once the session is ready.
 * onSessionSuccess requires a MobileService session and an offer id extra. observeState then
 * resets the view model, attaches observers to activationState and resultState, and calls activate
 * with the line number and offer id. A successful activation state fills the offer details and
 * wires the clicks. A result state either saves the transaction and opens the main screen with a
 * success target, or reports the error and opens it with an error target.
 */
package ar.com.zalvafen.galnorix.view.extras.benefits

import app.model.MobileService
import app.lifecycle.getStringValue
import ar.com.zalvafen.galnorix.model.line.lineNumber
import app.res.ColorResourceIds as ColorResources
import app.res.DrawableIds as DrawableResources
import res.PluralResources
import resources.StringResources
import logging.Logger
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.Duration
import ar.com.zalvafen.galnorix.api.model.DurationUnit
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import ar.com.zalvafen.galnorix.repository.extras.ExtrasRepository as BenefitRepository
import viewmodels.DataTetheringViewModel
import navigation.MainScreenTarget
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService as ApiClientFactory
import ar.com.zalvafen.galnorix.analytics.tracking.purchase.PurchaseTitle as TetheringTitle
import databinding.ActivityBinding
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlFormatter
import w9.ApiErrorState
import common.BackupState
import w9.ConnectionErrorState
import w9.ErrorState
import w9.LoadingState
import w9.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import session.CurrentSession

/**
 * Activation screen for Data Tethering benefits.
 */
class ActivateDataTetheringActivity : WhiteBaseActivity() {

    /**
     * Inflated in onCreate into baseBinding.container and attached to it, so showOfferDetails and
     * the click handlers must only run after onCreate.
     */
    lateinit var binding: ActivityBinding
    /**
     * Resolved on first use through createViewModel, which asks a ViewModelProvider scoped to this
     * activity for the instance.
     */
    val viewModel: DataTetheringViewModel by lazy {
        createViewModel(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater, baseBinding.container, true)
    }

    /**
     * A non-mobile service or a missing offer id ends in the generic error, and the view model is
     * never touched.
     */
    override fun onSessionSuccess(currentSession: CurrentSession) {
        if (currentSession.service is MobileService) {
            val id = intent.getStringExtra("ar.com.zalvafen.galnorix.view.datatethering.DataTetheringDetailActivity.offerId")

            if (id != null) {
                // Despite the variable name, this is the service type's name string, which the
                // view model receives as its session.
                val updatedSession = currentSession.service.type.name
                viewModel.setSession(updatedSession)
                val mobileService = currentSession.service as MobileService
                observeState(mobileService, id)
            } else {
                Logger.log(ActivateDataTetheringActivity::class.simpleName, "Extra ID is missing")
                showGenericError()
            }
        } else {
            showGenericError()
        }
    }

    private fun observeState(selectedMobileSession: MobileService, offerId: String) {
        // Reset runs before the observers are attached and before activate, so both handlers only
        // see states that follow it.
        viewModel.reset()
        viewModel.activationState.observe(
            this,
            Observer<BackupState<*>> { state ->
                handleActivationState(selectedMobileSession, offerId, state)
            }
        )
        viewModel.resultState.observe(
            this,
            Observer<BackupState<*>> { state ->
                handleResultState(state)
            }
        )

        // Activate is called only after both observers exist, so the states it produces reach
        // handleActivationState and handleResultState.
        viewModel.activate(selectedMobileSession.lineNumber, offerId)
    }

    /**
     * Loading shows the progress bar, and each other handled state hides it after its own view
     * work. States not listed here are ignored.
     */
    private fun handleActivationState(service: MobileService, offerId: String, state: BackupState<*>) {
        when (state) {
            is LoadingState -> showProgressBar()

            is SuccessState -> {
                // The offer details are built from viewModel.benefit, so they are filled only
                // after activation reports success.
                showOfferDetails(service.lineNumber, offerId)
                hideProgressBar()
            }

            is ConnectionErrorState -> {
                showGenericError()
                hideProgressBar()
            }

            is ErrorState -> {
                showErrorState(state)
                hideProgressBar()
            }

            is ApiErrorState -> {
                showApiError(state)
                hideProgressBar()
            }
            else -> Unit
        }
    }

    /**
     * On success the data's string form becomes the transaction id. Errors hide the progress bar,
     * report, and leave for the main screen.
     */
    private fun handleResultState(state: BackupState<*>) {
        when (state) {
            is LoadingState -> showProgressBar()

            is SuccessState -> showSuccess(state.data.toString())

            is ConnectionErrorState -> showSuccess()

            is ErrorState -> {
                hideProgressBar()
                showActivationError(state)
            }

            is ApiErrorState -> {
                hideProgressBar()
                showBlockingError(state)
            }
            else -> Unit
        }
    }

    /**
     * Fills the offer details and wires the screen's click listeners.
     */
    fun showOfferDetails(lineNumber: String, offerId: String) = with(binding) {
        // formatDuration returns an empty string for any unit except DAY, and that empty text then
        // fills the description placeholder.
        val duration = formatDuration(viewModel.benefit.duration)
        // OR-ing the flag keeps the paint flags already set and adds the underline.
        activateLink.paintFlags = activateLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        activateLink.setOnClickListener { v ->
            confirmActivation(offerId, v)
        }
        contactButton.setOnClickListener { v ->
            submitContact(lineNumber, offerId, v)
        }

        titleText.text = getString(StringResources.dataTetheringTitle)
        descriptionText.text = HtmlFormatter.fromHtml(
            getString(StringResources.dataTetheringDescription, duration)
        )
        benefitImage.setImageResource(DrawableResources.dataTetheringImage)
        // When benefit.data is null, components is null and detailText is set to null, so it shows
        // no text.
        val components = viewModel.benefit.data?.let { data ->
            val amount = String.format("%1\$s %2\$s", data.amount.toString(), data.unit)
            val twinSubtitle = getString(StringResources.dataTetheringDetail, amount)
            val cleanText = HtmlFormatter.fromHtml(twinSubtitle)

            // The HTML result is wrapped in a SpannableString so a clickable span can be set on
            // part of it.
            val componentsFormated = SpannableString(cleanText)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The help click is tracked before the URL read from the
                    // CONFIG_WIFI_PASS_HELP_URL value is opened.
                    viewModel.trackPasswordHelp()
                    openUrlExternally(getStringValue("CONFIG_WIFI_PASS_HELP_URL"))
                }
            }
            // Fixed range of the detail text that opens the Wi-Fi password help
            componentsFormated.setSpan(clickableSpan, 108, 135, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            componentsFormated
        }
        detailText.text = components
        detailText.setLinkTextColor(ContextCompat.getColor(this@ActivateDataTetheringActivity, ColorResources.linkColor))
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        detailText.movementMethod = LinkMovementMethod.getInstance()
        baseBinding.toolbar.setNavigationOnClickListener { v ->
            navigateBack(v)
        }
    }

    /**
     * For example, amount 3 with unit DAY selects the days plural for 3 and formats 3 into it. Any
     * other unit gives "".
     */
    fun formatDuration(duration: Duration): String {
        return when(duration.unit) {
            // The amount is passed twice: first as the quantity that picks the plural form, then
            // as the format argument.
            DurationUnit.DAY -> this.resources.getQuantityString(PluralResources.days, duration.amount, duration.amount)
            else -> ""
        }
    }

    /**
     * Reports the activation error and returns to the main screen.
     */
    private fun showActivationError(error: ErrorState<*>) {
        val title = getString(StringResources.dataTetheringErrorTitle)

        // The error is reported with the screen's error title before the screen is left.
        viewModel.reportError(error, title)

        goToMainScreen()
    }

    /**
     * Opens the main screen with the data-tethering error target and closes this activity.
     */
    private fun goToMainScreen() {
        startActivity(
            MainActivity.buildIntent(
                this,
                true,
                MainScreenTarget.DATA_TETHERING_ERROR
            )
        )
        // finish removes this screen, so back from the main screen does not return to it.
        finish()
    }

    /**
     * Reports the API error and returns to the main screen.
     */
    private fun showBlockingError(error: ApiErrorState<*>) {
        val title = getString(StringResources.dataTetheringErrorTitle)

        viewModel.reportApiError(
            error = error,
            title = title
        )

        goToMainScreen()
    }

    /**
     * The empty default applies when no transaction id is passed. The transaction is saved before
     * any navigation.
     */
    private fun showSuccess(transactionId: String = "") {

        viewModel.saveTransaction(transactionId, viewModel.benefit)

        hideProgressBar()
        val intent = MainActivity.buildIntent(
            this,
            true,
            MainScreenTarget.DATA_TETHERING_SUCCESS,
            true
        )
        // The amount-and-unit text goes into the intent only when the benefit has data, and it
        // uses the same format as the detail text.
        viewModel.benefit.data?.let { data ->
            val twinSubtitle = String.format("%1\$s %2\$s", data.amount.toString(), data.unit)
            intent.putExtra("ar.com.zalvafen.galnorix.utils.benefitName", twinSubtitle)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Navigation action for back.
     */
    private fun navigateBack(view: View) {
        // Back is tracked under the fixed label "volver" before the screen closes.
        viewModel.trackClick("volver")
        finish()
    }

    /**
     * Opens the terms screen when the view model allows the activation.
     */
    private fun confirmActivation(offerId: String, view: View) {
        // The link's visible text is the tracking label. When canActivate is false, the click is
        // only tracked.
        viewModel.trackClick(binding.activateLink.text.toString())
        if (viewModel.canActivate()) {
            openTermsAndConditions(offerId, viewModel.benefit.type)
        }
    }


    /**
     * Tracks the click and hands the line and offer to the view model.
     */
    private fun submitContact(lineNumber: String, offerId: String, view: View) {
        // The screen stays open after the contact request. The button's visible text is the
        // tracking label.
        viewModel.trackClick(binding.contactButton.text.toString())
        viewModel.requestContact(lineNumber, offerId)
    }



    /**
     * Navigation action for terms and conditions screen.
     */
    private fun openTermsAndConditions(offerId: String, type: String) =
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(this, offerId,type,viewModel.benefit.type)
        )

    /**
     * The builder is wrapped in a lambda, so its dependencies are built only when the factory
     * invokes it.
     */
    private fun createViewModel(activity: ActivateDataTetheringActivity): DataTetheringViewModel {
        val factory = {
            buildViewModel(activity)
        }
        val viewModelFactory = ViewModelFactory(factory)
        return ViewModelProvider(activity, viewModelFactory)[DataTetheringViewModel::class.java]
    }

    private fun buildViewModel(activity: ActivateDataTetheringActivity): DataTetheringViewModel {
        // Each build creates a new service object and repository for the view model.
        val apiClientFactory = ApiClientFactory()
        val repository = BenefitRepository(apiClientFactory)
        // The screen's title string is also the title object the view model receives.
        val title = TetheringTitle(activity.getString(StringResources.dataTetheringTitle))
        return DataTetheringViewModel(repository, title)
    }

    companion object
}
