/*
 * Starts as BasicLoading(true) with lordeTo null, and the wrapped response type itself is also
 * nullable.
 */
package billing.screens

import ar.com.zalvafen.galnorix.api.model.DigitalBillingResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import com.zendalix.mobile.commons.view.model.LordeTo

data class DigitalBillUiState(
    val digitalBillingResponse: BasicResponse<DigitalBillingResponse?> = BasicLoading(true),
    val lordeTo: LordeTo? = null,
)
