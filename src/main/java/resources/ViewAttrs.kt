/*
 * Each IntArray lists a view's styleable attributes. Each Int after it is the index of one of
 * those attributes in that array. @JvmField exposes them as plain static fields for Java code.
 */
package resources

import ar.com.zalvafen.galnorix.R

/**
 * Styleable attributes of the custom views (res/values/attrs_wifi.xml, attrs_plan.xml).
 */
object ViewAttrs {
    @JvmField
    val WifiAvatarsProfile: IntArray = R.styleable.WifiAvatarsProfile
    /**
     * Index of wap_maxVisible within WifiAvatarsProfile.
     */
    @JvmField
    val WifiAvatarsProfileMaxVisible: Int = R.styleable.WifiAvatarsProfile_wap_maxVisible
    @JvmField
    val WifiAvatarsProfileTitle: Int = R.styleable.WifiAvatarsProfile_wap_title

    @JvmField
    val LdiItemDetail: IntArray = R.styleable.LdiItemDetail
    /**
     * Index of ldiItemTitle within LdiItemDetail; the cost index follows.
     */
    @JvmField
    val LdiItemDetailTitle: Int = R.styleable.LdiItemDetail_ldiItemTitle
    @JvmField
    val LdiItemDetailCost: Int = R.styleable.LdiItemDetail_ldiItemCost
}
