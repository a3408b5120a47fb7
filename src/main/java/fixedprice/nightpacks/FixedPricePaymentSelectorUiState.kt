/*
 * Wraps the selector content with loading and error flags plus an error code and message. It
 * implements BaseContent and writes itself to a Parcel field by field. By default it starts in
 * loading with no error and empty content. Write and read order must match exactly, with the
 * content nested between the flags and the error fields.
 */
package fixedprice.nightpacks

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.view.model.BaseContent

/**
 * Full UI state for the fixed-price payment selector screen.
 * Implements the [BaseContent] contract.
 *
 * Pack detail and payment methods live inside [content].
 */
data class FixedPricePaymentSelectorUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: FixedPricePaymentSelectorContent = FixedPricePaymentSelectorContent(),
    val errorCode: Int = 999,
    val errorMessage: String = "",
) : BaseContent<FixedPricePaymentSelectorContent>, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as ints, 1 for true and 0 for false. On reading, any non-zero value
        // counts as true.
        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (error) 1 else 0)
        // The nested content writes its own fields inline, so its reader is called at the same
        // point in createFromParcel.
        content.writeToParcel(dest, flags)
        dest.writeInt(errorCode)
        dest.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FixedPricePaymentSelectorUiState> {
            override fun createFromParcel(parcel: Parcel): FixedPricePaymentSelectorUiState =
                FixedPricePaymentSelectorUiState(
                    loading = parcel.readInt() != 0,
                    error = parcel.readInt() != 0,
                    content = FixedPricePaymentSelectorContent.CREATOR.createFromParcel(parcel),
                    errorCode = parcel.readInt(),
                    errorMessage = parcel.readString()!!,
                )

            override fun newArray(size: Int): Array<FixedPricePaymentSelectorUiState?> =
                arrayOfNulls(size)
        }
    }
}
