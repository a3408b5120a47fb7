/*
 * Converts ExtraFixedPriceCharacteristic to and from a JSON object whose single key, description,
 * is required and must not be null. fromJson skips any other key and checks that description is
 * present only after the object ends, so an absent key and a null value fail with different
 * errors.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExtraFixedPriceCharacteristicJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraFixedPriceCharacteristic>() {
private val options: JsonReader.Options = JsonReader.Options.of("description")

private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

    override fun toString(): String {
        return StringBuilder(51).append("GeneratedJsonAdapter(").append("ExtraFixedPriceCharacteristic").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ExtraFixedPriceCharacteristic {
        var description: String? = null
        reader.beginObject()

    // If description appears more than once, the last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
              0 -> {
                      val _temp = stringAdapter.fromJson(reader);
                      if (_temp != null) {
                        description = _temp
                      } else {
                        // An explicit JSON null fails at once, before the rest of the object is
                        // read.
                        throw Util.unexpectedNull("description", "description", reader)
                      }
                    }
              -1 -> {
                      reader.skipName();
                      reader.skipValue();
                    }
      }
    }
    reader.endObject();
    var tmp_description = description
    return if (description != null) {
      ExtraFixedPriceCharacteristic(tmp_description!!)
    } else {
      // This is reached when the object closed without any description key.
      throw Util.missingProperty("description", "description", reader)
    }
  }

    override fun toJson(writer: JsonWriter, value_: ExtraFixedPriceCharacteristic?) {
        // Null values are rejected instead of being written as JSON null; callers that need null
        // must wrap this adapter.
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
          writer.beginObject();
          writer.name("description");
          stringAdapter.toJson(writer, value_.description);
          writer.endObject();
        }
  }
}
