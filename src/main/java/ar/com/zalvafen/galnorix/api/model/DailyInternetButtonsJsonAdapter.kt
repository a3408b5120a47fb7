/*
 * Converts DailyInternetButtons to and from a JSON object with primary_button and tertiary_button
 * keys, passing each button to a ButtonModel adapter from the given Moshi. fromJson tracks in a
 * bit mask whether tertiary_button appeared. It then builds the object either directly or through
 * a cached reflective constructor that fills in Kotlin defaults.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/** ADAPTADOR PARA CLASE DailyInternetButtons */
class DailyInternetButtonsJsonAdapter(moshi: Moshi) : JsonAdapter<DailyInternetButtons>() {
  /**
   * The order matters: selectName returns 0 for primary_button and 1 for tertiary_button, which
   * match the when branches below.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("primary_button", "tertiary_button")
  private val buttonModelAdapter = moshi.adapter<ButtonModel>(ButtonModel::class.java, setOf(), "primaryButton")
  private val nullableButtonModelAdapter = moshi.adapter<ButtonModel>(ButtonModel::class.java, setOf(), "tertiaryButton")

  @Volatile
  private var constructorRef: Constructor<DailyInternetButtons>? = null

  override fun toString(): String {
    return buildString {
      append("GeneratedJsonAdapter(").append("DailyInternetButtons").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): DailyInternetButtons {
    // Starting with all bits set means every defaulted parameter is still missing; bit 1 (value 2)
    // stands for tertiaryButton.
    var mask0 = -1
    var primaryButton: ButtonModel? = null
    var tertiaryButton: ButtonModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for the required button fails here, while an absent key fails later as a
          // missing property.
          primaryButton = buttonModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primaryButton", "primary_button", reader)
        }
        1 -> {
          tertiaryButton = nullableButtonModelAdapter.fromJson(reader)
          // Clearing bit 1 marks tertiaryButton as supplied, even when its JSON value was null: -1
          // and 0xfffffffd gives -3.
          mask0 = mask0 and 0xfffffffd.toInt()}
        -1 -> {
          // Unknown keys are skipped, so extra server fields do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only a mask of -3, meaning tertiary_button was read, allows the plain constructor.
    if (mask0 == 0xfffffffd.toInt()) {
      return DailyInternetButtons(primaryButton ?: throw Util.missingProperty("primaryButton", "primary_button", reader), tertiaryButton)
    } else {
      // The constructor lookup is stored in constructorRef after first use; mask0 tells it which
      // arguments to replace with their defaults.
      val localConstructor = constructorRef ?: DailyInternetButtons::class.java.getDeclaredConstructor(ButtonModel::class.java, ButtonModel::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it}
      return localConstructor.newInstance(primaryButton ?: throw Util.missingProperty("primaryButton", "primary_button", reader), tertiaryButton, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: DailyInternetButtons?) {
    if (value == null) {
      // Callers needing null output must wrap this adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("primary_button")
    buttonModelAdapter.toJson(writer, value.primaryButton)
    writer.name("tertiary_button")
    nullableButtonModelAdapter.toJson(writer, value.tertiaryButton)
    writer.endObject()
  }
}
