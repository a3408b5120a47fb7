/*
 * Converts InternetInfo to and from JSON with a required total and an optional internet_extras
 * array. fromJson reads keys in any order and skips unknown ones; toJson always writes both keys,
 * so an empty list comes out as [].
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for the InternetInfo class.
 *
 * Reads and writes the total and the list of internet extras; a missing
 * list falls back to the constructor's default.
 */
class InternetInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InternetInfo>() {

  /**
   * Position in this list gives the selectName index: total is 0, internet_extras is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "total",
    "internet_extras"
  )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
    Int::class.javaPrimitiveType!!,
    emptySet(),
    "total"
  )

  private val listOfInternetExtraAdapter: JsonAdapter<List<InternetExtra>> = moshi.adapter(
    Types.newParameterizedType(
      List::class.java,
      InternetExtra::class.java
    ),
    emptySet(),
    "extras"
  )

  override fun fromJson(reader: JsonReader): InternetInfo {
    return reader.run {
      beginObject()
      var _total: Int? = null
      var _extras: List<InternetExtra>? = null

      while (hasNext()) {
        when (selectName(options)) {
          0 -> _total = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("total", "total", reader)
          // An explicit null for internet_extras throws, so {"total":5,"internet_extras":null}
          // fails while omitting the key succeeds.
          1 -> _extras = listOfInternetExtraAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("extras", "internet_extras", reader)
          -1 -> {
            skipName()
            skipValue()
          }
        }
      }
      endObject()

      // Only total is mandatory; without it parsing stops here.
      val result = _total
        ?: throw Util.missingProperty("total", "total", reader)

      // Calling the one-argument constructor lets the data class supply its emptyList() default,
      // e.g. {"total":5} gives InternetInfo(5, []).
      if (_extras == null) {
        InternetInfo(result)
      } else {
        InternetInfo(result, _extras)
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: InternetInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.run {
      beginObject()
      name("total")
      intAdapter.toJson(this, value_.total)
      name("internet_extras")
      listOfInternetExtraAdapter.toJson(this, value_.extras)
      endObject()
    }
  }

  override fun toString(): String = "GeneratedJsonAdapter(InternetInfo)"
}
