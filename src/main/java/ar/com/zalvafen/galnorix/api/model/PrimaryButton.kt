package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * PrimaryButton
 *
 * @property text Texto del botón.
 *  @property action Acción que se utilizará cuando se presione el botón.
 *  @property metrics Métricas asociadas al botón.
 */
@Parcelize
@JsonClass(generateAdapter = true)

data class PrimaryButton(

                    @Json(name = "text")
                    val text: String,

                    @Json(name = "action")
                    val action: RechargeActionButton,

                    @Json(name = "metrics")
                    val metrics: Metrics,

                    ): Parcelable
