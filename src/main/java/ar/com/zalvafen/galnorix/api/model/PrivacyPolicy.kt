/*
 * Holds one privacy-policy item, which Moshi maps from and to the JSON key
 * "privacyPoliticsCfList".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacyPolicy(

                         @Json(name = "privacyPoliticsCfList")
                         val privacyPolitics: PrivacyPolicyItem,
                         )
