/*
 * Holds the loading, error and content state of a benefits list plus a banner flag, and makes it
 * Parcelable by hand. writeToParcel writes loading, error, the list size, each notification and
 * then the banner flag. CREATOR reads them back in that same order, so adding or reordering a
 * field means changing both sides together. Booleans are written as ints, 1 or 0.
 */
package view.main.components

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.galnorix.view.model.BaseContent

/**
 * With its defaults, a new instance starts as loading, with no error and empty content.
 */
data class BenefitUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: List<Notification> = emptyList(),
    val showPersonalPayCashBackBanner: Boolean = false
) : BaseContent<List<Notification>>,
    Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BenefitUiState> =
            object : Parcelable.Creator<BenefitUiState> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): BenefitUiState {
                    return BenefitUiState(
                        loading = parcel.readInt() != 0,
                        error = parcel.readInt() != 0,
                        // Entries are read back as written, including null ones
                        content = mutableListOf<Notification?>().apply {
                            // Reads the count first, then makes exactly that many readParcelable
                            // calls; a stored count of 2 reads two entries.
                            repeat(parcel.readInt()) {
                                // Passes this class's class loader so the parcel can resolve the
                                // Notification class when it rebuilds each entry.
                                add(parcel.readParcelable(BenefitUiState::class.java.classLoader))
                            }
                        } as List<Notification>,
                        showPersonalPayCashBackBanner = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<BenefitUiState?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (loading) 1 else 0)
        writeInt(if (error) 1 else 0)
        // Writes the size before the entries so that createFromParcel knows how many entries to
        // read.
        writeInt(content.size)
        content.forEach { writeParcelable(it, flags) }
        writeInt(if (showPersonalPayCashBackBanner) 1 else 0)
    }
}
