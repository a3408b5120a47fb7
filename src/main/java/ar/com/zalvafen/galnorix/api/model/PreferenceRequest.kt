/*
 * Carries the line number and amount of a charge-preference request. Moshi serializes it to JSON,
 * and it is parcelled by hand as a string followed by a serialized BigDecimal.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * Solicitd de preferencia de cobro
 *
 * @property lineNumber Número de linea
 * @property amount Monto a cobrar
 */
@JsonClass(generateAdapter = true)
data class PreferenceRequest(
  @Json(name = "line_number") val lineNumber: String,
  @Json(name = "amount") val amount: BigDecimal
) : Parcelable {

  companion object CREATOR : Parcelable.Creator<PreferenceRequest> {

    /**
     * Must read in the order writeToParcel writes: the string first, then the amount. A null
     * string read from the parcel makes the cast to String throw.
     */
    override fun createFromParcel(parcel: Parcel): PreferenceRequest {
      val lineNumber = parcel.readString() as String
      val amount = parcel.readSerializable() as BigDecimal
      return PreferenceRequest(lineNumber, amount)
    }

    override fun newArray(size: Int): Array<PreferenceRequest?> {
      return arrayOfNulls(size)
    }

    /**
     * Builds the same value as calling the constructor directly.
     */
    fun getPreferenceRequest(lineNumber: String, amount: BigDecimal) =
      PreferenceRequest(lineNumber, amount)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(lineNumber)
    dest.writeSerializable(amount)
  }

}
