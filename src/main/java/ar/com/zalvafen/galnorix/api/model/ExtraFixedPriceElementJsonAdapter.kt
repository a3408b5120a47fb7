/*
 * Reads and writes ExtraFixedPriceElement as a JSON object with six keys, none required and none
 * rejecting null. title, description, category and subtype share one nullable string adapter,
 * while tag and action each have their own. fromJson clears one mask bit per key read, then calls
 * the constructor directly when all six came, or else the cached reflective defaults constructor.
 */
package ar.com.zalvafen.galnorix.api.model

import com.zendalix.mobile.commons.view.model.Tag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ExtraFixedPriceElementJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExtraFixedPriceElement>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
      "category", "subtype", "tag", "action")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableTagAdapter: JsonAdapter<Tag?> =
      moshi.adapter(Tag::class.java, emptySet(), "tag")

  private val nullableActionLinkAdapter: JsonAdapter<ActionLink?> =
      moshi.adapter(ActionLink::class.java, emptySet(), "action")

  /**
   * Looked up on the first read that lacks a key and reused afterwards; being volatile, a value
   * stored by one thread is visible to others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ExtraFixedPriceElement>? = null

  /**
   * The capacity 44 is the exact result length: 21 characters before the class name, 22 for the
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ExtraFixedPriceElement").append(')') }

  override fun fromJson(reader: JsonReader): ExtraFixedPriceElement {
    var title: String? = null
    var description: String? = null
    var category: String? = null
    var subtype: String? = null
    var tag: Tag? = null
    var action: ActionLink? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          subtype = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          tag = nullableTagAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          action = nullableActionLinkAdapter.fromJson(reader)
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
    // 0xffffffc0 is -1 with bits 0 to 5 cleared, one per key; if only title and tag arrive the
    // mask is 0xffffffee, and the other four get their null defaults through the reflective path.
    return if (mask0 == 0xffffffc0.toInt()) {
      // Every defaulted parameter was read, so the constructor can be called directly.
      ExtraFixedPriceElement(
          title = title,
          description = description,
          category = category,
          subtype = subtype,
          tag = tag,
          action = action
      )
    }
    else {
      @Suppress("DEPRECATION")
      val localConstructor = this.constructorRef ?:
          ExtraFixedPriceElement::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Tag::class.java,
          ActionLink::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also {
          this.constructorRef = it }
      val instance = localConstructor.newInstance(
          title,
          description,
          category,
          subtype,
          tag,
          action,
          mask0,
          null
      )
      instance
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExtraFixedPriceElement?) {
    // Null input is rejected here, so optional values must be written through a nullSafe() wrapper
    // around this adapter.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)

    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)

    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)

    writer.name("subtype")
    nullableStringAdapter.toJson(writer, value_.subtype)

    writer.name("tag")
    nullableTagAdapter.toJson(writer, value_.tag)

    writer.name("action")
    // Every key is written even when its value is null; whether a null key appears in the output
    // depends on the writer's serializeNulls setting.
    nullableActionLinkAdapter.toJson(writer, value_.action)

    writer.endObject()
  }
}
