/*
 * Answers whether the feature is enabled by building a new FeatureAvailability over the activity
 * on each call.
 */
package ar.com.zalvafen.galnorix.compose.main

import kotlin.jvm.functions.Function0
import utils.FeatureAvailability

class IsFeatureEnabledProvider(
    private val activity: MainActivity
) : Function0<Boolean> {
    override fun invoke(): Boolean = FeatureAvailability(activity).isEnabled()
}
