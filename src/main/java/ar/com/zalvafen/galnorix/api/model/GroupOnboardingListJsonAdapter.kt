/*
 * Maps GroupOnboardingList to and from a JSON object whose only recognised key is "items", which
 * holds an array of OnboardingGroupItem. The list adapter is requested with a parameterized List
 * type, so each element goes through the OnboardingGroupItem adapter. fromJson skips any other key
 * and fails if "items" is absent or null, and toJson always writes the key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GroupOnboardingListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupOnboardingList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Built from a parameterized type because List::class.java alone loses the element type, which
     * Moshi needs to choose the item adapter.
     */
    private val listOfOnboardingGroupItemAdapter: JsonAdapter<List<OnboardingGroupItem>> =
            moshi.adapter<List<OnboardingGroupItem>>(Types.newParameterizedType(List::class.java,
            OnboardingGroupItem::class.java), emptySet(), "items")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("GroupOnboardingList").append(')')
        }

    override fun fromJson(reader: JsonReader): GroupOnboardingList {
        var items: List<OnboardingGroupItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                    0 -> {
                        items = listOfOnboardingGroupItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                                "items", reader)
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
        }
        reader.endObject()
        // An empty array is accepted and gives an empty list, but the key itself must be present.
        return GroupOnboardingList(
            items = items ?: throw Util.missingProperty("items", "items", reader)
	    )
    }

    override fun toJson(writer: JsonWriter, value: GroupOnboardingList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfOnboardingGroupItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
