/*
 * Shows a form that takes a line number and a document and asks the view model to change ownership
 * of the stored census home service. onCreate reads that service inside the session callback and
 * either renders the form or shows a generic error. Checking the terms box enables the continue
 * button; pressing it validates both fields and sends the request only when neither has an error.
 * The view model's ownershipState then drives the progress bar and opens the confirmation screen
 * on success or the error screen on an API error.
 */
package ar.com.zalvafen.galnorix.view.catit

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import analytics.FieldAnalytics
import analytics.FormAnalytics
import ar.com.zalvafen.galnorix.api.model.CatitOwnershipResponse
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsDarkActivity
import databinding.ActivityCatitFormBinding
import domain.CensusHomeService
import domain.OwnershipChange
import extensions.hide
import utils.ViewUtils
import extensions.show
import formatting.fromHtml
import network.ApiProvider
import repository.CatitRepository
import resource.ApiError
import resource.CommonError
import resource.Failure
import resource.Loading
import resource.Outcome
import resource.Success
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import app.validation.InputPatterns
import viewmodel.CatitFormViewModel

class CatitFormActivity : LightBaseActivity() {

    lateinit var binding: ActivityCatitFormBinding

    /**
     * Built lazily through ViewModelProvider with the factory object below, so the first access
     * creates a CatitFormViewModel with a fresh repository and FormAnalytics.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(CatitFormViewModelFactory))[CatitFormViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated straight into the base activity's container, so the form sits below the shared
        // toolbar; binding must be set here before renderForm touches any view.
        binding = ActivityCatitFormBinding.inflate(layoutInflater, baseBinding.container, true)
        baseBinding.toolbar.setNavigationOnClickListener { onBackClick(it) }

        // The analytics name is set before renderForm, which ends with trackScreen; with no stored
        // home service the form is never built and only the generic error shows.
        withSession { _, _ ->
            storage().census().getHomeService()?.let {
                viewModel.setAnalyticsName(it.analyticsName)
                renderForm(it)
            } ?: showGenericError()
        }
    }

    private fun renderForm(homeResponse: CensusHomeService) {
        setToolbarTitle(getString(ar.com.fenroto.R.string.catit))
        binding.apply {
            with(subtitleTextView) {
                text = fromHtml(getString(ar.com.fenroto.R.string.catit_subtitle))
            }
            // Both fields share the same invalid-characters message and analytics setup and differ
            // only in the InputPatterns rule they check.
            with(numberLineEditText) {
                setup(
                    isRequired = true,
                    formValidation = InputPatterns.lineNumber(),
                    errorResId = ar.com.fenroto.R.string.my_wifi_invalid_characters,
                    analyticsFlow = FieldAnalytics(
                        pageName = getString(ar.com.fenroto.R.string.catit),
                        homeResponse = homeResponse.analyticsName
                    ),
                )
            }
            with(documentEditText) {
                setup(
                    isRequired = true,
                    formValidation = InputPatterns.document(),
                    errorResId = ar.com.fenroto.R.string.my_wifi_invalid_characters,
                    analyticsFlow = FieldAnalytics(
                        pageName = getString(ar.com.fenroto.R.string.catit),
                        homeResponse = homeResponse.analyticsName
                    ),
                )
            }
            // Clearing focus after setup means neither field holds focus when the form first
            // appears.
            numberLineEditText.clearFocus()
            documentEditText.clearFocus()
            // Underline the terms link
            termsTextView.paintFlags = termsTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // The click is tracked with the button's own label; both fields are validated first so
            // their errors are shown and hasError is current before isFormValid reads it.
            ViewUtils.setOnSafeClickListener(changeOwnershipcontinueButton) {
                viewModel.trackClick(changeOwnershipcontinueButton.text.toString())
                numberLineEditText.validate()
                documentEditText.validate()
                if (isFormValid()) {
                    viewModel.changeOwnership(
                        homeResponse.serviceId,
                        numberLineEditText.text,
                        documentEditText.text
                    )
                }
            }

            termsTextView.setOnClickListener(::onChangeOwnershipClick)

            // The checkbox state alone decides whether the continue button is enabled; field
            // errors are checked only on click.
            termsCheckBox.setOnCheckedChangeListener(::onAcceptTermsChanged)
        }

        // Each Outcome the view model emits for the ownership change is routed to observeState.
        viewModel.ownershipState.observe(this) { observeState(it) }

        viewModel.trackScreen()
    }

    /**
     * True only when neither field reports an error, which depends on validate having just run on
     * both.
     */
    private fun isFormValid(): Boolean {
        binding.run {
            return !((numberLineEditText.hasError() || documentEditText.hasError()))
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * The toolbar's navigation click also lands here through onBackClick, so both back paths are
     * tracked before leaving.
     */
    override fun onBackPressed() {
        viewModel.trackBack()
        super.onBackPressed()
    }

    private fun onAcceptTermsChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        binding.changeOwnershipcontinueButton.isEnabled = isChecked
    }

    /**
     * Opens the terms screen with the change-ownership type.
     */
    private fun onChangeOwnershipClick(view: View) {
        startActivity(
            TermsAndConditionsDarkActivity.createIntent(
                this,
                ownershipType = "changeownership",
            )
        )
    }

    /**
     * Loading hides the form behind the progress bar, and every other case restores it. Success
     * opens the confirmation screen with current owner, new owner and transaction id from the
     * response; an API error passes its code and message, using a fixed fallback text when the
     * message is null.
     */
    private fun observeState(changeOwnershipState: Outcome<CatitOwnershipResponse>) {
        when (changeOwnershipState) {
            is Loading -> showProgressBar()
            is Success -> {
                startActivity(
                    CatitConfirmActivity.createIntent(
                        this, OwnershipChange(
                            currentOwner = changeOwnershipState.data.currentOwner,
                            newOwner = changeOwnershipState.data.newOwner,
                            transactionId = changeOwnershipState.data.transactionId,
                        )
                    )
                )
                hideProgressBar()
            }
            is ApiError -> {
                hideProgressBar()
                startActivity(
                    CatitConfirmErrorActivity.createIntent(
                        this,
                        changeOwnershipState.error.code,
                        changeOwnershipState.error.message ?: "mensaje no disponible"
                    )
                )
            }
            is Failure -> {
                // A Failure carries no detail to show, so the generic error is used.
                showGenericError()
                hideProgressBar()
            }
            is CommonError -> {
                // CommonError carries a response that the base activity's handleError deals with.
                handleError(changeOwnershipState.response)
                hideProgressBar()
            }
        }

    }

    /**
     * The form group and the progress bar are swapped, so the user cannot edit or resubmit while a
     * request is loading.
     */
    override fun showProgressBar() {
        with(binding) {
            catitGroup.hide()
            censusChangeOwnershipProgressBar.show()
        }
    }

    override fun hideProgressBar() {
        with(binding) {
            censusChangeOwnershipProgressBar.hide()
            catitGroup.show()
        }
    }

    /**
     * Serves as the factory function handed to BaseViewModelFactory; each invoke builds a new view
     * model with its own repository.
     */
    private object CatitFormViewModelFactory : () -> CatitFormViewModel {
        override fun invoke(): CatitFormViewModel =
            CatitFormViewModel(
                catitRepository = CatitRepository(ApiProvider()),
                analytics = FormAnalytics()
            )
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CatitFormActivity::class.java).apply {
                // With CLEAR_TOP, an instance already in the task is brought forward and the
                // activities above it are closed, instead of stacking a second form.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }

}
