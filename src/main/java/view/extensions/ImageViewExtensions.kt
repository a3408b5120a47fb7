/*
 * Loads a URL into an ImageView with Glide, tying the request to the given context, and reports
 * the outcome through onLoad: true on failure, false once the image is ready.
 */
package view.extensions

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException

fun ImageView.loadImage(url: String, context: Context, onLoad: (Boolean) -> Unit) {
    Glide.with(context)
        .load(url)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                onLoad(true)
                // Returning true tells Glide the failure is handled, so the target's own failure
                // handling is not run.
                return true // Event has been handled
            }
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                onLoad(false)
                // Returning false lets Glide go on to set the drawable into this ImageView as
                // usual.
                return false
            }
        })
        .into(this)
}
