package domain

import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.CatitOwner
import kotlinx.parcelize.Parcelize

/** A requested change of owner as the service answered it: the line's current and new owner, and its transaction. */
@Parcelize
data class OwnershipChange(
    val currentOwner: CatitOwner,
    val newOwner: CatitOwner,
    val transactionId: String,
) : Parcelable
