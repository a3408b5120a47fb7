/*
 * Parses and writes UserAlias as a JSON object with one alias key. Unlike the other adapters,
 * alias is required: fromJson throws when the key is absent and also when its value is null, and
 * it ignores any other keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserAliasJsonAdapter(moshi: Moshi) : JsonAdapter<UserAlias>() {
  private val options: JsonReader.Options = JsonReader.Options.of("alias")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "alias")

  override fun toString(): String {
    return buildString(31) {
        append("GeneratedJsonAdapter(").append("UserAlias").append(')')
      }
  }

  override fun fromJson(reader: JsonReader): UserAlias {
    // This stays null until the key is seen, so a null after the loop means the key never
    // appeared.
    var alias: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alias", "alias",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For the input {} this throws missingProperty, while {"alias": null} has already thrown
    // inside the loop.
    return UserAlias(
        alias = alias ?: throw Util.missingProperty("alias", "alias", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserAlias?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alias")
    stringAdapter.toJson(writer, value_.alias)
    writer.endObject()
  }
}
