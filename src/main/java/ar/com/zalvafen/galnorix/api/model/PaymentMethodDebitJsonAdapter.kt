/*
 * Converts a PaymentMethodDebit to and from a JSON object with the keys id, brand,
 * expiration_date, number, type and is_expired. fromJson fills one local per key, then builds the
 * object in one of two ways. If is_expired was present, it calls the primary constructor. If not,
 * it calls a reflective constructor that takes a bit mask, so Kotlin applies the default for
 * isExpired. toJson writes all six keys in a fixed order through the same String, CardBrand and
 * nullable Boolean adapters.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PaymentMethodDebitJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodDebit>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the
   * numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "brand",
      "expiration_date", "number", "type", "is_expired")

  /**
   * One String adapter serves id, expiration_date, number and type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val cardBrandAdapter: JsonAdapter<CardBrand> =
      moshi.adapter(CardBrand::class.java, emptySet(), "brand")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isExpired")

  @Volatile
  private var constructorRef: Constructor<PaymentMethodDebit>? = null

  /**
   * The capacity equals the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 18 for "PaymentMethodDebit" and 1 for ")" make 40.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PaymentMethodDebit").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentMethodDebit {
    var id: String? = null
    var brand: CardBrand? = null
    var expirationDate: String? = null
    var number: String? = null
    var type: String? = null
    var isExpired: Boolean? = null
    // Starts with every bit set; a set bit 5 tells the defaulting constructor to use the default
    // for isExpired.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a JSON null fails here with unexpectedNull; a key that never appears
        // fails later with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> brand = cardBrandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand",
            "brand", reader)
        2 -> expirationDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "expirationDate", "expiration_date", reader)
        3 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "number", reader)
        4 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        5 -> {
          // is_expired has a default value, so its presence is tracked in the mask
          isExpired = nullableBooleanAdapter.fromJson(reader)
          // Clears bit 5 (value 32). For example -1 becomes 0xffffffdf, so the key counts as
          // present even when its value is null.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffffdf only when is_expired was read, so the primary constructor can
    // take isExpired as is.
    if (mask0 == 0xffffffdf.toInt()) {
      return PaymentMethodDebit(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
          expirationDate = expirationDate ?: throw Util.missingProperty("expirationDate",
              "expiration_date", reader),
          number = number ?: throw Util.missingProperty("number", "number", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          isExpired = isExpired
      )
    } else {
      // The parameter list is the six property types, then an Int mask and the default marker
      // type.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PaymentMethodDebit> = this.constructorRef ?:
          PaymentMethodDebit::class.java.getDeclaredConstructor(String::class.java,
              CardBrand::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The synthetic constructor takes a mask and a default marker.
      val instance = localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          brand ?: throw Util.missingProperty("brand", "brand", reader),
          expirationDate ?: throw Util.missingProperty("expirationDate", "expiration_date",
              reader),
          number ?: throw Util.missingProperty("number", "number", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          isExpired, mask0, null)
      return instance
    }
  }

  /**
   * Each call writes all six keys, is_expired included; whether a null isExpired stays in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentMethodDebit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("brand")
    cardBrandAdapter.toJson(writer, value_.brand)
    writer.name("expiration_date")
    stringAdapter.toJson(writer, value_.expirationDate)
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("is_expired")
    nullableBooleanAdapter.toJson(writer, value_.isExpired)
    writer.endObject()
  }
}
