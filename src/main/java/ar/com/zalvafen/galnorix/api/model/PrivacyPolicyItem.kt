/*
 * Holds PrivacyPolicyContent entries read from the JSON array under items.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacyPolicyItem(
    val items: List<PrivacyPolicyContent>
)
