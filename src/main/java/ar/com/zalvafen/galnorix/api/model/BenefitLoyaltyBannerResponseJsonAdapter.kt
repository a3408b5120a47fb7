/*
 * Reads and writes BenefitLoyaltyBannerResponse as a JSON object with the keys title, description,
 * icon and action. fromJson skips unknown keys, decodes the three strings through one shared
 * String adapter and the action through an ActionLink adapter, and builds the object with its
 * plain constructor, because no property has a default to fill in. toJson writes the four keys in
 * a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BenefitLoyaltyBannerResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BenefitLoyaltyBannerResponse>() {
    /**
     * This index order must match the branches in fromJson, from 0 for title to 3 for action.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "description", "icon", "action")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val actionLinkAdapter: JsonAdapter<ActionLink> = moshi.adapter(ActionLink::class.java,
        emptySet(), "action")

    /**
     * 50 is the exact length of the result: 21 characters of prefix, 28 of class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("BenefitLoyaltyBannerResponse").append(')') }

    /**
     * All four keys are required and non-null. JSON null throws unexpectedNull as soon as it is
     * read, an absent key throws missingProperty after endObject, and a repeated key keeps its
     * last value.
     */
    override fun fromJson(reader: JsonReader): BenefitLoyaltyBannerResponse {
        var title: String? = null
        var description: String? = null
        var icon: String? = null
        var action: ActionLink? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName()
                    reader.skipValue() }
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)}
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)}
                2 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                        "icon", reader)}
                3 -> {
                    action = actionLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                        "action", reader)}
            }
        }
        reader.endObject()
        return BenefitLoyaltyBannerResponse(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BenefitLoyaltyBannerResponse?) {
        // Null values are refused; callers must wrap this adapter with nullSafe() to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("action")
        actionLinkAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}
