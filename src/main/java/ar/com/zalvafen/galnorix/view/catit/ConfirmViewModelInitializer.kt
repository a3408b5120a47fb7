/*
 * Supplies the factory lambda that builds CatitConfirmViewModel with a new
 * FirebaseWebScreenLogger.
 */
package ar.com.zalvafen.galnorix.view.catit

import analytics.FirebaseWebScreenLogger
import viewmodel.CatitConfirmViewModel

object ConfirmViewModelInitializer {
    val init: () -> CatitConfirmViewModel = {
        CatitConfirmViewModel(firebaseWebScreenLogger = FirebaseWebScreenLogger())
    }
}
