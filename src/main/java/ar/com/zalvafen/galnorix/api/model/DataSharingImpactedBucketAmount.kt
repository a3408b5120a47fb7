/*
 * Names an impacted bucket, serialized under the key name, together with its DataSharingAmount; it
 * is Parcelable so it can travel in Android bundles.
 */
package ar.com.zalvafen.galnorix.api.model

import android.annotation.SuppressLint
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
@JsonClass(generateAdapter = true)
data class DataSharingImpactedBucketAmount(
    @Json(name = "amount") val amount: DataSharingAmount,
    @Json(name = "name") val impactedBucketName: String
) : Parcelable
