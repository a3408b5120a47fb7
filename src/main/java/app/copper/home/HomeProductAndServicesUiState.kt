/*
 * Parcelable screen state that starts loading, with no error and a default HomeContentUiState,
 * exposing all three through BaseContent.
 */
package app.copper.home

import android.os.Parcelable
import ar.com.zalvafen.galnorix.view.model.BaseContent
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeProductAndServicesUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: HomeContentUiState = HomeContentUiState()
) : Parcelable, BaseContent<HomeContentUiState>
