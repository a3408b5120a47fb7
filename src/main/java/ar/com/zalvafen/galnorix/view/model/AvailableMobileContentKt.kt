/*
 * Maps the API free-unit status onto the matching view enum, and returns null for a null receiver
 * or for any status that has no view counterpart.
 */
@file:JvmName("AvailableMobileContentKt")

package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.MainFreeUnitStatus

fun MainFreeUnitStatus?.toMainFreeUnitStatusContent():MainFreeUnitStatusContent? = when(this) {
    MainFreeUnitStatus.FREE_NIGHTS -> MainFreeUnitStatusContent.FREE_NIGHTS
    MainFreeUnitStatus.MONTHLY_PACK -> MainFreeUnitStatusContent.MONTHLY_PACK
    MainFreeUnitStatus.INTERNET_X_DAY -> MainFreeUnitStatusContent.INTERNET_X_DAY
    else -> null
}
