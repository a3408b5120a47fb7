/*
 * Base activity that gives its subclasses lazily created access to the session provider, the app
 * component and a shared SessionViewModel. A subclass must call observeSession, which sends each
 * emitted session state to onSessionFailure or onSessionSuccess. Navigation helpers start the
 * home, dashboard, browser or dialer screens. Logout clears every stored session trace in a fixed
 * order and restarts the app at the splash screen. getPostLogin also triggers that logout when no
 * PostLogin data is stored.
 */
package ar.com.zalvafen.galnorix.compose.main

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import appcomponent.AppComponent
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.persistence.TelecomDatabase
import ar.com.zalvafen.galnorix.view.SplashActivity
import com.zendalix.mobile.commons.CommonsApplication
import features.FeatureId
import helpers.AppDataCleaner
import helpers.CallPermissionHelper
import helpers.NavigationTarget
import kotlinx.coroutines.launch
import lines.LineData
import logging.Logger
import logout.LogoutData
import postlogin.ServiceSession
import registry.DeviceRegistry
import resources.AppStrings
import session.SessionFailure
import session.SessionState
import session.SessionSuccess
import sessiondata.SessionDataSource
import sessionprovider.SessionProvider
import sessionrepository.SessionRepository
import sessiontext.SessionStrings
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import viewmodel.SessionViewModel

/**
 * Base class for activities that need to access the PostLogin data, because it handles login
 * session errors. It also gives the final users a way to get back to the dashboard or to log out.
 */
abstract class ApplicationActivity : AppCompatActivity() {
    /**
     * Resolved once, on first access. Every session store read and write in this class goes
     * through this instance.
     */
    val sessionProvider: SessionProvider by lazy {
        CommonsApplication.sessionProvider()
    }

    val appComponent: AppComponent by lazy {
        GalnorixApplication.appComponent()
    }

    /**
     * The factory is used only when no SessionViewModel exists yet for this activity. Reading the
     * property in onDestroy creates it there if nothing used it earlier.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                val dataSource = SessionDataSource()
                val repository = SessionRepository(dataSource)
                SessionViewModel(repository, SessionStrings(getString(AppStrings.sessionLabel)))
            },
        ).get(SessionViewModel::class.java)
    }

    /**
     * Passes the arguments by position in the order keepSession, line, clearStack, target. This
     * activity is not finished.
     */
    fun goHome(
        keepSession: Boolean = false,
        line: LineData? = null,
        target: NavigationTarget? = null,
        clearStack: Boolean = false,
    ) {
        startActivity(
            MainActivity.createIntent(
                this,
                keepSession,
                line,
                clearStack,
                target,
            ),
        )
    }

    /**
     * Returns the stored session or null. On null, logout only launches a coroutine, so the caller
     * gets null before the cleanup has finished.
     */
    suspend fun getPostLogin(): ServiceSession? {
        // If the PostLogin data was not found, the user is logged out
        var session: ServiceSession?
        sessionProvider.sessionStore().loadPostLogin().apply {
            session = this
            if (this == null) {
                Logger.log(
                    "ar.com.zalvafen.galnorix",
                    message = "PostLogin data is missing",
                )
                logout()
            }
        }
        return session
    }

    open fun onSessionFailure() {}

    /**
     * If the toggle named featureName.name is available, only onFeatureAvailable runs. Otherwise
     * only onSuccess runs.
     */
    fun requireFeature(featureName: FeatureId, onSuccess: () -> Unit) {
        if (appComponent.featureToggles().isAvailable(featureName.name)) {
            onFeatureAvailable()
        } else {
            onSuccess()
        }
    }

    open fun onFeatureAvailable() {}

    abstract fun onSessionSuccess(currentSession: SessionState)

    override fun onDestroy() {
        super.onDestroy()
        // Drops the session observers registered with this activity as owner.
        viewModel.sessionState().removeObservers(this)
    }

    fun openUrl(url: String, onFailure: (() -> Unit)? = null) {
        // Surrounding whitespace is trimmed before parsing. resolveActivity returns null when no
        // installed app handles the view intent, and in that case onFailure runs if one was given;
        // otherwise nothing happens.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()))
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            onFailure?.invoke()
        }
    }

    open fun backOrGoToDashboard(target: NavigationTarget? = null) {
        // A deep-link launch gets the dashboard started before finishing. A plain finish would
        // return to whatever lies below in the back stack.
        if (intent.hasExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall")) {
            startActivity(MainActivity.createIntent(this, target = target))
            finish()
        } else {
            finish()
        }
    }

    fun dial(number: String) {
        // ACTION_DIAL only fills the dialer with the number and places no call. Unlike openUrl,
        // nothing checks whether an app can handle the intent.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$number")
        startActivity(intent)
    }

    fun requestDial(number: String) {
        // dial runs only from the callback the permission helper invokes.
        CallPermissionHelper.requestCallPermission(this) {
            dial(number)
        }
    }

    fun logout(logoutData: LogoutData? = null) {
        // Runs in lifecycleScope, so the steps stop if the activity is destroyed before they
        // finish.
        lifecycleScope.launch {
            if (logoutData != null) {
                viewModel.sendLogout(logoutData)
            }
            // The account id must be read here, before the session store is cleared two steps
            // later. It falls back to an empty string when no PostLogin data exists.
            appComponent.userPreferences().clear(
                applicationContext,
                sessionProvider.sessionStore()
                    .loadPostLogin()?.account()?.id() ?: String(),
            )
            sessionProvider.sessionStore().setLoggedIn(false)
            sessionProvider.sessionStore().clear()
            AppDataCleaner.clear(applicationContext)
            TelecomDatabase.clearInstance(this@ApplicationActivity)
            DeviceRegistry.getInstance().reset()
            startActivity(
                SplashActivity.newIntent(this@ApplicationActivity),
            )
        }
    }

    /**
     * Every class that extends from this must call this method, otherwise it will never be notified
     * even if the session was successful or fail. If the session failed, a method named
     * #onSessionFailure will be invoked. Otherwise if the session was fine, the method
     * #onSessionSuccess(currentSession) will be invoked.
     */
    fun observeSession() {
        // LiveData delivers states only while this activity is at least started. The registration
        // is removed in onDestroy.
        viewModel.sessionState().observe(this) { state ->
            when (state) {
                is SessionFailure -> onSessionFailure()
                is SessionSuccess -> onSessionSuccess(state.data())
            }
        }
    }
}
