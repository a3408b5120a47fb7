package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.DigitalBillingResponse

import com.zendalix.mobile.commons.view.model.LordeTo

/**
 * Both fields are nullable and default to null, so an empty instance is valid.
 */
data class DigitalBillingDetailContent(
    var digitalBillingResponse: DigitalBillingResponse? = null,
    var lordeTo           : LordeTo?            = null
)
