/*
 * Holds the loading, error and recommended-pack content of the one-click purchase component,
 * starting as loading with no error and an empty list.
 */
package app.transaction

import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.RecommendedPack
import ar.com.zalvafen.galnorix.view.model.BaseContent

import kotlinx.parcelize.Parcelize

@Parcelize
data class OneClickPurchaseComponentUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: List<RecommendedPack> = emptyList()
) : BaseContent<List<RecommendedPack>>, Parcelable
