/*
 * Parcelable pair of benefit infos for data and duration, optionally tied to a line number.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.BenefitInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class BenefitLineInfo(
    val lineNumber: String? = null,
    val data: BenefitInfo,
    val duration: BenefitInfo
) : Parcelable
