package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import ar.com.zalvafen.galnorix.api.model.TagEmphasis as Emphasis
import ar.com.zalvafen.galnorix.api.model.TagType as PriceTagType

/**
 * PriceTag
 *
 * @property type Tipo de price tag a mostrar.
 *  @property emphasis Énfasis de precio de la etiqueta.
 *  @property showIcon Nombre de un icono utilizado para el precio.
 *  @property text Texto de la etiqueta de precio.
 */
@Parcelize
@JsonClass(generateAdapter = true)

data class PriceTag(

                    val type: PriceTagType,

                    val emphasis: Emphasis,

                    @Json(name = "show_icon")
                    val showIcon: String? = null,

                    val text: String,

                    ): Parcelable
