package res

import ar.com.zalvafen.galnorix.R

/** Ids of the app's dimension resources that the XML screens read by name. */
object DimensionResources {
    @JvmField
    val itemSpacing: Int = R.dimen.itemSpacing
}
