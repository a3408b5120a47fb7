/*
 * Converts Paging to and from a JSON object with Moshi's streaming reader and writer. Moshi finds
 * this class for a @JsonClass(generateAdapter = true) type by its name and its Moshi constructor.
 * fromJson scans the keys into three nullable locals and builds Paging only after the object
 * closes and every key has been seen. toJson writes the three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * class Paging (
 *   val limit: kotlin.Int,
 *   val offSet: kotlin.String,
 *   val rowNum: kotlin.String
 * )
 * ```
 */
@OptIn(ExperimentalStdlibApi::class)
class PagingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Paging>() {
  /**
   * Index order matters because selectName returns 0 for limit, 1 for off_set and 2 for
   * fetch_row_num. Reordering these names breaks the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "off_set",
      "fetch_row_num")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "limit")

  /**
   * offSet and rowNum share this adapter because both are strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "offSet")

  /**
   * A capacity of 28 is the exact length of GeneratedJsonAdapter(Paging): 21 + 6 + 1.
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Paging").append(')') }

  public override fun fromJson(reader: JsonReader): Paging {
    var limit: Int? = null
    var offSet: String? = null
    var rowNum: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws instead of being stored. If a key repeats, the later value
        // overwrites the earlier one.
        0 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        1 -> offSet = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offSet",
            "off_set", reader)
        2 -> rowNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rowNum",
            "fetch_row_num", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key absent from the object throws here, so limit, off_set and fetch_row_num are all
    // required.
    return Paging(
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        offSet = offSet ?: throw Util.missingProperty("offSet", "off_set", reader),
        rowNum = rowNum ?: throw Util.missingProperty("rowNum", "fetch_row_num", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Paging?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.name("off_set")
    stringAdapter.toJson(writer, value_.offSet)
    writer.name("fetch_row_num")
    stringAdapter.toJson(writer, value_.rowNum)
    writer.endObject()
  }
}
