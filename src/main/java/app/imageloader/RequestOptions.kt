/*
 * Holds image request settings, each with a default: interceptors run on the immediate main
 * dispatcher, and fetching, decoding and transforming run on IO. All three caches are enabled,
 * hardware bitmaps are allowed and RGB565 is not. There is no placeholder, error or fallback
 * drawable.
 */
package app.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.imageloader.size.Precision
import app.imageloader.transition.Transition.TransitionFactory
import app.imageloader.util.defaultBitmapConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * As a data class, copy() changes chosen fields and keeps every other field's current value.
 */
data class RequestOptions(
    val interceptorDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    val fetcherDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val decoderDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val transformationDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val transitionFactory: TransitionFactory = TransitionFactory.NONE,
    val precision: Precision = Precision.AUTOMATIC,
    val bitmapConfig: Bitmap.Config = defaultBitmapConfig(),
    val allowHardware: Boolean = true,
    val allowRgb565: Boolean = false,
    val placeholder: Drawable? = null,
    val error: Drawable? = null,
    val fallback: Drawable? = null,
    val memoryCachePolicy: CachePolicy = CachePolicy.ENABLED,
    val diskCachePolicy: CachePolicy = CachePolicy.ENABLED,
    val networkCachePolicy: CachePolicy = CachePolicy.ENABLED,
)
