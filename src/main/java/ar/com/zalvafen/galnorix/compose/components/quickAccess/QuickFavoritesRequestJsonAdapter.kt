/*
 * Converts QuickFavoritesRequest to and from a JSON object with the keys market, sectionId,
 * productType and favorites. Reading walks the object once and matches each key against a fixed
 * options table. It hands string values to one shared String adapter and the list to a List
 * adapter, both built from the Moshi instance passed in. All four fields are required and
 * non-null, so a JSON null or an absent key throws, naming the property. Writing emits the four
 * keys in that same fixed order.
 */
package ar.com.zalvafen.galnorix.compose.components.quickAccess

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshi.Types
import moshiinternal.Util

class QuickFavoritesRequestJsonAdapter(moshi: Moshi) : JsonAdapter<QuickFavoritesRequest>() {
    /**
     * The index order here decides the when branches in fromJson: 0 market, 1 sectionId, 2
     * productType, 3 favorites. Reordering it assigns values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("market", "sectionId", "productType", "favorites")
    /**
     * Shared by all three string properties, even though it is requested under the market name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "market")
    /**
     * The list adapter passes each element to whatever adapter this Moshi instance supplies for
     * QuickAccessFavorite.
     */
    private val favoritesAdapter: JsonAdapter<List<QuickAccessFavorite>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, QuickAccessFavorite::class.java),
            emptySet(),
            "favorites"
        )

    override fun fromJson(reader: JsonReader): QuickFavoritesRequest {
        var market: String? = null
        var sectionId: String? = null
        var productType: String? = null
        var favorites: List<QuickAccessFavorite>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key outside the table gives -1, and its name and value are skipped, so extra
            // fields don't fail parsing. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    market =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("market", "market", reader)
                }
                1 -> {
                    sectionId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId", "sectionId", reader)
                }
                2 -> {
                    productType =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productType", "productType", reader)
                }
                3 -> {
                    favorites =
                        favoritesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("favorites", "favorites", reader)
                }
            }
        }
        reader.endObject()
        // Example: {"market":"x","sectionId":"y","productType":"z"} reaches here with favorites
        // still null, so missingProperty is thrown for favorites. An empty list [] is accepted.
        return QuickFavoritesRequest(
            market = market ?: throw Util.missingProperty("market", "market", reader),
            sectionId = sectionId ?: throw Util.missingProperty("sectionId", "sectionId", reader),
            productType =
                productType ?: throw Util.missingProperty("productType", "productType", reader),
            favorites = favorites ?: throw Util.missingProperty("favorites", "favorites", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QuickFavoritesRequest?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("market")
        stringAdapter.toJson(writer, value.market)
        writer.name("sectionId")
        stringAdapter.toJson(writer, value.sectionId)
        writer.name("productType")
        stringAdapter.toJson(writer, value.productType)
        writer.name("favorites")
        favoritesAdapter.toJson(writer, value.favorites)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(43)
        sb.append("GeneratedJsonAdapter(").append("QuickFavoritesRequest").append(')')
        return sb.toString()
    }
}
