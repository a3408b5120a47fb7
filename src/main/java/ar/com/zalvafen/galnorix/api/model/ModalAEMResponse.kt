/*
 * Wraps a single ModalContent for Moshi and for Android parcels; the wrapper adds nothing of its
 * own to the parcel and writes and reads the inner object's data directly.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class  ModalAEMResponse(
         val modal: ModalContent
): Parcelable {
     companion object { @JvmField val CREATOR = object : Parcelable.Creator<ModalAEMResponse> {
         override fun createFromParcel(parcel: Parcel): ModalAEMResponse {
             // parcelableCreator fetches ModalContent's own CREATOR, which matches the direct
             // modal.writeToParcel call in writeToParcel.
             return ModalAEMResponse(parcelableCreator<ModalContent>().createFromParcel(parcel))
         }

         override fun newArray(size: Int): Array<ModalAEMResponse?> { return arrayOfNulls(size) }
     } }
     override fun describeContents(): Int { return 0 }
     override fun writeToParcel(dest: Parcel, flags: Int) { modal.writeToParcel(dest, flags) }
}
