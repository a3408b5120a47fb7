package app.imageloader

import android.graphics.drawable.Drawable

/** A failed [ImageRequest] result. */
data class ErrorResult(
    override val drawable: Drawable?,
    override val request: ImageRequest,
    val throwable: Throwable,
) : ImageResult()
