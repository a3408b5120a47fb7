package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Every property is non-null, so JSON missing any of the five keys, or holding null for one, fails
 * in the adapter instead of producing a partial body. An empty bucket list is still accepted.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class DataSharingRequestBody
/**
 *
 * @param supplier transfer source [DataSharingLineProperties]
 * @param receiver transfer destination [DataSharingLineProperties]
 * @param amount shared total amount [DataSharingAmount]
 * @param minimumAmountPostTransfer minimum [MinimumAmountPostTransfer]
 * @param impactedBuckets buckets [DataSharingImpactedBucketAmount]
 */(
    @Json(name = "supplier")
    val supplier: DataSharingLineProperties,

    @Json(name = "receiver")
    val receiver: DataSharingLineProperties,

    @Json(name = "amount")
    val amount: DataSharingAmount,

    @Json(name = "minimum_amount_post_transfer")
    val minimumAmountPostTransfer: MinimumAmountPostTransfer,

    @Json(name = "impacted_buckets")
    val impactedBuckets: List<DataSharingImpactedBucketAmount>,
) : Parcelable
