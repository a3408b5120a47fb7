/*
 * Converts QuickAccessApiModel to and from JSON with Moshi. fromJson walks the object key by key,
 * dispatching on the index that selectName finds in options. Each value goes into a nullable
 * local, and a bit mask records which of the two defaulted properties were present. If both were
 * present it calls the primary constructor. Otherwise it calls the defaults-aware constructor
 * found by reflection and cached in constructorCache, passing the mask so the missing ones take
 * their declared defaults. toJson writes every property under the same key names.
 */
package ar.com.zalvafen.galnorix.compose.components.quickAccess

import ar.com.zalvafen.galnorix.api.model.Type
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshiutil.Util
import java.lang.reflect.Constructor

class QuickAccessApiModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuickAccessApiModel>() {
    /**
     * The position of each name is the index returned by selectName and matched by the when
     * branches 0 to 11, so the list order and those branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "link", "name",
			"editable", "favorite", "position", "is_new", "type", "type_name", "link_type",
			"flow", "canBeFavourite")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
			emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "link")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
			emptySet(), "editable")
    private val typeAdapter: JsonAdapter<Type> = moshi.adapter(Type::class.java, emptySet(),
			"redirectionType")

    @Volatile
    private var constructorCache: Constructor<QuickAccessApiModel>? = null

    override fun toString(): String = buildString(41) {
			append("GeneratedJsonAdapter(").append("QuickAccessApiModel").append(')')
		}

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
			// This is only a placeholder; when the key is absent, bit 11 stays set and the
			// constructor ignores it in favour of the declared default, true.
			var canBeFavourite: Boolean? = false
			// All bits start set, meaning "use the default", and bits 10 (flow) and 11
			// (canBeFavourite) are cleared as those keys are read.
			var mask: Int = -1
			reader.beginObject()
			while (reader.hasNext()) {
				// Unknown keys give -1 and are skipped with their values, while a key given an
				// explicit JSON null throws unexpectedNull instead of being treated as absent.
				when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
				}
				1 -> {
					link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
				}
				2 -> {
					name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
				}
				3 -> {
					editable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editable",
							"editable", reader)
				}
				4 -> {
					favorite = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favorite",
							"favorite", reader)
				}
				5 -> {
					position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position",
							reader)
				}
				6 -> {
					isNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNew", "is_new",
							reader)
				}
				7 -> {
					type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
				}
				8 -> {
					typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName",
							"type_name", reader)
				}
				9 -> {
					redirectionType = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"redirectionType", "link_type", reader)
				}
				10 -> {
					flow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flow", "flow", reader)
					// Clearing 0x400 marks flow, the 11th parameter (bit 10), as supplied.
					mask = mask and (0x400.inv())
				}
				11 -> {
					canBeFavourite = booleanAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("canBeFavourite", "canBeFavourite", reader)
					// Clearing 0x800 marks canBeFavourite (bit 11) as supplied; once both are
					// read, -1 becomes 0xFFFFF3FF.
					mask = mask and (0x800.inv())
				}
				}
			}
			reader.endObject()
			// Both defaulted properties were present, so the primary constructor can be used directly.
			if (mask == 0xFFFFF3FF.toInt()) {
				return QuickAccessApiModel(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    link = link ?: throw Util.missingProperty("link", "link", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    editable = editable ?: throw Util.missingProperty("editable", "editable", reader),
                    favorite = favorite ?: throw Util.missingProperty("favorite", "favorite", reader),
                    position = position ?: throw Util.missingProperty("position", "position", reader),
                    isNew = isNew ?: throw Util.missingProperty("isNew", "is_new", reader),
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    typeName = typeName ?: throw Util.missingProperty("typeName", "type_name", reader),
                    redirectionType = redirectionType ?: throw Util.missingProperty("redirectionType",
                            "link_type", reader),
                    flow = flow as String,
                    canBeFavourite = canBeFavourite!!
                )
			}
			// The reflective lookup of the constructor that takes the extra mask and marker
			// parameters runs once and is then reused.
			val localConstructor: Constructor<QuickAccessApiModel>? = constructorCache
			val constructor: Constructor<QuickAccessApiModel> = localConstructor ?:
					QuickAccessApiModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
					String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
					Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
					Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Type::class.java,
					String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
			// For example, if only flow was present the mask is 0xFFFFFBFF, so bit 11 is still set
			// and canBeFavourite becomes true even though false is passed; required keys that are
			// missing still throw missingProperty here.
			return constructor.newInstance(
					id ?: throw Util.missingProperty("id", "id", reader), link ?: throw Util.missingProperty("link", "link",
					reader), name ?: throw Util.missingProperty("name", "name", reader), editable ?: throw Util.missingProperty(
					"editable", "editable", reader), favorite ?: throw Util.missingProperty("favorite", "favorite",
					reader), position ?: throw Util.missingProperty("position", "position", reader), isNew ?: throw
					Util.missingProperty("isNew", "is_new", reader), type ?: throw Util.missingProperty("type", "type", reader),
					typeName ?: throw Util.missingProperty("typeName", "type_name", reader), redirectionType ?:
					throw Util.missingProperty("redirectionType", "link_type", reader), flow, canBeFavourite, mask,
					null)
		}

    /**
     * Every property is written, including the defaulted ones, under the same names that options
     * reads, so output from this method parses back to an equal model.
     */
    override fun toJson(writer: JsonWriter, value_: QuickAccessApiModel?) {
			if (value_ == null) {
				throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
			}
			writer.beginObject()
			writer.name("id")
			intAdapter.toJson(writer, value_.id)
			writer.name("link")
			stringAdapter.toJson(writer, value_.link)
			writer.name("name")
			stringAdapter.toJson(writer, value_.name)
			writer.name("editable")
			booleanAdapter.toJson(writer, value_.editable)
			writer.name("favorite")
			booleanAdapter.toJson(writer, value_.favorite)
			writer.name("position")
			intAdapter.toJson(writer, value_.position)
			writer.name("is_new")
			booleanAdapter.toJson(writer, value_.isNew)
			writer.name("type")
			stringAdapter.toJson(writer, value_.type)
			writer.name("type_name")
			stringAdapter.toJson(writer, value_.typeName)
			writer.name("link_type")
			typeAdapter.toJson(writer, value_.redirectionType)
			writer.name("flow")
			stringAdapter.toJson(writer, value_.flow)
			writer.name("canBeFavourite")
			booleanAdapter.toJson(writer, value_.canBeFavourite)
			writer.endObject()
		}
}
