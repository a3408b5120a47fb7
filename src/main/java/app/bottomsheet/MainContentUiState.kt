/*
 * Holds the main screen's content as one parcelable value. Every property has a default, so
 * MainContentUiState() gives an empty state that callers can change with copy.
 */
package app.bottomsheet

import android.os.Parcelable
import app.model.HeaderModel
import ar.com.zalvafen.galnorix.api.model.StickyApiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class MainContentUiState(
    val title: String = "",
    val service: HeaderModel = HeaderModel(),
    val sticky: StickyApiModel = StickyApiModel(),
    val serviceStatusUIState: ServiceStatusUIState = ServiceStatusUIState(),
    val hasNewNotification: Boolean = false,
    val pullToRefreshActive: Boolean = false
) : Parcelable
