package nps

/**
 * The survey to show: its intercept id, the customer's market and the screen it follows.
 */
data class NpsSurveyData(
    val market: String?,
    val surveysId: String,
    val lastScreenName: String,
)
