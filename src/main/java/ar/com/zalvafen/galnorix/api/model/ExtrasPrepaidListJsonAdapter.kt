/*
 * Converts between JSON objects and ExtrasPrepaidList, handing best_deal to an Offer adapter and
 * types to a list adapter. fromJson records which keys appeared in a bit mask. It uses the plain
 * constructor when both keys appeared; otherwise it uses a reflective default-argument constructor
 * cached in constructorRef. toJson writes both keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtrasPrepaidListJsonAdapter(moshi: Moshi) : JsonAdapter<ExtrasPrepaidList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("best_deal", "types")

    private val nullableOfferAdapter: JsonAdapter<Offer?> = moshi.adapter(Offer::class.java,
            emptySet(), "bestDeal")

    private val listOfExtraPrepaidAdapter: JsonAdapter<List<ExtraPrepaid>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ExtraPrepaid::class.java), emptySet(), "types")

    @Volatile
    private var constructorRef: Constructor<ExtrasPrepaidList>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ExtrasPrepaidList)"
    }

    override fun fromJson(reader: JsonReader): ExtrasPrepaidList {
        var bestDeal: Offer? = null
        var types_: List<ExtraPrepaid>? = null
        // Bit 0 stands for best_deal and bit 1 for types, and each bit is cleared when its key is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bestDeal = nullableOfferAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null for types throws, while a missing types key falls back to
                    // the emptyList default.
                    types_ = listOfExtraPrepaidAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("types_",
                                    "types",
                                    reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // A mask of 0xfffffffc means both bits were cleared. When only types is present the mask
        // stays 0xfffffffd, so the reflective constructor is used and bestDeal takes its null
        // default.
        return if (mask0 == 0xfffffffc.toInt()) {
            ExtrasPrepaidList(
                    bestDeal = bestDeal,
                    types = types_!!
        )	} else {
// The lookup is cached after the first time, and the mask tells the constructor which arguments to
// replace with their defaults.
val localConstructor: Constructor<ExtrasPrepaidList> = this.constructorRef ?:
                ExtrasPrepaidList::class.java.getDeclaredConstructor(Offer::class.java,
                    List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                    }
            localConstructor.newInstance(bestDeal, types_, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExtrasPrepaidList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("best_deal")
        nullableOfferAdapter.toJson(writer, value_.bestDeal)
        writer.name("types")
        listOfExtraPrepaidAdapter.toJson(writer, value_.types)
        writer.endObject()
    }
}
