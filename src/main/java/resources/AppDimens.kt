package resources

import ar.com.zalvafen.galnorix.R

/** Dimension resources that the screens read by name. */
object AppDimens {
    val clientDataSpacing: Int get() = R.dimen.clientDataSpacing
}
