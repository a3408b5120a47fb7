package res

import ar.com.zalvafen.galnorix.R

/** The drawables that the autopay result screens show. */
object AppDrawables {
    val ic_autopay_fail: Int get() = R.drawable.ic_autopay_fail
}
