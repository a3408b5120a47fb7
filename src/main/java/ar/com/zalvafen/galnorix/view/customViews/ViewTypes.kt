package ar.com.zalvafen.galnorix.view.customViews

/** Shared look values of the older custom views. */
object ViewTypes {
    /** The alpha of a disabled control. */
    const val DISABLED_ALPHA_0_6 = 0.6f
}
