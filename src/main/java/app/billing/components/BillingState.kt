/*
 * Parcelable screen state for the billing summary that by default is loading, without error, and
 * holds an empty BillingSummaryResponse.
 */
package app.billing.components

import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.BillingSummaryResponse
import ar.com.zalvafen.galnorix.view.model.BaseContent
import kotlinx.parcelize.Parcelize

@Parcelize
data class BillingState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: BillingSummaryResponse = BillingSummaryResponse(),
): BaseContent<BillingSummaryResponse>, Parcelable
