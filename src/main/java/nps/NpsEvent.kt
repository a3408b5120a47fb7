package nps

/** The survey shown on going home from a screen: the customer, the line and the survey's id. */
data class NpsEvent(val userId: String?, val lineId: String?, val npsSurveyIdentifier: String)
