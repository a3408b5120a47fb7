/*
 * Groups a header with the mobile lines it applies to; Moshi reads it from JSON, and Parcelable
 * lets it be passed between Android components. Writing and reading the parcel must follow the
 * same order: the header first, then the line count, then each line.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContinuityOfServiceLines(
    @Json(name = "header")
    var header: Header,
    @Json(name = "mobile_lines")
    var lines: List<BenefitLine>
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    header.writeToParcel(dest, flags)
    // The count written here tells createFromParcel how many BenefitLine records to read back.
    dest.writeInt(lines.size)
    lines.forEach { benefitLine ->
      benefitLine.writeToParcel(dest, flags)
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ContinuityOfServiceLines> {
      override fun createFromParcel(source: Parcel): ContinuityOfServiceLines {
        val header = parcelableCreator<Header>().createFromParcel(source)
        val linesSize = source.readInt()
        // Capacity is preset to the count that was read, so a parcel holding 3 lines allocates
        // room for exactly 3.
        val lines = ArrayList<BenefitLine>(linesSize)
        for (i in 0 until linesSize) {
          val benefitLine = BenefitLine.CREATOR.createFromParcel(source)
          lines.add(benefitLine)
        }
        return ContinuityOfServiceLines(header, lines)
      }

      override fun newArray(size: Int): Array<ContinuityOfServiceLines?> {
        return Array<ContinuityOfServiceLines?>(size) {
          null
        }
      }

    }
  }
}
