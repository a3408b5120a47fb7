/*
 * Reads and writes AemResponse for one concrete type argument, which Moshi passes in through types
 * when it builds the adapter. The payload adapter is looked up for that runtime type, and the
 * error adapter for BusinessError. fromJson reads data and errors in any order and ignores other
 * keys. Neither key is required, so an absent data key leaves the payload as null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class AemResponseJsonAdapter<Data>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<AemResponse<Data>>() {
  init {
    // For example, AemResponse<Foo> arrives as types = [Foo]; any other count fails here, before
    // the adapters below are built.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [Data], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  /**
   * Because this adapter is typed as nullable, a JSON null payload is accepted and stored as is.
   */
  private val nullableDataNullableAnyAdapter: JsonAdapter<Data?> =
      moshi.adapter(types[0], emptySet(), "data")

  private val nullableBusinessErrorAdapter: JsonAdapter<BusinessError?> =
      moshi.adapter(BusinessError::class.java, emptySet(), "errors")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AemResponse").append(')') }

  override fun fromJson(reader: JsonReader): AemResponse<Data> {
      var data: Data? = null
      var errors: BusinessError? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> data = nullableDataNullableAnyAdapter.fromJson(reader)

          1 -> errors = nullableBusinessErrorAdapter.fromJson(reader)

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return AemResponse<Data>(
          data = data as Data,
          errors = errors
      )
  }

  override fun toJson(writer: JsonWriter, value_: AemResponse<Data>?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("data")
      // data is always written through the payload adapter, and errors is written even when it is
      // null.
      nullableDataNullableAnyAdapter.toJson(writer, value_.data)
      writer.name("errors")
      nullableBusinessErrorAdapter.toJson(writer, value_.errors)
      writer.endObject()
  }
}
