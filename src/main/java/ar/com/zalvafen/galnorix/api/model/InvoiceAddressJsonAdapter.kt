/*
 * Moshi adapter for InvoiceAddress. Both keys are required strings, and the JSON key
 * invoice_address_id maps to the id property. Unknown keys are skipped, a null value throws as it
 * is read, and a missing key throws once the object ends.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvoiceAddressJsonAdapter(moshi: Moshi) : JsonAdapter<InvoiceAddress>() {
  private val options: JsonReader.Options = JsonReader.Options.of("invoice_address_id", "address")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(InvoiceAddress)"

  override fun fromJson(reader: JsonReader): InvoiceAddress {
    var id: String? = null
    var address: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names both the property and the JSON key, that is, id and invoice_address_id.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "invoice_address_id", reader)
        1 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"address":"x"} ends the loop with id still null and throws missingProperty.
    return InvoiceAddress(
        id = id ?: throw Util.missingProperty("id", "invoice_address_id", reader),
        address = address ?: throw Util.missingProperty("address", "address", reader)
    )
  }

  /**
   * Writes under the JSON names, so fromJson reads the output back unchanged.
   */
  override fun toJson(writer: JsonWriter, value_: InvoiceAddress?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invoice_address_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.endObject()
  }
}
