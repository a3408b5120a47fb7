/*
 * Carries the loading flag, error flag and item list of the quick-access screen, and writes them
 * to a Parcel and reads them back by hand. writeToParcel writes the two flags as ints, then the
 * item count, then each item through its own writeToParcel. createFromParcel must read in exactly
 * that order and hands each item to QuickAccessApiModel.CREATOR.
 */
package app.quickaccess2

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class QuickAccessUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: List<QuickAccessApiModel> = emptyList(),
) : BaseContent<List<QuickAccessApiModel>>, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (error) 1 else 0)
        // The count tells createFromParcel how many items follow. An empty list writes only 0 and
        // nothing after it.
        dest.writeInt(content.size)
        content.forEach { item ->
            item.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickAccessUiState> = object : Parcelable.Creator<QuickAccessUiState> {
            override fun createFromParcel(parcel: Parcel): QuickAccessUiState {
                // Any nonzero int reads back as true, which matches the 1 or 0 written above.
                val loading = parcel.readInt() != 0
                val error = parcel.readInt() != 0
                val size = parcel.readInt()
                val content = mutableListOf<QuickAccessApiModel>()
                repeat(size) {
                    content.add(QuickAccessApiModel.CREATOR.createFromParcel(parcel))
                }
                return QuickAccessUiState(loading, error, content)
            }

            override fun newArray(size: Int): Array<QuickAccessUiState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
