package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Onboarding service response.
 * @param groupOnboardingList Group of items for onboarding service. See [GroupOnboardingList]
 * See [OnboardingAEMResponseJsonAdapter].
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class OnboardingAEMResponse(
    val groupOnboardingList: GroupOnboardingList
) : Parcelable
