/*
 * Builds and exposes the Unleash feature-flag client: a DefaultUnleash that polls for toggles and
 * sends metrics every 60000 ms, reached through the Unleash interface and wrapped in a
 * FlagChecker. The client must be built first, then handed to the adapter.
 */
package app.injection

import android.content.Context
import app.featureflags.FlagChecker
import app.featureflags.UnleashFlagChecker
import io.getunleash.android.DefaultUnleash
import io.getunleash.android.Unleash
import io.getunleash.android.UnleashConfig
import io.getunleash.android.data.UnleashContext

object UnleashModule {
    fun createUnleashClient(context: Context): DefaultUnleash {
        // The context is built with no properties set, so flag evaluation starts without any user
        // or session fields.
        val contextBuilder: UnleashContext = UnleashContext.newBuilder().build()
        val unleashConfig = UnleashConfig.newBuilder("YOUR_APP_NAME")
            .proxyUrl("https://unleash-proxy.example/api/frontend/")
            .clientKey("YOUR_UNLEASH_CLIENT_KEY")
            .getPollingStrategy()
            .interval(60000)
            .getMetricsStrategy()
            .interval(60000)
            .build()

        return DefaultUnleash(
            androidContext = context,
            unleashConfig = unleashConfig,
            unleashContext = contextBuilder
        )
    }

    fun createUnleashAdapter(unleashClient: Unleash): FlagChecker {
        return UnleashFlagChecker(unleashClient = unleashClient)
    }

    fun provideUnleash(unleash: DefaultUnleash): Unleash {
        return unleash
    }

}
