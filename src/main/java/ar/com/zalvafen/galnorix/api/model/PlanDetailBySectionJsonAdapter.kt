/*
 * Reads and writes PlanDetailBySection as a JSON object with the keys section_id, section_title
 * and items. Each key uses its own delegate adapter from the Moshi instance. fromJson collects
 * values in any key order, then throws if any key is missing or null. For example,
 * {"items":[],"section_id":3,"section_title":"Data","x":1} skips "x" and gives section 3 with an
 * empty list.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlanDetailBySectionJsonAdapter(moshi: Moshi) : JsonAdapter<PlanDetailBySection>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("section_id", "section_title", "items")

    /**
     * javaPrimitiveType asks Moshi for the primitive long adapter, so the id is read as a JSON
     * number.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "sectionId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * The parameterized List<ItemDetail> type makes Moshi build a list adapter that delegates each
     * element to the ItemDetail adapter.
     */
    private val listOfItemDetailAdapter: JsonAdapter<List<ItemDetail>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ItemDetail::class.java),
            emptySet(), "items")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PlanDetailBySection" + ')'
    }

    override fun fromJson(reader: JsonReader): PlanDetailBySection {
        var sectionId: Long? = null
        var title: String? = null
        var items: List<ItemDetail>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An index from 0 to 2 follows the order of the names in options. Reordering options
            // without updating these branches would send values to the wrong fields.
            when (reader.selectName(options)) {
                0 -> sectionId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId", "section_id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "section_title", reader)
                2 -> items = listOfItemDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field left null by the loop throws missingProperty, checked in the order sectionId,
        // title, items.
        return PlanDetailBySection(sectionId=sectionId ?: throw Util.missingProperty("sectionId",
            "section_id", reader), title=title ?: throw Util.missingProperty("title",
            "section_title", reader), items=items ?: throw Util.missingProperty("items", "items",
            reader))
    }

    /**
     * The output key order is fixed, whatever order the keys had when read.
     */
    override fun toJson(writer: JsonWriter, value_: PlanDetailBySection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section_id")
        longAdapter.toJson(writer, value_.sectionId)
        writer.name("section_title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("items")
        listOfItemDetailAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
