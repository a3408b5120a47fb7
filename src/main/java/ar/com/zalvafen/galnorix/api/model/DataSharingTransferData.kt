/*
 * Holds two flags that Moshi reads from JSON and that Android passes through a Parcel, where each
 * flag is stored as an int.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataSharingTransferData(
        val visible: Boolean,
        val enabled: Boolean): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // true is written as 1 and false as 0; createFromParcel reads them back in this same
        // order, so reordering either side would swap the flags.
        dest.writeInt(if (visible) 1 else 0)
        dest.writeInt(if (enabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DataSharingTransferData> {
        /**
         * Any non-zero int reads back as true.
         */
        override fun createFromParcel(source: Parcel): DataSharingTransferData =
                DataSharingTransferData(
                        source.readInt() != 0,
                        source.readInt() != 0)

        override fun newArray(size: Int): Array<DataSharingTransferData?> = arrayOfNulls(size)
    }
}
