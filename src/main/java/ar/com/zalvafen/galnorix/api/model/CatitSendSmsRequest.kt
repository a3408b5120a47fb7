package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatitSendSmsRequest(
    @Json(name = "transaction_id")
    val transactionId: String,
    @Json(name = "target_line_number")
    val lineNumber: String,
    @Json(name = "invoice_address_id")
    val invoiceAddressId: String
) : Parcelable {

    /**
     * Write order must match the read order in Creator; all three fields are non-null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
        dest.writeString(lineNumber)
        dest.writeString(invoiceAddressId)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<CatitSendSmsRequest> {
        /**
         * Each readString uses !! because every field is required; a parcel written some other way
         * fails here with a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): CatitSendSmsRequest = CatitSendSmsRequest(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<CatitSendSmsRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatitSendSmsRequest> = Creator()
    }

}
