package survey

/** The survey data that the home screen's custom survey takes. */
typealias CustomSurveyData = app.pririmex.PririmexWrapper
