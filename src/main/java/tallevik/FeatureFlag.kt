/*
 * Names the country-dependent feature rules, each with a lowercase string key. The shown rule maps
 * are indexed by the enum constant, not by key.
 */
package tallevik

enum class FeatureFlag(val key: String) {
    TRANSACTIONAL_NAV("transactional_nav"),
    EVEN_DISTRIBUTION_NAV("even_distribution_nav"),
    REDUCED_SEE_MORE_CONTENT("reduced_see_more_content"),
    SKIP_PRIVACY_POLICY_CHECK("skip_privacy_policy_check"),
    HIDE_HOW_TO_READ_MY_INVOICE("hide_how_to_read_my_invoice"),
    SHOW_REMEMBER_REF_NUMBER_BANNER("show_remember_ref_number_banner")
}
