/*
 * Wraps MainContentUiState with loading and error flags by overriding the BaseContent properties.
 * It also adds string and flag fields, and the defaults give an empty state that is neither
 * loading nor in error.
 */
package app.bottomsheet

import android.os.Parcelable
import ar.com.zalvafen.galnorix.view.model.BaseContent
import kotlinx.parcelize.Parcelize

@Parcelize
data class MainUiState(
    override val loading: Boolean = false,
    override val error: Boolean = false,
    override val content: MainContentUiState = MainContentUiState(),
    val lineNumber: String = "",
    val screen: String = "",
    val market: String = "",
    val navigateToStartTab: Boolean = false,
    val deepLinkRedirection: String = "",
    val responsysRegisterId: String = ""
) : BaseContent<MainContentUiState>, Parcelable
