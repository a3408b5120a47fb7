package extensions

import android.widget.ImageView

/** Enables or disables an image button and shows the icon of that state. */
fun ImageView.setEnabledIcon(isEnabled: Boolean, icon: Int) {
    this.isEnabled = isEnabled
    setImageResource(icon)
}
