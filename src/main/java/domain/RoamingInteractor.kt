package domain

import data.ActivityInteractor

/** The roaming screen's steps, on the activity interactor; leaving the screen is the base activity's. */
class RoamingInteractor(val activityInteractor: ActivityInteractor)
