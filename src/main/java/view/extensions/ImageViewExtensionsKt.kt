package view.extensions

import Nc.f_2
import Oc.h_2
import vc.a_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException

/**
 * onLoad receives true from the callback that gets a GlideException and false from the one that
 * gets the loaded Drawable.
 */
fun ImageView.loadImage(url: String, context: Context, onLoad: (Boolean) -> Unit) {
    Glide.with(context)
        .load(url)
        .L0(object : f_2<Drawable> {
            override fun b(e: GlideException?, model: Any, target: h_2<Drawable>, isFirstResource: Boolean): Boolean {
                onLoad(true)
                return true // Event has been handled
            }
            override fun a(resource: Drawable, model: Any, target: h_2<Drawable>?, dataSource: a_2, isFirstResource: Boolean): Boolean {
                onLoad(false)
                return false
            }
        })
        .into(this)
}
