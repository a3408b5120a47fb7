/*
 * Runs the Veraz identity check: loadQuestions fetches the questionnaire and resets the index,
 * current question and answers. The screen then walks the questions through the index and
 * current-question setters and appends to the list getAnswers returns. validateAnswers sends those
 * answers with the stored ticket for the line given to setLineNumber. Both requests share load,
 * which posts LoadingState first and then one result state. setPlanDetail must run before
 * getSelectedPlan or getConfirmationData, which read a lateinit.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics6.ScreenAnalytics
import app.model.MobileService
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorVerazRequest
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.VerazAnswer
import ar.com.zalvafen.galnorix.api.model.VerazQuestion
import ar.com.zalvafen.galnorix.api.model.toAlsalorPlan
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.State
import common.SuccessState
import kotlinx.coroutines.launch
import repository.UpsellingRepository

/**
 * The identity questions asked before a plan change: loads them for the customer's document, keeps
 * the question shown and the answers given, and sends the answers with the questionnaire's ticket.
 * A refusal from the server (an HTTP error) comes as NoConnectionState with its code and message,
 * which the screen turns into the Veraz error screen.
 */
class UpsellingVerazValidationViewModel(
    private val repository: UpsellingRepository,
    private val analytics: ScreenAnalytics
) : ViewModel() {

    private val questionsResult = MutableLiveData<State<List<VerazQuestion>>>()
    private val validationResult = MutableLiveData<State<Any>>()
    private var questions: List<VerazQuestion> = emptyList()
    /**
     * Handed out mutable by getAnswers, so the screen appends to it directly; loadQuestions clears
     * it for each new questionnaire.
     */
    private val answers = mutableListOf<VerazAnswer>()
    private var ticket = ""
    private var currentQuestionIndex = 0
    private var currentQuestion: VerazQuestion? = null
    private lateinit var planDetail: PlanAvailableDetail
    private var currentPlanName = ""
    private var mobileService: MobileService? = null
    private var lineNumber = ""

    fun getQuestionsResult(): LiveData<State<List<VerazQuestion>>> = questionsResult

    fun getValidationResult(): LiveData<State<Any>> = validationResult

    fun setPlanDetail(plan: PlanAvailableDetail) {
        planDetail = plan
    }

    fun getSelectedPlan(): PlanAvailableDetail = planDetail

    fun setCurrentPlanName(name: String) {
        currentPlanName = name
    }

    fun setMobileService(service: MobileService) {
        mobileService = service
    }

    fun setLineNumber(line: String) {
        lineNumber = line
    }

    fun getQuestions(): List<VerazQuestion> = questions

    fun getCurrentQuestionIndex(): Int = currentQuestionIndex

    fun setCurrentQuestionIndex(index: Int) {
        currentQuestionIndex = index
    }

    /**
     * A question set explicitly wins; otherwise the question at the index is read, which throws
     * when the index is out of range, as it is before questions load.
     */
    fun getCurrentQuestion(): VerazQuestion = currentQuestion ?: questions[currentQuestionIndex]

    fun setCurrentQuestion(question: VerazQuestion) {
        currentQuestion = question
    }

    fun getAnswers(): MutableList<VerazAnswer> = answers

    fun loadQuestions(documentType: String, documentNumber: String) = load(questionsResult, {
        repository.getVerazQuestions(documentType, documentNumber)
    }) { response ->
        ticket = response.responseQuestions.ticket
        questions = response.responseQuestions.questions
        currentQuestionIndex = 0
        // firstOrNull keeps an empty questionnaire from throwing here, though getCurrentQuestion
        // would then throw.
        currentQuestion = questions.firstOrNull()
        answers.clear()
        questions
    }

    /** Only the last answer given to each question is sent. */
    fun validateAnswers() = load(validationResult, {
        // associateBy keeps the last answer per questionCode at the position of its first one:
        // answers [q1:a, q2:b, q1:c] are sent as [q1:c, q2:b].
        repository.validateVeraz(lineNumber, AlsalorVerazRequest(answers.associateBy { it.questionCode }.values.toList(), ticket))
    }) { it }

    /** The plan chosen, for the confirmation screen that follows a passed validation. */
    fun getConfirmationData(): AlsalorPlan = planDetail.toAlsalorPlan(planDetail.dealText.orEmpty())

    /**
     * Questions are numbered from 1 for the tracker: index 0 is tracked as pregunta 1.
     */
    fun onQuestionShown() = analytics.trackScreenState("pregunta ${currentQuestionIndex + 1}")

    fun trackClick(label: String) = analytics.trackUIInteraction(label)

    fun goBack() = analytics.trackBackClick()

    /**
     * onSuccess turns the body R into the posted value T: the questions load keeps only the list,
     * and validation passes the body on. An empty answer and a failure both become ErrorState;
     * only the failure carries its exception.
     */
    private fun <R, T> load(target: MutableLiveData<State<T>>, request: suspend () -> ApiResult<R>, onSuccess: (R) -> T) {
        viewModelScope.launch {
            target.value = LoadingState(true)
            target.value = when (val result = request()) {
                is ServiceSuccess -> SuccessState(onSuccess(result.data))
                is ServiceHttpError -> NoConnectionState(BusinessError(result.code, result.message))
                is ServiceEmpty -> ErrorState()
                is ServiceFailure -> ErrorState(result.exception)
            }
        }
    }
}
