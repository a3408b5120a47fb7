/*
 * Maps ServicesWrapper to a JSON object holding a services array and a fan boolean. The list
 * adapter is requested for List<AccountServiceApiModel>, so parsing of each element is left to
 * whatever adapter Moshi supplies for that model. fromJson skips unknown keys and requires both
 * fields; toJson writes services, then fan.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class, ExperimentalStdlibApi::class)
@Suppress("DEPRECATION")
public class ServicesWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServicesWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("services", "fan")

  private val listOfAccountServiceApiModelAdapter:
      JsonAdapter<List<AccountServiceApiModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AccountServiceApiModel::class.java), emptySet(), "services")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "fan")

  override fun toString(): String {
    return buildString(37) {
      append("GeneratedJsonAdapter(").append("ServicesWrapper").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): ServicesWrapper {
    var listOfAccountServiceApiModel: List<AccountServiceApiModel>? = null
    var boolean: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null services value throws here, while an empty array is accepted and yields
        // an empty list.
        0 -> listOfAccountServiceApiModel =
            listOfAccountServiceApiModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("services", "services", reader)
        1 -> boolean = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fan", "fan",
            reader)
      }
    }
    reader.endObject()
    // Example: {"services":[]} ends the loop with boolean null, so construction throws a
    // missing-property error for fan.
    return ServicesWrapper(
        services = listOfAccountServiceApiModel ?: throw Util.missingProperty("services", "services",
            reader),
        fan = boolean ?: throw Util.missingProperty("fan", "fan", reader)
    )
  }

  /**
   * Throws on a null wrapper instead of writing JSON null; wrap this adapter with nullSafe() to
   * allow it.
   */
  override fun toJson(writer: JsonWriter, value_: ServicesWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("services")
    listOfAccountServiceApiModelAdapter.toJson(writer, value_.services)
    writer.name("fan")
    booleanAdapter.toJson(writer, value_.fan)
    writer.endObject()
  }
}
