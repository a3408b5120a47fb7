/*
 * Holds three reusable composable lambdas for the country selector screen, each created once under
 * a fixed key. The first draws a Surface coloured AppColors.Ebony and passes the second lambda as
 * its content. The third draws the close icon tinted with AppColors.IconTint. Each body skips
 * itself when the composer allows it, and opens and closes a trace section only while tracing is
 * running.
 */
package countryselector

import androidx.compose.foundation.layout.g_2
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ui.theme.AppColors
import ar.com.zalvafen.login.R
import k0.l0_2
import k0.r0_2
import k0.s0_2

object CountrySelectorSingletons {
    /**
     * The body reads the later-declared lambda only when it is invoked, after the object is fully
     * initialised, so the declaration order causes no problem.
     */
    val `lambda$974747984` = composableLambdaInstance(974747984, false) { composer: Composer, changed: Int ->
        if ((changed and 0b0011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
        if (isTraceInProgress()) {
            traceEventStart(974747984, changed, -1, "ar.com.zalvafen.loginCross.view.countrySelector.screens.ComposableSingletons\$CountrySelectorScreenKt.lambda\$974747984.<anonymous> (CountrySelectorScreen.kt:66)")
        }
        Surface(r0_2.a(g_2.h(
            Modifier), s0_2.c(l0_2.a, composer, 6)), null, AppColors.Ebony, 0L, 0.0f, 0.0f, null, `lambda$-850448491`, composer, 12582912, 0b0111_1010)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        }
    }

    /**
     * This is the content passed to the Surface above; its body does nothing beyond the trace
     * calls.
     */
    val `lambda$-850448491` = composableLambdaInstance(-850448491, false) { composer: Composer, changed: Int ->
        if ((changed and 0b0011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
        if (isTraceInProgress()) {
            traceEventStart(-850448491, changed, -1, "ar.com.zalvafen.loginCross.view.countrySelector.screens.ComposableSingletons\$CountrySelectorScreenKt.lambda\$-850448491.<anonymous> (CountrySelectorScreen.kt:71)")
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        }
    }

    val `lambda$-951383418` = composableLambdaInstance(-951383418, false) { composer: Composer, changed: Int ->
        if ((changed and 0b0011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
        if (isTraceInProgress()) {
            traceEventStart(-951383418, changed, -1, "ar.com.zalvafen.loginCross.view.countrySelector.screens.ComposableSingletons\$CountrySelectorScreenKt.lambda\$-951383418.<anonymous> (CountrySelectorScreen.kt:107)")
        }
        // The painter for ic_close is loaded through the current composer, so it is resolved
        // within this composition.
        Icon(painterResource(R.drawable.ic_close, composer, 0b0),
            "",
            null, AppColors.IconTint, composer, 0, 0b0100)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        }
    }
}
