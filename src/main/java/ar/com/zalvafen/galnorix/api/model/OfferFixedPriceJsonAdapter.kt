/*
 * Reads and writes OfferFixedPrice as a JSON object with the keys id, type, name, price, duration,
 * footer, description and tag, handing each value to an adapter obtained once from the Moshi
 * instance. Parsing collects values into local nullables, rejects explicit nulls in the five
 * required keys, and records in a bit mask which of the three optional keys appeared. After the
 * object ends, the mask decides whether the constructor is called directly or the synthetic
 * defaults constructor is called reflectively, so that absent optional keys take the class's own
 * defaults. Writing emits all eight keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import com.zendalix.mobile.commons.view.model.Tag
import java.lang.reflect.Constructor

class OfferFixedPriceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OfferFixedPrice>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson rely on
     * that order, so inserting a key shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "name", "price",
            "duration", "footer", "description", "tag")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val optionPackTypeAdapter: JsonAdapter<OptionPackType> =
            moshi.adapter(OptionPackType::class.java, emptySet(), "type")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
            "price")

    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
            emptySet(), "duration")

    private val nullableRtdPackFooterAdapter: JsonAdapter<RtdPackFooter?> =
            moshi.adapter(RtdPackFooter::class.java, emptySet(), "footer")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val nullableTagAdapter: JsonAdapter<Tag?> = moshi.adapter(Tag::class.java, emptySet(),
            "tag")

    /**
     * Holds the reflective defaults constructor once it has been looked up, so later parses that
     * lack an optional key reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<OfferFixedPrice>? = null

    public override fun toString(): kotlin.String =
            buildString(37) {
              append("GeneratedJsonAdapter(").append("OfferFixedPrice").append(')')
            }

    public override
    fun fromJson(reader: JsonReader): OfferFixedPrice {
      var id: String? = null
      var type: OptionPackType? = null
      var name: String? = null
      var price: Money? = null
      var duration: Duration? = null
      var footer: RtdPackFooter? = null
      var description: String? = null
      var tag: Tag? = null
      // Starts with every bit set. Bits 5, 6 and 7 (0x20, 0x40, 0x80) are cleared when footer,
      // description and tag are read, and a bit that stays set tells the defaults constructor to
      // use that parameter's default. A key sent as JSON null still clears its bit, so the
      // property becomes null rather than its default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // An explicit null for a required key throws at once, naming both the Kotlin property
          // and the JSON key. A repeated key simply overwrites the earlier value.
          0 -> id = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "id", reader)
          1 -> type = optionPackTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "type", reader)
          // The JSON key name fills the Kotlin property title, which is why the error reports both
          // names.
          2 -> name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("title", "name", reader)
          3 -> price = moneyAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("price", "price", reader)
          4 -> duration = durationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("duration", "duration", reader)
          5 -> {
            footer = nullableRtdPackFooterAdapter.fromJson(reader)
            mask0 = mask0 and 0x20.inv()
          }
          6 -> {
            description = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x40.inv()
          }
          7 -> {
            tag = nullableTagAdapter.fromJson(reader)
            mask0 = mask0 and 0x80.inv()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xffffff1f is -1 with bits 5 to 7 cleared, so this holds only when all three optional keys
      // were present in the object.
      if (mask0 == 0xffffff1f.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return OfferFixedPrice(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            title = name ?: throw Util.missingProperty("title", "name", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            footer = footer,
            description = description,
            tag = tag
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<OfferFixedPrice> = this.constructorRef ?:
            OfferFixedPrice::class.java.getDeclaredConstructor(String::class.java,
                OptionPackType::class.java, String::class.java, Money::class.java,
                Duration::class.java, RtdPackFooter::class.java, String::class.java, Tag::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // Example: if only footer was sent, mask0 is 0xffffffdf, so bits 6 and 7 remain set and
        // description and tag receive their declared defaults. The trailing null fills the
        // constructor-marker parameter. Required keys absent from the object throw missingProperty
        // here, after endObject.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            name ?: throw Util.missingProperty("title", "name", reader),
            price ?: throw Util.missingProperty("price", "price", reader),
            duration ?: throw Util.missingProperty("duration", "duration", reader),
            footer,
            description,
            tag,
            mask0,
            null
        )
      }
    }

    /**
     * Nullable properties go through the nullable adapters, so a null footer, description or tag
     * is passed to the writer as null instead of being skipped here. A null offer throws, and
     * callers must wrap the adapter with nullSafe to handle that case.
     */
    public override fun toJson(writer: JsonWriter, value_: OfferFixedPrice?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value_.id)
      writer.name("type")
      optionPackTypeAdapter.toJson(writer, value_.type)
      writer.name("name")
      stringAdapter.toJson(writer, value_.title)
      writer.name("price")
      moneyAdapter.toJson(writer, value_.price)
      writer.name("duration")
      durationAdapter.toJson(writer, value_.duration)
      writer.name("footer")
      nullableRtdPackFooterAdapter.toJson(writer, value_.footer)
      writer.name("description")
      nullableStringAdapter.toJson(writer, value_.description)
      writer.name("tag")
      nullableTagAdapter.toJson(writer, value_.tag)
      writer.endObject()
    }
}
