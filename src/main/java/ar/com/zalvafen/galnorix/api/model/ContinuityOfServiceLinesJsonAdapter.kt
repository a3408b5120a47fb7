/*
 * Maps JSON with "header" and "mobile_lines" keys to ContinuityOfServiceLines and back. Each
 * property has a delegate adapter that is fetched once from Moshi. fromJson fills locals while
 * scanning keys in any order and constructs the object after endObject, and toJson writes header
 * first and then mobile_lines.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContinuityOfServiceLinesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContinuityOfServiceLines>() {
  private val options: JsonReader.Options = JsonReader.Options.of("header", "mobile_lines")

  private val headerAdapter: JsonAdapter<Header> = moshi.adapter(Header::class.java,
      emptySet(), "header")

  /**
   * A parameterized type is needed so that each array element is decoded as a BenefitLine rather
   * than a generic map.
   */
  private val listOfBenefitLineAdapter: JsonAdapter<List<BenefitLine>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BenefitLine::class.java),
          emptySet(), "lines")

  override fun toString(): String = "GeneratedJsonAdapter(ContinuityOfServiceLines)"

  override fun fromJson(reader: JsonReader): ContinuityOfServiceLines  {
    // The trailing underscore keeps this local apart from the header property, and the error
    // messages report it as "header_".
    var header_: Header? = null
    var lines: List<BenefitLine>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          header_ = headerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_",
              "header", reader)
        1 ->
          lines = listOfBenefitLineAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lines",
              "mobile_lines", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys are required: a missing one throws through missingProperty, and an explicit null
    // throws earlier through unexpectedNull, so "mobile_lines": [] is the only way to send no
    // lines.
    return ContinuityOfServiceLines(
        header = header_ ?: throw Util.missingProperty("header_", "header", reader),
        lines = lines ?: throw Util.missingProperty("lines", "mobile_lines", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContinuityOfServiceLines?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("header")
    headerAdapter.toJson(writer, value_.header)
    writer.name("mobile_lines")
    listOfBenefitLineAdapter.toJson(writer, value_.lines)
    writer.endObject()
  }
}
