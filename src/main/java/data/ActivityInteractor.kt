package data

/** The activity side of the roaming screen's interactor chain; the base activity does the navigation itself. */
class ActivityInteractor
