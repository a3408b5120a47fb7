/*
 * A pager page that shows one verification question and its answer options, reusing the registry
 * pager with its progress bar hidden. setup must run before any option is picked: it stores the
 * question, clears the earlier selection, sets the step total and loads the options, reporting
 * each pick together with the question code.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import ar.com.zalvafen.galnorix.api.model.VerazQuestion
import ar.com.zalvafen.galnorix.view.model.Item
import p4.QuestionsOptionsBinding
import ar.com.zalvafen.login.view.customView.RegistryPagerCustomView

class VerazQuestionsCustomView(context: Context, attrs: AttributeSet?) :
    RegistryPagerCustomView(context, attrs) {
    /**
     * Inflated without attaching, because setPagerContent receives its root.
     */
    private val questionsOptionsBinding =
        QuestionsOptionsBinding.inflate(LayoutInflater.from(context), this, false)
    private lateinit var currentQuestion: VerazQuestion

    init {
        setProgressbarVisibility(false)
        setPagerContent(questionsOptionsBinding.root)
    }

    fun resetOptions() {
        questionsOptionsBinding.optionsContainer.reset()
    }

    /**
     * Each answer option becomes an Item with its answer code as type and its answer name as name.
     */
    fun VerazQuestion.toItems(): List<Item> {
        return answerOptions.map {
            Item(type = it.answerCode, name = it.answerName)
        }
    }

    fun setup(
        question: VerazQuestion,
        total: Int,
        onSelectedOption: (String, String) -> Unit
    ) {
        currentQuestion = question
        resetOptions()
        setupTotalSteps(total)
        questionsOptionsBinding.questionTitle.text = currentQuestion.questionName
        // The listener reads currentQuestion when an option is picked, not the question passed to
        // this call.
        questionsOptionsBinding.optionsContainer.setItems(items = question.toItems()) { _, type ->
            onSelectedOption(
                currentQuestion.questionCode,
                type
            )
        }
    }
}
