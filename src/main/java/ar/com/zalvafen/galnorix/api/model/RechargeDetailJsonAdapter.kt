/*
 * Turns a RechargeDetail into JSON and back. fromJson reads the keys of one object into local
 * variables and records in a bit mask whether "value" was present. It then calls either the normal
 * constructor or Kotlin's synthetic defaults constructor, which it finds through reflection once
 * and caches in a volatile field. The id, name, duration and price fields are required and must
 * not be null, while value may be absent or null. toJson always writes all five keys in a fixed
 * order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RechargeDetailJsonAdapter(moshi: com.squareup.moshi.Moshi) :
  com.squareup.moshi.JsonAdapter<ar.com.zalvafen.galnorix.api.model.RechargeDetail>() {
  /**
   * Each index matches a when branch in fromJson: id 0, name 1, duration 2, value 3, price 4.
   */
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("id",
      "name","duration","value","price")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> =
      moshi.adapter(kotlin.String::class.java, emptySet(), "id")

  private val nullableBigDecimalAdapter: com.squareup.moshi.JsonAdapter<java.math.BigDecimal?> =
      moshi.adapter(java.math.BigDecimal::class.java, emptySet(), "value")

  private val moneyAdapter: com.squareup.moshi.JsonAdapter<ar.com.zalvafen.galnorix.api.model.Money> =
      moshi.adapter(ar.com.zalvafen.galnorix.api.model.Money::class.java, emptySet(), "price")

  /**
   * This starts out null and is filled on first use. Because it is volatile, other threads see the
   * stored constructor. Two threads may both look it up at the same time, and each stores a
   * result.
   */
  @Volatile
  private var constructorRef: Constructor<ar.com.zalvafen.galnorix.api.model.RechargeDetail>? = null
  override
      fun toString(): kotlin.String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RechargeDetail").append(')')
      }

  override
      fun fromJson(reader: com.squareup.moshi.JsonReader): ar.com.zalvafen.galnorix.api.model.RechargeDetail {
      var id: kotlin.String? = null
      var name: kotlin.String? = null
      var duration: kotlin.String? = null
      var value: java.math.BigDecimal? = null
      var price: ar.com.zalvafen.galnorix.api.model.Money? = null

      reader.beginObject()
      // All bits start set. Bit 3 (value 8) stands for the value parameter, the fourth constructor
      // argument, and a set bit tells the defaults constructor to use the default for that
      // parameter.
      var mask0 = -1
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            // A JSON null for a required key fails here with unexpectedNull. A key that never
            // appears is caught later by missingProperty.
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                reader)
          }
          1 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                "name", reader)
          }
          2 -> {
            duration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                "duration", reader)
          }
          3 -> {
            value = nullableBigDecimalAdapter.fromJson(reader)
            // Marks `value` as present so its default is not used.
            mask0 = mask0 and 0xFFFFFFF7.toInt()
            }
          4 -> {
            price = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                "price", reader)
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // -9 means "value" was present, so the normal constructor can take it directly. Otherwise
      // the mask is still -1 and the defaults path runs.
      return if (mask0 == -9) {
        RechargeDetail(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            value = value,
            price = price ?: throw Util.missingProperty("price", "price", reader)
        )
      } else {
        // Uses the synthetic defaults constructor so that the missing `value` gets its default.
        val localConstructorRef = this.constructorRef
        // The parameter list mirrors the synthetic constructor: the five properties, then the int
        // mask, then the DefaultConstructorMarker type.
        val constructorRef = localConstructorRef ?: RechargeDetail::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            java.math.BigDecimal::class.java,
            ar.com.zalvafen.galnorix.api.model.Money::class.java,
            kotlin.Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

        // The mask is passed with bit 3 set, so the constructor ignores the null value argument
        // and applies the declared default instead. The final null fills the marker parameter.
        constructorRef.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            duration ?: throw Util.missingProperty("duration", "duration", reader),
            value,
            price ?: throw Util.missingProperty("price", "price", reader),
            mask0,
            null
        )
      }
      }

  override
      fun toJson(writer: com.squareup.moshi.JsonWriter, value_: ar.com.zalvafen.galnorix.api.model.RechargeDetail?) {
      // A null object cannot be written, so callers that need to write null must wrap the adapter
      // with nullSafe().
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value_.id)

      writer.name("name")
      stringAdapter.toJson(writer, value_.name)

      writer.name("duration")
      stringAdapter.toJson(writer, value_.duration)

      // value is written even when it is null, and the adapter emits a JSON null for it.
      writer.name("value")
      nullableBigDecimalAdapter.toJson(writer, value_.value)

      writer.name("price")
      moneyAdapter.toJson(writer, value_.price)

      writer.endObject()
      }
}
