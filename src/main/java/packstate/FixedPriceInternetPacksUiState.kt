package packstate

import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetails
import ar.com.zalvafen.galnorix.view.model.BaseContent
import kotlinx.parcelize.Parcelize

/**
 * State of the fixed-price pack lists (internet packs, flow passes, wifi passes): loading, error
 * and the fetched pack details.
 */
@Parcelize
data class FixedPriceInternetPacksUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: PackFixedPriceDetails = PackFixedPriceDetails(),
) : BaseContent<PackFixedPriceDetails>, Parcelable
