/*
 * Converts InternetExtra to and from a JSON object with an integer id and a display_name string.
 * fromJson collects both keys in any order, skips unknown keys, and requires both before building
 * the object; toJson writes id then display_name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for InternetExtra data model
 */
class InternetExtraJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InternetExtra>() {

  /**
   * Indexes 0 and 1 map to the id and display_name branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "display_name"
  )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
    Int::class.javaPrimitiveType!!,
    emptySet(),
    "id"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "displayName"
  )

  override fun fromJson(reader: JsonReader): InternetExtra {
    return reader.run {
      beginObject()

      var _id: Int? = null
      var _displayName: String? = null

      while (hasNext()) {
        when (selectName(options)) {
          // A JSON null for either known key throws immediately rather than counting as absent.
          0 -> _id = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
          1 -> _displayName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("displayName", "display_name", reader)
          -1 -> {
            // Unknown names are not consumed by selectName, hence the skipName before skipValue.
            skipName()
            skipValue()
          }
        }
      }

      endObject()

      // Check required fields
      val id = _id ?: throw Util.missingProperty("id", "id", reader)
      // An object such as {"id":3} reaches this point with no display name and throws a
      // missing-property error.
      val displayName = _displayName ?: throw Util.missingProperty("displayName", "display_name", reader)

      InternetExtra(id, displayName)
    }
  }

  override fun toJson(writer: JsonWriter, value_: InternetExtra?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.run {
      beginObject()
      name("id")
      intAdapter.toJson(this, value_.id)
      name("display_name")
      stringAdapter.toJson(this, value_.displayName)
      endObject()
    }
  }

  override fun toString(): String = "GeneratedJsonAdapter(InternetExtra)"
}
