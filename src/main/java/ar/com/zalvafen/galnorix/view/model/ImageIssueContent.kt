/*
 * Issue content built from Android resource IDs: an optional string description and a required
 * drawable.
 */
package ar.com.zalvafen.galnorix.view.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ImageIssueContent(
    @StringRes val description: Int?,
    @DrawableRes val image: Int,
) : IssueContent()
