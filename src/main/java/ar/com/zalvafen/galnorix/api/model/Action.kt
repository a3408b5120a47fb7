/*
 * Parcelable base for actions, each tagged by an ActionType under "type".
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json

sealed class Action(
        @Json(name = "type")
        val type: ActionType
) : Parcelable
