/*
 * Adds nothing beyond the tracker base class built from the interactor.
 */
package app.savedcards

import app.viewmodel.AnalyticsTracker
import analytics2.AnalyticsTracker as ErrorMessage

class LoadingViewModel(
        interactor: ErrorMessage
) : AnalyticsTracker(interactor)
