/*
 * Lists the named feature switches as fixed constants: thirteen entries with no properties.
 */
package ar.com.zalvafen.galnorix.remotecom.featureflags

enum class FeatureFlagsConstants {
    EDIT_AVATAR,
    HELP,
    MY_ACCOUNT,
    PAY_BILL,
    PERSONAL_CLUB,
    PERSONAL_SHOP,
    ROAMING,
    ALSALOR_PLAN,
    LDI,
    VERSION_ENABLED,
    MAINTENANCE_MODE,
    ROAMING_PLAN,
    SOS_RECHARGE_EXTRA_OPTIONS
}
