package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.view.model.OnboardingStep

import kotlinx.parcelize.Parcelize

/**
 * Steps to be shown.
 * @param id of the group to be shown
 * @param steps List of steps. See [OnboardingStep]
 * See [OnboardingGroupItemJsonAdapter].
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class OnboardingGroupItem(
    val id: String,
    val steps: List<OnboardingStep>
) : Parcelable
