/*
 * Walks the customer through a series of Veraz questions one at a time, then sends the collected
 * answers for validation and moves on to a confirmation or error screen. onCreate copies the plan
 * detail and current plan name from the intent extras into the view model. onSessionSuccess then
 * requires a MobileService session before initWithCustomer wires the next button, starts observing
 * and loads questions by the customer's document. Picking an option appends a VerazAnswer and
 * enables next; next either advances the index or, after the last question, triggers validation.
 * The questions, current index and answers are all held by the view model.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.VerazAnswer
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity

import com.zendalix.mobile.commons.api.model.Customer

import common.ErrorState
import common.DialogErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import common.ViewModelFactory

import databinding.ActivityUpsellingVerazValidationBinding

import net.Initializer as TraceUtils

import viewmodel.UpsellingVerazValidationViewModel

import extensions.hide
import extensions.show

import app.session.UserSession
import app.viewmodel.ErrorResponse
import ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorConfirmationActivity

import services.MobileService

import repository.UpsellingRepository

import api.UpsellingApi

import app.analytics6.ScreenAnalytics

class AlsalorVerazValidationActivity: LightBaseActivity() {

    private lateinit var binding: ActivityUpsellingVerazValidationBinding

    /**
     * The view model is built on first access through the factory, with a repository and screen
     * analytics keyed by the toolbar title string; because it is lazy, getString runs only after
     * the activity has its resources.
     */
    override val viewModel: UpsellingVerazValidationViewModel by lazy {
        ViewModelProvider(
                this,
                ViewModelFactory{
                    UpsellingVerazValidationViewModel(
                            UpsellingRepository(UpsellingApi()),
                            ScreenAnalytics(getString(R.string.alsalor_veraz_question_title))
                    )
                }
        )[UpsellingVerazValidationViewModel::class.java]
    }

    /**
     * This function observes the ViewModel and if any changes happen then
     * the UI will be updated accordingly
     */
    private fun observeViewModel() {
        // A successful question load renders the current question and reveals the question group;
        // no connection leaves for the error screen, and other failures stay on this screen with a
        // dialog or generic error.
        viewModel.getQuestionsResult().observe(this) {
            when (it) {
                is LoadingState<*> -> showProgressBar()
                is SuccessState<*> -> {
                    hideProgressBar()
                    setupView()
                }
                is NoConnectionState<*> -> {
                    hideProgressBar()
                    navigateToError(it.error)
                }
                is DialogErrorState<*> -> {
                    hideProgressBar()
                    // The state's code and message are wrapped in an ErrorResponse so the base
                    // activity's handleError can show them.
                    handleError(ErrorResponse<Any>(it.code, it.message))
                }
                is ErrorState<*> -> {
                    hideProgressBar()
                    showGenericError()
                }
                else -> {}
            }
        }
        // A successful validation opens the confirmation screen without finishing this one, unlike
        // navigateToError.
        viewModel.getValidationResult().observe(this) {
            when (it) {
                is LoadingState<*> -> showProgressBar()
                is SuccessState<*> -> {
                    hideProgressBar()
                    navigateToConfirmation()
                }
                is NoConnectionState<*> -> {
                    hideProgressBar()
                    navigateToError(it.error)
                }
                is DialogErrorState<*> -> {
                    hideProgressBar()
                    handleError(ErrorResponse<Any>(it.code, it.message))
                }
                is ErrorState<*> -> {
                    hideProgressBar()
                    showGenericError()
                }
                else -> {
                    // Not used
                }
            }
        }
    }

    /**
     * Back presses are handed to the view model instead of being handled here.
     */
    override val onBackInteraction: () -> Unit =  {
        viewModel.goBack()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated layout to the base layout's content container, so
        // this screen is shown inside the base activity's frame.
        binding = ActivityUpsellingVerazValidationBinding.inflate(layoutInflater, baseBinding.contentContainer, true)

        /*
         * Check if PlanAvailableDetail is present in extras object,
         * otherwise show an error
         * */
        if (intent.hasExtra(PLAN_DETAIL)) {
            // The typed getParcelableExtra is used only when SDK_INT is strictly greater than
            // TIRAMISU, so API 33 itself takes the deprecated path. If the extra exists but does
            // not yield a PlanAvailableDetail, a generic error is shown; if the extra is missing,
            // nothing happens.
            val planDetail = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(PLAN_DETAIL, PlanAvailableDetail::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(PLAN_DETAIL) as? PlanAvailableDetail
            }
            if (planDetail != null) {
                viewModel.setPlanDetail(planDetail)
            } else {
                showGenericError()
            }
        }

        // As with the plan detail, a missing extra is skipped silently and only a present but null
        // value shows the generic error.
        if (intent.hasExtra(CURRENT_PLAN_NAME)) {
            val planName = intent.getStringExtra(CURRENT_PLAN_NAME)
            if (planName != null) {
                viewModel.setCurrentPlanName(planName)
            } else {
                showGenericError()
            }
        }

        setToolbarTitle(getString(R.string.alsalor_veraz_question_title))
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Only a MobileService session gets as far as loading questions, since initWithCustomer is
        // called only from here; any other service shows the generic error and the screen stays
        // empty.
        if (currentSession.service is MobileService) {
                val additionalServiceDto = currentSession.service as MobileService
                viewModel.setMobileService(additionalServiceDto)
                viewModel.setLineNumber(additionalServiceDto.serviceId)
                initWithCustomer(currentSession.customer)
        }
        else {
            showGenericError()
        }
    }

    /**
     * This function gets called by [bindUIWithSession], sets up the next
     * button and loads the questions for the given customer
     */
    private fun initWithCustomer(customer: Customer) {
        // Next stays disabled until the question widget reports a selected answer in
        // showCurrentQuestion.
        binding.nextButton.isEnabled = false
        binding.nextButton.setOnClickListener {
            // The trace exit is in finally so it runs even if showNextQuestion or trackClick
            // throws; the click is tracked after the screen has advanced.
            TraceUtils.onClickEnter(it)
            try {
                showNextQuestion()
                viewModel.trackClick(getString(R.string.global_next))
            } finally {
                TraceUtils.onClickExit()
            }
        }
        observeViewModel()
        // The observers are attached first so the loading, success and error states of this call
        // are handled.
        viewModel.loadQuestions(customer.documentType, customer.document)
     }

    /**
     * Shows the loading indicator
     */
    override fun showProgressBar() {
        binding.questionsProgressBar.show()
    }

    /**
     * Hides the loading indicator
     */
    override fun hideProgressBar() {
        binding.questionsProgressBar.hide()
    }

    /**
     * Sets up the view once the questions are retrieved with success
     */
    private fun setupView() {
        showCurrentQuestion()
        binding.verazDataGroup.show()
    }

    /**
     * Goes to next questions if there are still questions
     */
    private fun showNextQuestion() {
        // getOrNull returns null past the end. With 3 questions and current index 2, index 3 gives
        // null, so showEmptyState runs and the answers are validated. Otherwise the index is
        // advanced before the current question is replaced.
        val nextQuestion = viewModel.getQuestions().getOrNull(viewModel.getCurrentQuestionIndex() + 1)
        if (nextQuestion != null) {
            viewModel.setCurrentQuestionIndex(viewModel.getCurrentQuestionIndex() + 1)
            viewModel.setCurrentQuestion(nextQuestion)
            // Disabling next and clearing the options stops the previous question's selection from
            // carrying over to the new question.
            this.binding.nextButton.isEnabled = false
            this.binding.verazQuestionWidget.resetOptions()
            showCurrentQuestion()
        } else {
            showEmptyState()
        }
    }

    /**
     * Loads the current Veraz question into the question widget
     */
    private fun showCurrentQuestion() {
        // The callback appends a new VerazAnswer to the view model's list for each selection and
        // enables next; the total question count is passed so the widget can show progress.
        binding.verazQuestionWidget.setup(
                viewModel.getCurrentQuestion(),
                viewModel.getQuestions().size
                ) { questionCode, answerCode ->
            viewModel.getAnswers().add(VerazAnswer(questionCode, answerCode))
            binding.nextButton.isEnabled = true
        }

        // The step is 1-based, so index 0 is shown as step 1.
        binding.verazQuestionWidget.setupStep(viewModel.getCurrentQuestionIndex() + 1)
        viewModel.onQuestionShown()
    }

    /**
     * Hides the UI if there are no more questions
     * and sends the answers for validation
     */
    private fun showEmptyState() {
        // Hiding the group removes the question widget from view. The validation observer then
        // drives the progress bar and navigation.
        binding.verazDataGroup.hide()
        viewModel.validateAnswers()
    }

    /**
     * Opens the alsalor confirmation screen
     */
    private fun navigateToConfirmation() {
        startActivity(
                AlsalorConfirmationActivity.createIntent(
                    this,
                    viewModel.getConfirmationData()
            )
        )
    }

    /**
     * Navigates to error screen with the given [BusinessError] description
     * and then closes the current activity
     * @param error the description about the error
     */
    private fun navigateToError(error: BusinessError) {
        // The error screen receives the business error's code and message and the selected plan's
        // title. finish removes this screen so back does not return to the questions.
        startActivity(
                AlsalorVerazErrorActivity.createIntent(
                    this,
                    error.code,
                    error.message,
                    viewModel.getSelectedPlan().title
            )
        )
        finish()
    }

    companion object {

        /**
         * Creates and returns new intent with passed [currentPlanName], [planAvailable]
         *
         * @param context the context object
         * @param currentPlanName the name of the current plan
         * @param planAvailable [PlanAvailableDetail] the plan detail
         *
         * @return the newly created intent
         */
        fun newIntent(
                context: Context,
                currentPlanName: String,
                planAvailable: PlanAvailableDetail
        ): Intent = Intent(
            context,
            AlsalorVerazValidationActivity::class.java
        ).apply {
            // Both extras are always set here, under keys prefixed with this class's qualified
            // name, matching what onCreate reads.
            putExtra(
                CURRENT_PLAN_NAME,
                currentPlanName
            )
            putExtra(
                PLAN_DETAIL,
                planAvailable
            )
        }
        /**------------------------------------------
         *  Sections Constants
         *------------------------------------------*/
        private const val CURRENT_PLAN_NAME = "ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorVerazValidationActivity.currentPlanName"
        private const val PLAN_DETAIL = "ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorVerazValidationActivity.planDetail"

    }
}
