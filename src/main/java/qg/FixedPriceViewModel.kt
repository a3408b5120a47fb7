/*
 * Exposes the fixed-price pack families as Compose state, which is empty until load runs, and
 * passes the screen's events to its tracker.
 */
package qg

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import jc.FixedPriceUseCase
import w8.FixedPriceFamily
import x7.FixedPriceTracker

class FixedPriceViewModel(
    private val useCase: FixedPriceUseCase,
    private val tracker: FixedPriceTracker,
) : ViewModel() {
    private val state = mutableStateOf<List<FixedPriceFamily>>(emptyList())

    fun uiState(): State<List<FixedPriceFamily>> = state

    fun load() {
        // Calls the use case directly on the caller's thread and replaces the whole list.
        state.value = useCase()
    }

    fun trackClick(element: String) = tracker.trackUIInteraction(element)

    fun trackSelection(element: String, section: String) = tracker.trackSelection(element, section)

    fun trackScreen() = tracker.trackScreen()
}
