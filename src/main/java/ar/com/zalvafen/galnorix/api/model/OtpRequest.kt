/*
 * Carries a selected line number and a contact id, with snake_case JSON keys for Moshi and a
 * Parcelable form.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtpRequest(
    @Json(name = "selected_line_number")
    val selectedLineNumber: String,

    @Json(name = "contact_id")
    val contactId: String
) : Parcelable {
    /**
     * Positional reads: selectedLineNumber first, then contactId, matching writeToParcel; since
     * both are strings, swapping the write order would swap the values without any error, and a
     * null string throws via !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(selectedLineNumber)
        parcel.writeString(contactId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OtpRequest> {
        override fun createFromParcel(parcel: Parcel): OtpRequest {
            return OtpRequest(parcel)
        }

        override fun newArray(size: Int): Array<OtpRequest?> {
            return arrayOfNulls(size)
        }
    }
}
