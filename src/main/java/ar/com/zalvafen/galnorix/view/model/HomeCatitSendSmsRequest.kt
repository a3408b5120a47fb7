/*
 * Parcelable pair of transaction id and email, so it can travel in a Bundle.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeCatitSendSmsRequest(
    val transactionId: String,
    val email: String
): Parcelable
