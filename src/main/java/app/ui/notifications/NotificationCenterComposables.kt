/*
 * Two lambdas typed as composable content for an item in a lazy list. Each one calls an extension
 * function that looks up a notification-center subtitle from string resources and passes it to
 * ItemTextSubtitleDirect.
 */
package app.ui.notifications

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.StringResourceIds

object NotificationCenterComposables {

    /**
     * Kept as values so the same instance can be passed as item content, with no new lambda built
     * at each call site.
     */
    val firstItemLambda: @Composable LazyItemScope.() -> Unit = {
        firstItemContent()
    }

    val secondItemLambda: @Composable LazyItemScope.() -> Unit = {
        secondItemContent()
    }

    @Composable
    fun LazyItemScope.firstItemContent() {
        ItemTextSubtitleDirect(
            text = stringResource(StringResourceIds.notificationCenterFirstSubtitle)
        )
    }

    @Composable
    fun LazyItemScope.secondItemContent() {
        ItemTextSubtitleDirect(
            text = stringResource(StringResourceIds.notificationCenterSecondSubtitle)
        )
    }

}
