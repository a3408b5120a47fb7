/*
 * Parcelable request with the current and new owners plus a transaction id; @Parcelize needs
 * HomeCatitOwner to be parcelable too.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.catit.HomeCatitOwner
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeCatitSmsRequest(
    val currentOwner: HomeCatitOwner,
    val newOwner: HomeCatitOwner,
    val transactionId: String
): Parcelable
