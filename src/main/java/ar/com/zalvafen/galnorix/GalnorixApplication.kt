/*
 * Bootstraps the app process. onCreate starts the feature-flag client, initializes third-party
 * SDKs and calls the companion's initModules, which fills the shared AppConfig and builds the
 * login and HTTP modules that other code reaches through the companion's static fields. Logger
 * setup waits for the remote-config fetch callback and runs whether the fetch succeeds or fails.
 * Lifecycle callbacks keep a list of live activities so that finishOtherActivities can close every
 * one except MainActivity. Call order in onCreate matters, because later steps read state that
 * earlier steps create.
 */
package ar.com.zalvafen.galnorix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.analytics4.AnalyticsTrackerImpl
import app.analytics4.AnalyticsUtils
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.webkit.CookieManager
import ar.com.zalvafen.galnorix.modules.CertificatePins
import ar.com.zalvafen.galnorix.utils.MoshiAdapters
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigLoginCallback
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.pririmex.digital.Pririmex
import com.zendalix.mobile.commons.CommonsApplication
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import config.AppConfig
import dagger.hilt.android.HiltAndroidApp
import app.featureflags.UnleashStateRepository
import io.getunleash.android.DefaultUnleash
import io.getunleash.android.events.UnleashReadyListener
import javax.inject.Inject
import app.lifecycle.AdjustActivityCallbacks
import app.lifecycle.LoginWrapper
import app.logging.Logger
import app.logging.LoggerFactory
import app.logging.TraceManager
import app.marketing.MarketingCloudSetup
import app.network2.AppUpdateManagerImpl
import app.network2.LoginModule
import app.network2.NetworkComponent
import app.network2.SessionManagerImpl
import res.DefaultKeys
import settings.AnalyticsSettings
import net.Initializer
import app.token.TokenProvider
import tracking.AnalyticsTracker

@HiltAndroidApp
class GalnorixApplication : Hilt_GalnorixApplication() {
    @Inject
    lateinit var unleashClient: DefaultUnleash

    @Inject
    lateinit var unleashStateRepository: UnleashStateRepository

    /**
     * Only activities created after registerActivityTracking runs, which is the last step of
     * onCreate, are recorded here.
     */
    private val activities = mutableListOf<Activity>()

    companion object {
        // Because of the SupervisorJob, a failing child such as the LoginWrapper.init launch does
        // not cancel the scope. Nothing shown ever cancels it, so it lives as long as the process.
        val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))
        val bridge = TokenProvider()
        // Both lateinit fields are assigned only in initModules, so reading either one before
        // onCreate reaches that call throws UninitializedPropertyAccessException.
        lateinit var remoteCommunicationModule: LoginModule
        lateinit var httpClientModule: NetworkComponent

        private fun initModules(context: Application) {
            // The galnorix.backend system property points every backend host at one server (the
            // local stand-in under Robolectric); without it the app's own hosts are used.
            val backend: String? = System.getProperty("galnorix.backend")
            // For example, with galnorix.backend set to a local URL, both apiUrl and tokenUrl take
            // that URL; with it unset, each keeps its own host.
            with(AppConfig.Instance) {
                apiUrl = backend ?: "https://api.backend.example/"
                tokenUrl = backend ?: "https://token.backend.example/"
                version = "13.0.7"
                tokenProvider = TokenProvider()
            }
            AnalyticsTracker.Impl.init(AnalyticsSettings(context.applicationContext), AnalyticsTrackerImpl())
            remoteCommunicationModule = LoginModule(context.applicationContext)
            // Networking is set up whether or not the remote config fetch succeeds
            remoteCommunicationModule.remoteConfigManager.init(DefaultKeys.DEFAULTS, object : RemoteConfigLoginCallback {
                override fun onSuccessFetch() {
                    initNetworking(context.applicationContext)
                }

                override fun onErrorFetch(message: String?) {
                    initNetworking(context.applicationContext)
                }

            })
            // LoginWrapper.init runs on the IO dispatcher alongside the rest of onCreate, so it
            // may still be running when onCreate returns.
            scope.launch {
                LoginWrapper.init(context, remoteCommunicationModule.remoteConfigManager)
            }
            // No host is pinned when the backend is the local stand-in.
            val pins = if (backend == null) CertificatePins.getPins() else emptyList()
            httpClientModule = NetworkComponent(context.applicationContext, "*.backend.example", pins, SessionManagerImpl(context.applicationContext), AppUpdateManagerImpl(context.applicationContext))
            // This must follow the NetworkComponent construction above, since it reads the
            // httpClient built there.
            RetrofitFactory.configure(MoshiAdapters.converter, httpClientModule.httpClient)
        }

        // This reads CommonsApplication.sessionModule, so it depends on CommonsApplication.init
        // having already run in onCreate.
        private fun initNetworking(context: Context) {
            Logger.init(TraceManager(), LoggerFactory(CommonsApplication.sessionModule.sessionManager, context))
        }
    }

    fun finishOtherActivities() {
        // filterNot iterates over a new list, so removals made by onActivityDestroyed do not
        // disturb this loop. With [MainActivity, A, B], only A and B are finished.
        activities
            .filterNot { it is MainActivity }
            .forEach {
                it.finish()
            }
    }

    private fun startUnleash() {
        unleashClient.start(
            listOf(
                UnleashReadyListener {
                    // Runs when the client reports ready, so the repository is only marked ready
                    // after the flags are available.
                    unleashStateRepository.markReady()
                }
            )
        )
    }

    private fun registerActivityTracking() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityStarted(activity: Activity) = Unit

            override fun onActivityResumed(activity: Activity) = Unit

            override fun onActivityPaused(activity: Activity) = Unit

            override fun onActivityStopped(activity: Activity) = Unit

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

        })
    }

    override fun onCreate() {
        // Hilt injects the @Inject fields during super.onCreate, so startUnleash must come after
        // it or unleashClient is still uninitialized.
        Initializer.init(this)
        super.onCreate()
        startUnleash()
        MarketingCloudSetup.initialize(this)
        CommonsApplication.init(applicationContext)
        // initModules must run before the loginStore calls below, because it assigns
        // remoteCommunicationModule.
        initModules(this)
        remoteCommunicationModule.loginStore.setNotificationService(applicationContext, "GCM")
        remoteCommunicationModule.loginStore.showAllNotifications(applicationContext)
        remoteCommunicationModule.loginStore.subscribeToTopic("PUSH_RC")
        Pririmex.instance().initializeProject("YOUR_PRIRIMEX_BRAND_ID", "YOUR_PRIRIMEX_PROJECT_ID", "", applicationContext)
        val adjustConfig = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        Adjust.initSdk(adjustConfig)
        registerActivityLifecycleCallbacks(AdjustActivityCallbacks())
        AnalyticsUtils.requestInstallId()
        registerActivityTracking()
    }

    /**
     * Android calls onTerminate only in emulated process environments, so on a device this topic
     * unsubscribe and cookie clearing do not run.
     */
    override fun onTerminate() {
        super.onTerminate()
        remoteCommunicationModule.loginStore.unsubscribeFromTopic("PUSH_RC")
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies { }
    }
}
