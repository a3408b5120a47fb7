/*
 * Passes every screen name it receives straight to P on the activity's home view model.
 */
package ar.com.zalvafen.galnorix.compose.main

import kotlin.jvm.functions.Function1

class ScreenNameReporter(
    private val activity: MainActivity
) : Function1<String, Unit> {
    override fun invoke(screenName: String) {
        activity.getHomeViewModelOf().P(screenName)
    }
}
