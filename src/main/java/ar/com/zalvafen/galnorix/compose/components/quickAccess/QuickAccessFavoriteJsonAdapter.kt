/*
 * Converts QuickAccessFavorite to and from a JSON object with exactly two integer keys, id and
 * position, using one Int adapter for both. fromJson collects each value into a nullable local and
 * skips any unknown keys. After the object closes, it builds the model and throws if either key
 * was missing. An explicit JSON null for either key throws at once. toJson rejects a null value
 * and writes both keys in the order that options lists them.
 */
package ar.com.zalvafen.galnorix.compose.components.quickAccess

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshiutil.Util

class QuickAccessFavoriteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuickAccessFavorite>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "position")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
			emptySet(), "id")

    override fun toString(): String = buildString(41) {
			append("GeneratedJsonAdapter(").append("QuickAccessFavorite").append(')')
		}

    override fun fromJson(reader: JsonReader): QuickAccessFavorite {
			var id: Int? = null
			var position: Int? = null
			reader.beginObject()
			while (reader.hasNext()) {
				// selectName returns 0 for id, 1 for position and -1 for any other key, so the
				// indexes follow the order of options.
				when (reader.selectName(options)) {
					-1 -> {
						reader.skipName()
						reader.skipValue()
					}
					0 -> {
						id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
					}
					1 -> {
						position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
								"position", reader)
					}
				}
			}
			reader.endObject()
			// The presence checks run only after endObject, so a missing key is reported once the
			// whole object has been consumed; if a key repeats, its last value wins.
			return QuickAccessFavorite(
					id = id ?: throw Util.missingProperty("id", "id", reader),
					position = position ?: throw Util.missingProperty("position", "position", reader)
			)
		}

    override fun toJson(writer: JsonWriter, value_: QuickAccessFavorite?) {
			if (value_ == null) {
				throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
			}
			writer.beginObject()
			writer.name("id")
			intAdapter.toJson(writer, value_.id)
			writer.name("position")
			intAdapter.toJson(writer, value_.position)
			writer.endObject()
		}
}
