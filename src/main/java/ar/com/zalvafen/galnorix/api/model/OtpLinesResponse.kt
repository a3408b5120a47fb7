/*
 * Holds a list of lines, an active-line flag and a contact id, with a Parcelable form alongside
 * the JSON form Moshi handles.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtpLinesResponse(
    @Json(name = "lines")
    val lines: List<Line>,
    @Json(name = "active_lines")
    val activeLine: Boolean,
    @Json(name = "contact_id")
    val contactId: String
) : Parcelable{

    /**
     * Reads fields in the exact order writeToParcel writes them: a count, that many Line records,
     * an int flag where any non-zero value means true, then the contact id.
     */
    constructor(parcel: Parcel) : this(
        lines = parcel.readInt().let { size ->
            ArrayList<Line>(size).apply { repeat(size) { add(Line.CREATOR.createFromParcel(parcel)) } }
        },
        activeLine = parcel.readInt() != 0,
        contactId = parcel.readString()!!
    )

    /**
     * Two lines give: int 2, two Line payloads, int 1 or 0, then the contact id.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(lines.size)
        lines.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if(activeLine) 1 else 0)
        parcel.writeString(contactId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OtpLinesResponse> {
        override fun createFromParcel(parcel: Parcel): OtpLinesResponse {
            return OtpLinesResponse(parcel)
        }

        override fun newArray(size: Int): Array<OtpLinesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
