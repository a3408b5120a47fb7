/*
 * Holds an internet plan's totals with its DetailAvailable entries, read from JSON through Moshi
 * and passed between Android components as a Parcelable. CREATOR and writeToParcel share one
 * hand-written parcel layout and must change together: both amounts as serialized BigDecimal, then
 * a count, then each entry in list order.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * Detalle de Internet
 *
 * @property totalAmount Plan total
 * @property unusedAmount Plan no utilizado
 * @property details Planes
 */
@JsonClass(generateAdapter = true)
data class InternetDetail(
  @Json(name = "total_amount") val totalAmount: BigDecimal,
  @Json(name = "unused_amount") val unusedAmount: BigDecimal,
  val details: List<DetailAvailable>
) : Parcelable {

  companion object CREATOR : Parcelable.Creator<InternetDetail> {

    /**
     * Reads fields in the order writeToParcel wrote them. For two details, the parcel holds the
     * two amounts, the int 2, then two entry records. A count of zero yields an empty list.
     */
    override fun createFromParcel(parcel: Parcel): InternetDetail {
      val totalAmount = parcel.readSerializable() as BigDecimal
      val unusedAmount = parcel.readSerializable() as BigDecimal
      val count = parcel.readInt()
      val details = mutableListOf<DetailAvailable>()
      for (i in 0 until count) {
        details.add(parcelableCreator<DetailAvailable>().createFromParcel(parcel))
      }

      return InternetDetail(totalAmount, unusedAmount, details)
    }

    override fun newArray(size: Int): Array<InternetDetail?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  /**
   * Entries are written with their own writeToParcel rather than writeParcelable, so no class name
   * precedes them and the reader calls the creator directly.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeSerializable(totalAmount)
    dest.writeSerializable(unusedAmount)
    dest.writeInt(details.size)
    details.forEach { detail ->
      detail.writeToParcel(dest, flags)
    }
  }

}
