/*
 * Parcelable error with a code, HTTP status defaulting to 209, message and optional parameters.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class BusinessError(
    val code: Int,
    val httpCode: Int? = 209,
    val errorCodeMessage: String,
    val params: Map<String, String>?
) : Parcelable
