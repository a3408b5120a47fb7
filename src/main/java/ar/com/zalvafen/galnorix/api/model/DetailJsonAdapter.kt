/*
 * Maps Detail to and from a JSON object with three required properties. fromJson reads names
 * through the options table and rejects an explicit null for any of them. Only after the object
 * ends does it check that all three were present. toJson writes id, cost and description in that
 * order. The delegate adapter obtained from Moshi handles Money entirely.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class DetailJsonAdapter(moshi: Moshi) : JsonAdapter<Detail>() {
  /**
   * selectName returns 0 for "id", 1 for "cost", 2 for "description" and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "cost",
      "description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "cost")

  override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(").append("Detail").append(')') }

  override fun fromJson(reader: JsonReader): Detail {
    var id: String? = null
    var cost: Money? = null
    var description: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // For an object with id and cost plus an unknown "note", the note is skipped and
      // missingProperty is thrown for description.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> cost = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost",
            reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Detail(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
        description = description ?:
            throw Util.missingProperty("description", "description", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Detail?) {
    // Null input is rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("cost")
    moneyAdapter.toJson(writer, value_.cost)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
