/*
 * A required isAdmitted flag plus an optional ReasonNotAdmitted reason.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SosAdmitted(val isAdmitted: Boolean, val reason: ReasonNotAdmitted?)
