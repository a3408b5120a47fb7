/*
 * Maps a group item to and from a JSON object with a required string "id" and a required "steps"
 * array. The steps list goes through a Moshi adapter for the parameterized type
 * List<OnboardingStep>, so each element uses whatever adapter Moshi holds for the step type.
 * Reading ignores unknown keys. A null value for either key fails at that key, while a key that
 * never appears fails after the object closes.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.view.model.OnboardingStep

/**
 * Base for [OnboardingGroupItem] parser.
 */
@SuppressWarnings("ReturnCount", "all", "MemberNameEqualsClassName")
internal class OnboardingGroupItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnboardingGroupItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "steps")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The parameterized type carries the element type, which List::class.java alone would lose to
     * erasure.
     */
    private val listOfOnboardingStepAdapter: JsonAdapter<List<OnboardingStep>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, OnboardingStep::class.java), emptySet(), "steps")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("OnboardingGroupItem").append(')')
    }

    override fun fromJson(reader: JsonReader): OnboardingGroupItem {
        var id: String? = null
        var steps: List<OnboardingStep>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> steps = listOfOnboardingStepAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "steps", "steps", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id is checked before steps, so when both are absent the error names id.
        return OnboardingGroupItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            steps = steps ?: throw Util.missingProperty("steps", "steps", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OnboardingGroupItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options lists them.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("steps")
        listOfOnboardingStepAdapter.toJson(writer, value_.steps)
        writer.endObject()
    }
}
