/*
 * Reads and writes HomeBalanceDetail as a JSON object with list values under telephone, tv and
 * internet. Unlike the ServiceDetails-based adapter, every key is required and none may be null.
 * fromJson fails on a null value as soon as it is read, but fails on a missing key only after the
 * whole object has been consumed. toJson writes the three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HomeBalanceDetailJsonAdapter(moshi: Moshi) : JsonAdapter<HomeBalanceDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("telephone", "tv", "internet")
  /**
   * This adapter is built once from a parameterized List type, so each element goes through
   * Moshi's adapter for BalanceDetailContent. The same adapter serves all three keys.
   */
  private val listOfBalanceDetailContentAdapter: JsonAdapter<List<BalanceDetailContent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BalanceDetailContent::class.java), emptySet(), "phone")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HomeBalanceDetail").append(')')
  }

  override fun fromJson(reader: JsonReader): HomeBalanceDetail {
    var phone: List<BalanceDetailContent>? = null
    var tv: List<BalanceDetailContent>? = null
    var internet: List<BalanceDetailContent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
      0 -> {
          phone = listOfBalanceDetailContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
              "telephone", reader)
        } 
      1 -> {
          tv = listOfBalanceDetailContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tv", "tv",
              reader)
        } 
      2 -> {
          internet = listOfBalanceDetailContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("internet",
              "internet", reader)
        } 
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole unknown value, including any nested arrays or objects, so
          // the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"telephone":[],"tv":[]} reads two lists and then throws missingProperty for
    // internet here.
    return HomeBalanceDetail(
        phone ?: throw Util.missingProperty("phone", "telephone", reader),
        tv ?: throw Util.missingProperty("tv", "tv", reader),
        internet ?: throw Util.missingProperty("internet", "internet", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: HomeBalanceDetail?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("telephone")
    listOfBalanceDetailContentAdapter.toJson(writer, value.phone)
    writer.name("tv")
    listOfBalanceDetailContentAdapter.toJson(writer, value.tv)
    writer.name("internet")
    listOfBalanceDetailContentAdapter.toJson(writer, value.internet)
    writer.endObject()
  }
}
