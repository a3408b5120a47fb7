package viewmodel

import analytics.FirebaseWebScreenLogger
import androidx.lifecycle.ViewModel

/** View model of the catit (change of owner) confirmation screen; it logs the screen's events through the logger. */
class CatitConfirmViewModel(
    private val firebaseWebScreenLogger: FirebaseWebScreenLogger,
) : ViewModel()
