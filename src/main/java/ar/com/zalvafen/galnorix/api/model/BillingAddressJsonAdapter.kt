/*
 * Moshi adapter that turns a JSON object into a BillingAddress and back. fromJson collects each
 * known key into a local nullable variable, rejects explicit nulls as they are read and skips
 * unknown keys. Only after the object closes does it check that all five keys were present, and
 * then it builds the address. toJson writes the same five keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BillingAddressJsonAdapter(moshi: Moshi) : JsonAdapter<BillingAddress>() {
  /**
   * The index of each name here is the case number used in fromJson's when, so reordering this
   * list changes which field a key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("province", "city", "street",
      "number", "zip_code")

  /**
   * One String adapter serves all five fields, since each of them is a non-null string.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "province")

  override
          fun toString(): String = "GeneratedJsonAdapter(" + "BillingAddress" + ")"

  override fun fromJson(reader: JsonReader): BillingAddress {
    reader.beginObject()
    var province: String? = null
    var city: String? = null
    var street: String? = null
    var number: String? = null
    var zipCode: String? = null
    while (reader.hasNext()) {
      // selectName returns the option index for a known key and -1 for any other key.
      when (reader.selectName(options)) {
        0 -> {
          province = stringAdapter.fromJson(reader)
          if (province == null) {
            throw Util.unexpectedNull("province", "province", reader)
          }
        }
        1 -> {
          city = stringAdapter.fromJson(reader)
          if (city == null) {
            throw Util.unexpectedNull("city", "city", reader)
          }
        }
        2 -> {
          street = stringAdapter.fromJson(reader)
          if (street == null) {
            throw Util.unexpectedNull("street", "street", reader)
          }
        }
        3 -> {
          number = stringAdapter.fromJson(reader)
          if (number == null) {
            throw Util.unexpectedNull("number", "number", reader)
          }
        }
        4 -> {
          zipCode = stringAdapter.fromJson(reader)
          if (zipCode == null) {
            throw Util.unexpectedNull("zipCode", "zip_code", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its variable null. These checks report the first missing
    // key, in this order, with both its Kotlin and JSON names.
    if (province == null) {
      throw Util.missingProperty("province", "province", reader)
    }
    if (city == null) {
      throw Util.missingProperty("city", "city", reader)
    }
    if (street == null) {
      throw Util.missingProperty("street", "street", reader)
    }
    if (number == null) {
      throw Util.missingProperty("number", "number", reader)
    }
    if (zipCode == null) {
      throw Util.missingProperty("zipCode", "zip_code", reader)
    }
    return BillingAddress(province, city, street, number, zipCode)
  }

  override fun toJson(writer: JsonWriter, value_: BillingAddress?) {
    // A null value is rejected rather than written as JSON null, so nullable use needs the
    // nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("province")
    stringAdapter.toJson(writer, value_.province)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("street")
    stringAdapter.toJson(writer, value_.street)
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.name("zip_code")
    stringAdapter.toJson(writer, value_.zipCode)
    writer.endObject()
  }
}
