/*
 * Shows the screen that sends a verification code before a change of ownership can go ahead. It
 * needs both the stored census home service and a SendCodeRequest passed in the launching intent;
 * if either is missing, only the generic error is shown. The send button asks the view model to
 * send a code for the service's id, and sendCodeState then drives the progress bar and opens
 * CatitSmsCodeValidationActivity on success. Toolbar navigation tracks the back event and calls
 * navigateBack.
 */
package ar.com.zalvafen.galnorix.view.catit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.analytics6.ScreenAnalytics
import ar.com.zalvafen.galnorix.api.model.CatitSendCodeRequest
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import databinding.ActivityCatitRequiredBinding
import domain.CensusHomeService
import domain.SendCodeRequest
import network.ApiProvider
import repository.CatitRepository
import resource.ApiError
import resource.CommonError
import resource.Failure
import resource.Loading
import resource.Outcome
import resource.Success
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import viewmodel.CatitRequiredViewModel

class CatitRequiredActivity : DarkBaseActivity() {

    lateinit var binding: ActivityCatitRequiredBinding
    
    /**
     * The factory takes this activity so it can read the screen title string for ScreenAnalytics
     * when the view model is first created.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(CatitRequiredViewModelFactory(this))
        )[CatitRequiredViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCatitRequiredBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()

        // Two nested null checks: the home service from storage and the parcelable request from
        // the intent, read under EXTRA_SEND_CODE_REQUEST; a null at either level falls through to
        // showGenericError.
        withSession { _, _ ->
            storage().census().getHomeService()?.let { homeResponse ->
                intent.getParcelableExtra<SendCodeRequest>(EXTRA_SEND_CODE_REQUEST)
                    ?.let { sendCodeRequest ->
                        viewModel.setAnalyticsName(homeResponse.analyticsName)
                        renderForm(homeResponse, sendCodeRequest)
                    } ?: run {
                    showGenericError()
                }
            } ?: showGenericError()
        }
    }

    private fun renderForm(
        homeResponse: CensusHomeService,
        sendCodeRequest: SendCodeRequest,
    ) {
        with(binding) {
            // The request's ctn fills the format argument of the subtitle string.
            subtitleTextView.text = getString(
                ar.com.fenroto.R.string.catit_required_subtitle,
                sendCodeRequest.ctn
            )
            descriptionTextView.text = getString(ar.com.fenroto.R.string.catit_required_description)
        }

        // The observer is registered before the button listener, so it is in place before any send
        // can start.
        viewModel.sendCodeState.observe(this) {
            observeSendCode(sendCodeRequest, it)
        }

        binding.sendCodeButton.setOnClickListener {
            onSendCodeClick(homeResponse, sendCodeRequest, it)
        }

        baseBinding.toolbar.setNavigationOnClickListener {
            onToolbarNavigate(it)
        }

        viewModel.trackScreen()
    }

    private fun observeSendCode(
        sendCodeRequest: SendCodeRequest, sendCodeResult: Outcome<*>
    ) {
        when (sendCodeResult) {
            is Loading -> showProgressBar()
            is Success -> {
                hideProgressBar()
                // The next screen gets a new SendCodeRequest built from the phone and ctn.
                startActivity(
                    CatitSmsCodeValidationActivity.createIntent(
                        this, SendCodeRequest(
                            phone = sendCodeRequest.phone,
                            ctn = sendCodeRequest.ctn
                        )
                    )
                )
            }
            is ApiError, is Failure -> {
                // API errors and failures are treated alike: the form comes back and a generic
                // error is shown, with no error detail.
                hideProgressBar()
                showGenericError()
            }
            is CommonError -> {
                // CommonError carries a response that the base activity's handleError deals with
                // before the form is restored.
                handleError(sendCodeResult.response)
                hideProgressBar()
            }
        }
    }

    /**
     * Tracks the click with the button's label, then turns the request's phone and ctn into the
     * API model CatitSendCodeRequest sent with the service id.
     */
    private fun sendCode(
        homeResponse: CensusHomeService,
        sendCodeRequest: SendCodeRequest,
        view: View
    ) {
        with(binding) {
            viewModel.trackClick(sendCodeButton.text.toString())
        }
        viewModel.sendCode(
            homeResponse.serviceId,
            CatitSendCodeRequest(sendCodeRequest.phone, sendCodeRequest.ctn)
        )
    }

    /**
     * Reached only through onToolbarNavigate; the back event is tracked before leaving the screen.
     */
    private fun onBackClick(view: View) {
        viewModel.trackBack()
        navigateBack()
    }

    private fun onSendCodeClick(
        homeResponse: CensusHomeService, sendCodeRequest: SendCodeRequest, view: View
    ) {
        sendCode(homeResponse, sendCodeRequest, view)
    }

    private fun onToolbarNavigate(view: View) {
        onBackClick(view)
    }

    /**
     * Builds the view model with a new repository and screen analytics named after the
     * required-screen title.
     */
    private class CatitRequiredViewModelFactory(
        private val activity: CatitRequiredActivity
    ) : () -> CatitRequiredViewModel {
        override fun invoke(): CatitRequiredViewModel {
            val catitRepository = CatitRepository(ApiProvider())
            val analyticsFlow = ScreenAnalytics(
                activity.getString(ar.com.fenroto.R.string.catit_required_title),
            )
            return CatitRequiredViewModel(
                catitRepository = catitRepository, analyticsFlow = analyticsFlow
            )
        }
    }

    companion object {
        /**
         * createIntent writes the request under this key and onCreate reads it with the same key,
         * so both depend on this single constant.
         */
        private const val EXTRA_SEND_CODE_REQUEST =
            "ar.com.zalvafen.galnorix.view.census.CatitRequiredActivity.SendCodeRequest"
        fun createIntent(
            context: Context, sendCodeRequest: SendCodeRequest
        ): Intent {
            return Intent(context, CatitRequiredActivity::class.java).apply {
                putExtra(
                    EXTRA_SEND_CODE_REQUEST,
                    sendCodeRequest
                )
            }
        }
    }
}
