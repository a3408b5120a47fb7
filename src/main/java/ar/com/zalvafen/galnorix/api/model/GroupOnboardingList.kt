/*
 * Wraps a list of onboarding group items so that it can be parcelled and read from JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GroupOnboardingList(
        val items: List<OnboardingGroupItem>): Parcelable
