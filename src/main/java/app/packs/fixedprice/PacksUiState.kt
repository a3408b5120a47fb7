/*
 * Holds the packs screen state as a parcelable BaseContent. By default it is loading, has no error
 * and holds an empty PacksPrepaidList.
 */
package app.packs.fixedprice

import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.PacksPrepaidList
import ar.com.zalvafen.galnorix.view.model.BaseContent
import kotlinx.parcelize.Parcelize

@Parcelize
data class PacksUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: PacksPrepaidList = PacksPrepaidList(),
) : BaseContent<PacksPrepaidList>, Parcelable
