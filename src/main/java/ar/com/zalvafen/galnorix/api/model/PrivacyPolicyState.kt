/*
 * Holds whether the privacy policy is enabled and accepted; both default to false and the class is
 * parcelable and JSON-mapped.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PrivacyPolicyState(
    val enabled: Boolean = false,
    val accepted: Boolean = false,
) : Parcelable
