/*
 * Converts QuickAccessApiModel to and from JSON with Moshi, handing each value to an adapter taken
 * from the Moshi instance passed in. fromJson walks the object once and matches each key against
 * the options table by index. It holds each value in a nullable local and records in a bit mask
 * which of the defaulted fields (flow, canBeFavourite, icon) were seen. When all three appear, it
 * calls the primary constructor directly; otherwise it calls the defaults constructor through
 * reflection and passes the mask so that constructor knows which parameters to default. toJson
 * writes all thirteen keys back under the names the reader expects.
 */
package ar.com.zalvafen.galnorix.view.main.components.quickAccess

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.zendalix.mobile.commons.api.model.Type
import java.lang.reflect.Constructor

class QuickAccessApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<QuickAccessApiModel>() {

    /**
     * Key order here fixes the indexes that selectName returns and that the when in fromJson
     * matches, so renaming or reordering a key means updating both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "link", "name", "editable", "favorite", "position", "is_new", "type", "type_name",
        "link_type", "flow", "canBeFavourite", "icon"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "link"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "editable"
    )

    private val typeAdapter: JsonAdapter<Type> = moshi.adapter(
        Type::class.java, emptySet(), "redirectionType"
    )

    private val iconAdapter: JsonAdapter<QuickAccessIcon> = moshi.adapter(
        QuickAccessIcon::class.java, emptySet(), "icon"
    )

    @Volatile private var constructorCache: Constructor<QuickAccessApiModel>? = null

    /**
     * A key present with a JSON null throws through unexpectedNull, except for icon. A required
     * key that is absent throws through missingProperty. Unknown keys are skipped, and a repeated
     * key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): QuickAccessApiModel {
        var id: Int? = null
        var link: String? = null
        var name: String? = null
        var editable: Boolean? = null
        var favorite: Boolean? = null
        var position: Int? = null
        var isNew: Boolean? = null
        var type: String? = null
        var typeName: String? = null
        var redirectionType: Type? = null
        var flow: String? = null
        // Starts as a placeholder. When the key is missing, its mask bit stays set and the
        // constructor substitutes the declared default true in place of this false.
        var canBeFavourite = false
        var icon: QuickAccessIcon? = null

        // All 32 bits start set. A set bit at a parameter's index asks the defaults constructor to
        // use that parameter's default, so each defaulted field clears its bit once read: flow is
        // parameter 10, canBeFavourite is 11 and icon is 12.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> link = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "link",
                    "link",
                    reader
                )
                2 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                3 -> editable = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "editable",
                    "editable",
                    reader
                )
                4 -> favorite = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "favorite",
                    "favorite",
                    reader
                )
                5 -> position = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "position",
                    "position",
                    reader
                )
                6 -> isNew = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "isNew",
                    "is_new",
                    reader
                )
                7 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                8 -> typeName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "typeName",
                    "type_name",
                    reader
                )
                9 -> redirectionType = typeAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "redirectionType",
                    "link_type",
                    reader
                )
                10 -> {
                    flow = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "flow",
                        "flow",
                        reader
                    )
                    // Clears bit 10 (0x400) so the flow that was read is kept rather than replaced
                    // by its declared default.
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    canBeFavourite = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "canBeFavourite",
                        "canBeFavourite",
                        reader
                    )
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    // Only icon accepts a JSON null. A null icon still clears its bit, so null is
                    // passed through as the value rather than defaulted.
                    icon = iconAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All parameters with default values (flow, canBeFavourite, icon) were present
        if (mask == -7169) {
            return QuickAccessApiModel(id ?: throw missingProperty("id", "id", reader),
                link ?: throw missingProperty("link", "link", reader),
                name ?: throw missingProperty("name", "name", reader),
                editable ?: throw missingProperty("editable", "editable", reader),
                favorite ?: throw missingProperty("favorite", "favorite", reader),
                position ?: throw missingProperty("position", "position", reader),
                isNew ?: throw missingProperty("isNew", "is_new", reader),
                type ?: throw missingProperty("type", "type", reader),
                typeName ?: throw missingProperty("typeName", "type_name", reader),
                redirectionType ?: throw missingProperty("redirectionType", "link_type", reader),
                flow as String,
                canBeFavourite,
                icon)
        } else {
            // Example: a payload that has flow but lacks canBeFavourite and icon leaves mask = -1
            // with only 0x400 cleared, which is -1025. The constructor then keeps flow and
            // defaults canBeFavourite to true and icon to null.
            val localConstructor: Constructor<QuickAccessApiModel> = this.constructorCache
                ?: QuickAccessApiModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, Type::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, QuickAccessIcon::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorCache = it }
            // Arguments follow the primary constructor's parameter order, then the mask, then null
            // for the trailing marker slot. Required fields are still checked here because they
            // have no defaults.
            return localConstructor.newInstance(id ?: throw missingProperty("id", "id", reader),
                link ?: throw missingProperty("link", "link", reader),
                name ?: throw missingProperty("name", "name", reader),
                editable ?: throw missingProperty("editable", "editable", reader),
                favorite ?: throw missingProperty("favorite", "favorite", reader),
                position ?: throw missingProperty("position", "position", reader),
                isNew ?: throw missingProperty("isNew", "is_new", reader),
                type ?: throw missingProperty("type", "type", reader),
                typeName ?: throw missingProperty("typeName", "type_name", reader),
                redirectionType ?: throw missingProperty("redirectionType", "link_type", reader),
                flow,
                canBeFavourite,
                icon,
                mask,
                null)
        }
    }

    /**
     * Accepts only a non-null value. Every field is written, including the defaulted ones, under
     * the same names that the options table matches when reading.
     */
    override fun toJson(writer: JsonWriter, value: QuickAccessApiModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        value.let { quickAccessItemAsMap ->
            writer.name("id")
            intAdapter.toJson(writer, quickAccessItemAsMap.id)

            writer.name("link")
            stringAdapter.toJson(writer, quickAccessItemAsMap.link)

            writer.name("name")
            stringAdapter.toJson(writer, quickAccessItemAsMap.name)

            writer.name("editable")
            booleanAdapter.toJson(writer, quickAccessItemAsMap.editable)

            writer.name("favorite")
            booleanAdapter.toJson(writer, quickAccessItemAsMap.favorite)

            writer.name("position")
            intAdapter.toJson(writer, quickAccessItemAsMap.position)

            writer.name("is_new")
            booleanAdapter.toJson(writer, quickAccessItemAsMap.isNew)

            writer.name("type")
            stringAdapter.toJson(writer, quickAccessItemAsMap.type)

            writer.name("type_name")
            stringAdapter.toJson(writer, quickAccessItemAsMap.typeName)

            // Written under link_type, the JSON name of redirectionType, so that fromJson matches
            // it at index 9.
            writer.name("link_type")
            typeAdapter.toJson(writer, quickAccessItemAsMap.redirectionType)

            writer.name("flow")
            stringAdapter.toJson(writer, quickAccessItemAsMap.flow)

            writer.name("canBeFavourite")
            booleanAdapter.toJson(writer, quickAccessItemAsMap.canBeFavourite)

            writer.name("icon")
            iconAdapter.toJson(writer, quickAccessItemAsMap.icon)
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QuickAccessApiModel)"
}
