package app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * The object is stateless, so decodeImage can be called from any thread.
 */
object BitmapDecoder {

    /**
     * Decodifica un string Base64 a un objeto Bitmap.
     *
     * @param source El string con la imagen en formato Base64.
     *
     * @return El Bitmap decodificado o null si los bytes no forman una imagen válida.
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun decodeImage(source: String): Bitmap? {
        // Invalid Base64 throws IllegalArgumentException here instead of returning null. A null
        // result only comes from the next line.
        val decodedBytes = Base64.decode(source)
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }
}
