package nps

import android.app.Activity
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper

/**
 * Shows the satisfaction survey of the given data through the app's survey manager; a survey
 * dialog shown reports its survey id and channel to onConfirm.
 */
object NpsSurvey {
    fun show(activity: Activity, result: NpsSurveyData, onConfirm: (String, String) -> Unit) {
        PririmexManager.showSurvey(
            context = activity,
            pririmexWrapper = PririmexWrapper(
                contextMarket = result.market,
                screen = result.lastScreenName,
                surveyInterceptId = result.surveysId,
            ),
            trackSurveyDialog = onConfirm,
        )
    }
}
