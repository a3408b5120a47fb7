/*
 * Reads and writes ZenvaDorRequestModel as a JSON object with optional "new_card" and "saved_card"
 * keys. fromJson records in a bit mask which keys appeared. When both did, it calls the
 * constructor directly; otherwise it calls the Kotlin default-arguments constructor, found by
 * reflection once and cached in constructorRef, so absent fields take their declared defaults.
 * toJson always writes both keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ZenvaDorRequestModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ZenvaDorRequestModel>() {
    /**
     * selectName returns an index into this list, so its order fixes the case numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "new_card",
        "saved_card"
    )

    private val nullableNewCardRequestModelAdapter: JsonAdapter<NewCardRequestModel?> =
        moshi.adapter(
            NewCardRequestModel::class.java,
            emptySet(), "newCard"
        )

    private val nullableSavedCardRequestModelAdapter: JsonAdapter<SavedCardRequestModel?> =
        moshi.adapter(
            SavedCardRequestModel::class.java,
            emptySet(), "savedCard"
        )

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ZenvaDorRequestModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ZenvaDorRequestModel {
        var newCard: NewCardRequestModel? = null
        var savedCard: SavedCardRequestModel? = null
        // Bit 0 stands for newCard and bit 1 for savedCard; a set bit means the key was not seen,
        // and -1 starts with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys and their values are skipped, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    newCard = nullableNewCardRequestModelAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, since the key was present.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    savedCard = nullableSavedCardRequestModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }

        reader.endObject()
        // Example: with only "saved_card" in the body, mask0 is -1 and 0xfffffffd, so bit 0 stays
        // set, this test fails, and newCard takes its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ZenvaDorRequestModel(
                newCard = newCard,
                savedCard = savedCard,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ZenvaDorRequestModel> = this.constructorRef ?:
                ZenvaDorRequestModel::class.java.getDeclaredConstructor(
                    NewCardRequestModel::class.java,
                    SavedCardRequestModel::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that tells this constructor apart from
            // the primary one.
            localConstructor.newInstance(
                newCard,
                savedCard,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ZenvaDorRequestModel?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("new_card")
        nullableNewCardRequestModelAdapter.toJson(writer, value.newCard)
        writer.name("saved_card")
        nullableSavedCardRequestModelAdapter.toJson(writer, value.savedCard)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<ZenvaDorRequestModel>? = null
}
