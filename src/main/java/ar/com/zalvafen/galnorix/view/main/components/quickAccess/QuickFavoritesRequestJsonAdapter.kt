/*
 * Reads and writes QuickFavoritesRequest as a JSON object with three required string members and a
 * required "favorites" array. The three strings share one String adapter. The array goes through a
 * list adapter built from the Moshi instance, which decodes each element with the adapter that
 * Moshi supplies for QuickAccessFavorite. fromJson collects members into local nullables in any
 * order and checks for absent ones only after endObject. toJson always writes the four members in
 * the declared order.
 */
package ar.com.zalvafen.galnorix.view.main.components.quickAccess

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class QuickFavoritesRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuickFavoritesRequest>() {
    /**
     * Positions 0 to 3 match the when arms in fromJson, so this list and those arms must change
     * together.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("market", "sectionId", "productType", "favorites")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "market"
    )

    /**
     * MutableList::class.java is java.util.List at runtime, so the lookup asks Moshi for a
     * List<QuickAccessFavorite> adapter. An empty array decodes to an empty list, which passes the
     * null check.
     */
    private val favoritesAdapter: JsonAdapter<List<QuickAccessFavorite>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
        QuickAccessFavorite::class.java), emptySet(), "favorites")

    override fun fromJson(reader: JsonReader): QuickFavoritesRequest {
        var market: String? = null
        var sectionId: String? = null
        var productType: String? = null
        var favorites: List<QuickAccessFavorite>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    market = stringAdapter.fromJson(reader)
                    if (market == null) {
                        throw Util.unexpectedNull("market", "market", reader)
                    }
                }

                1 -> {
                    sectionId = stringAdapter.fromJson(reader)
                    if (sectionId == null) {
                        throw Util.unexpectedNull("sectionId", "sectionId", reader)
                    }
                }

                2 -> {
                    productType = stringAdapter.fromJson(reader)
                    if (productType == null) {
                        throw Util.unexpectedNull("productType", "productType", reader)
                    }
                }

                3 -> {
                    // An element that fails its own adapter stops the whole request parse with
                    // that element's error.
                    favorites = favoritesAdapter.fromJson(reader)
                    if (favorites == null) {
                        throw Util.unexpectedNull("favorites", "favorites", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"market":"m","favorites":[]} this throws at sectionId, the first absent property
        // checked, even though productType is missing too.
        return QuickFavoritesRequest(
            market = market ?: throw Util.missingProperty("market", "market", reader),
            sectionId = sectionId ?: throw Util.missingProperty("sectionId", "sectionId",
                    reader),
            productType = productType ?: throw Util.missingProperty("productType",
                    "productType", reader),
            favorites = favorites ?: throw Util.missingProperty("favorites", "favorites",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QuickFavoritesRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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
        return "GeneratedJsonAdapter(QuickFavoritesRequest)"
    }
}
