package viewmodels

import app.viewmodel.AnalyticsTracker
import domain.CreateProfileRepository
import domain.DeleteProfileRepository
import tracking.EditProfileSuccessTracker

/** Tracks the success screen of a profile's edition. */
class EditProfileSuccessViewModel(tracker: EditProfileSuccessTracker) : AnalyticsTracker(tracker) {
    fun trackScreenEvent() = trackOperationSuccess()
}

/** Tracks the success screen of a profile's deletion; loading it reports the operation's success. */
class MyWifiDeleteProfileViewModel(repository: DeleteProfileRepository) : AnalyticsTracker(repository) {
    fun loadData() = trackOperationSuccess()
}

/** Tracks the success screen of a profile's creation, the survey's answer and the screen's actions. */
class MyWifiCreateProfileViewModel(repository: CreateProfileRepository) : AnalyticsTracker(repository) {
    fun loadData() {
        trackScreen()
        trackOperationSuccess()
    }

    fun onSurveyAnswer(surveyId: String, flow: String) = trackElementClick(surveyId, flow)

    fun trackAction(label: String) = trackUiInteraction(label)
}
