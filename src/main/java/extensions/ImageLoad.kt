package extensions

import android.content.Context
import android.widget.ImageView
import view.extensions.loadImage

/** Shows the placeholder, then the image at the address; the error image when it can't be had. */
fun ImageView.load(home: String, context: Context, placeholder: Int, error: Int) {
    setImageResource(placeholder)
    loadImage(home, context) { loaded -> if (!loaded) setImageResource(error) }
}
