package res

import ar.com.zalvafen.galnorix.R

/** The drawables that the WiFi screens show. */
object Drawables {
    val ic_info: Int get() = R.drawable.ic_info
    val noProfilesImage: Int get() = R.drawable.ic_no_profiles
}
