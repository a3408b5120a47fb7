package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * What the onboarding pages share with their pager: the page's title and step text, the plan type
 * the texts depend on, and the actions the pages ask of the pager.
 */
class OnboardingViewModel : ViewModel() {

    val title = MutableLiveData<String>()
    var description: String = ""
    var planType: String? = null
    val actions = MutableLiveData<Action>()

    fun setTitle(title: String) {
        this.title.value = title
    }

    fun reset() {
        title.value = ""
        description = ""
    }

    enum class Action {
        SKIP
    }
}
