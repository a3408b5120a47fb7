package res

import ar.com.zalvafen.galnorix.R

/** The text styles that the autopay result screens apply. */
object AppStyles {
    val AutoPayFailDescription: Int get() = R.style.AutoPayFailDescription
}
