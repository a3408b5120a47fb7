/*
 * Reads and writes Client as a flat JSON object of five string fields. contactNumber travels as
 * "contact_number" and the other fields keep their names. One String adapter serves all five keys.
 * fromJson accepts keys in any order, skips unknown ones and lets a repeated key overwrite the
 * earlier value. Only after endObject does it check that every field arrived. toJson emits the
 * five keys in the declared order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ClientJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Client>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "surname", "email",
      "contact_number", "address")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  /**
   * The 28 passed to buildString is only a starting capacity, and "GeneratedJsonAdapter(Client)"
   * is exactly 28 characters, so the builder never has to grow.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Client").append(')') }

  override fun fromJson(reader: JsonReader): Client {
    var name: String? = null
    var surname: String? = null
    var email: String? = null
    var contactNumber: String? = null
    var address: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, so these cases must stay aligned with
      // that list; for example, "email" gives 2. A JSON null for any key throws at once, naming
      // both the Kotlin property and the JSON key.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> surname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surname",
            "surname", reader)
        2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        3 -> contactNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactNumber",
            "contact_number", reader)
        4 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
            "address", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Client(name = name ?: throw Util.missingProperty("name", "name", reader), surname =
        surname ?: throw Util.missingProperty("surname", "surname", reader), email = email ?:
        throw Util.missingProperty("email", "email", reader), contactNumber = contactNumber ?:
        throw Util.missingProperty("contactNumber", "contact_number", reader), address = address ?:
        throw Util.missingProperty("address", "address", reader))
  }

  override fun toJson(writer: JsonWriter, value_: Client?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("surname")
    stringAdapter.toJson(writer, value_.surname)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("contact_number")
    stringAdapter.toJson(writer, value_.contactNumber)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.endObject()
  }
}
