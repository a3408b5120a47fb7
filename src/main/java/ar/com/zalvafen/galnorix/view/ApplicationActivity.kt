package ar.com.zalvafen.galnorix.view

import session.SessionModule
import android.content.Intent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import app.lifecycle.PermissionHelper
import app.model.PostLogin
import app.network2.LoginModule
import app.remoteconfig.RemoteConfigFlag
import app.res.StringResourceIds
import app.pririmex.PririmexWrapper
import app.snackbar.SnackBarType
import app.switchflow.getFlowsForClientType
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel.TrackingViewModel
import app.notification.NotificationService
import analytics2.OverlayTracker
import notification.BenefitsRepository
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.view.main.MainActivity
import logging.Logger
import com.zendalix.mobile.commons.CommonsApplication
import session.SessionUtils
import app.session.SessionEmpty
import app.session.SessionLoaded
import app.session.SessionState
import app.session.UserSession

/**
 * Base Activity.
 *
 * Provides:
 * - **TrackingViewModel** ([TrackingViewModel]) and observation of its session state.
 * - Navigation to [MainActivity] via [goHome].
 * - Session blocking UI, external URL opening, phone dialing and deep link support.
 */
abstract class ApplicationActivity : AppCompatActivity() {

    companion object {

        /**
         * The factory lambda runs only when no TrackingViewModel is stored for this activity yet,
         * so a recreated activity gets the existing instance back.
         */
        fun createViewModel(activity: ApplicationActivity): TrackingViewModel = ViewModelProvider(
            activity,
            BaseViewModelFactory2({
                buildSessionViewModel(activity)
            })
        ).get(TrackingViewModel::class.java)

        private fun buildSessionViewModel(activity: ApplicationActivity): TrackingViewModel {
            val notificationService = NotificationService()
            val repository = BenefitsRepository(notificationService)
            val defaultScreenName = activity.getString(StringResourceIds.defaultScreenName)
            val coreTracker = OverlayTracker(defaultScreenName)
            return TrackingViewModel(
                repository,
                coreTracker
            )
        }

        private fun provideAppComponent(): LoginModule = GalnorixApplication.remoteCommunicationModule

        private fun provideCommonsComponent(): SessionModule =
            CommonsApplication.sessionModule

        private fun dispatchSessionState(activity: ApplicationActivity, state: SessionState) {
            when (state) {
                is SessionEmpty -> activity.onSessionEmpty()
                is SessionLoaded -> activity.onSessionBlocked(state.data)
            }
        }
    }

    /**
     * [SessionModule] for low-level session access.
     */
    val commonsComponent : SessionModule by lazy { provideCommonsComponent() }
    val appComponent : LoginModule by lazy { provideAppComponent() }
    val appViewModel: TrackingViewModel by lazy { createViewModel(this) }

    /**
     * Navigates to [MainActivity].
     *
     * @param clearBackStack Clears the back stack if true.
     * @param snackBarType Specifies the snackbar type to display, if any.
     * @param pririmexWrapper Pririmex SDK wrapper.
     */
    fun goHome(
        clearBackStack: Boolean = false,
        snackBarType: SnackBarType? = null,
        pririmexWrapper: PririmexWrapper? = null,
        isFromLogin: Boolean = false
    ) {
        val intent =
            MainActivity.buildIntent(
                this, clearBackStack, snackBarType, customSurvey = pririmexWrapper
            )
        startActivity(intent)
    }

    fun checkFeatureAvailable(featureName: RemoteConfigFlag, onSuccess: () -> Unit) {
        // The flag is looked up by the enum constant's name, so renaming a RemoteConfigFlag
        // constant changes which remote key is read.
        val isEnabled = appComponent.remoteConfigManager.isAvailable(featureName.name)
        
        // When the flag is enabled, onFeatureAvailable runs and onSuccess is skipped; onSuccess
        // runs only when the flag is off.
        if (isEnabled) {
           onFeatureAvailable()
        } else {
            onSuccess.invoke()
        }
    }

    /**
     * Observes [TrackingViewModel.sessionState] and dispatches session events.
     *
     * - [SessionEmpty] → [onSessionEmpty].
     * - [SessionLoaded] → [onSessionBlocked].
     */
    fun observeSession() {
        appViewModel.sessionState.observe(this) { state ->
            dispatchSessionState(this, state)
        }
    }

    /**
     * Called when [SessionEmpty] is received. Does nothing by default.
     */
    open fun onSessionEmpty() {
    }

    /**
     * Called by [checkFeatureAvailable] when the feature is available. Does nothing by default.
     */
    open fun onFeatureAvailable() {
    }

    /**
     * Called when [SessionLoaded] is received.
     *
     * If any flow for the client type applies, shows a generic error screen and finishes;
     * otherwise hands the session to [onSessionSuccess].
     */
    open fun onSessionBlocked(currentSession: UserSession) {
        // The flows are the screens barred for this client type; the check is whether this screen
        // is one of them.
        val fallbackSwitchAttempted = getFlowsForClientType(currentSession.customer.type)
            .any { it.isInstance(this) }

        // If this screen is not barred, the activity stays open and builds itself from the session.
        if (fallbackSwitchAttempted) {
            startActivity(
                GenericWhiteErrorActivity.createIntent(
                    this,
                    "", // flow
                    "", // screenName
                    errorSubtitle = getString(StringResourceIds.genericErrorSubtitle),
                    smbAccess = true
                )
            )
            // finish follows startActivity, so the blocked screen is removed once the error screen
            // has been launched.
            finish()
        } else {
            onSessionSuccess(currentSession)
        }
    }

    /**
     * Called with the loaded session once this screen is allowed for the client type.
     */
    open fun onSessionSuccess(currentSession: UserSession) {
    }

    /**
     * Opens a URL in an external browser.
     */
    fun openUrl(url: String, onSuccess: (() -> Unit)? = null, onFailure: (() -> Unit)? = null) {
        // The URL is trimmed first, so surrounding whitespace does not become part of the parsed
        // Uri.
        val genericWebPageIntent = Intent(Intent.ACTION_VIEW, url.trim().toUri())

        // Checking resolveActivity first avoids the exception startActivity throws when no app can
        // handle the intent; onFailure reports that case instead.
        if (genericWebPageIntent.resolveActivity(packageManager) == null) {
            onFailure?.invoke()
        } else {
            // onSuccess runs before the browser is launched, not after it opens.
            onSuccess?.invoke()
            startActivity(genericWebPageIntent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The observer added in observeSession is removed here, so the activity no longer receives
        // session states.
        appViewModel.sessionState.removeObservers(this)
    }

    /**
     * Initiates a phone call to the specified [number].
     */
    fun dialNumber(number: String) {
        // The dialer is opened only through the permission callback.
        PermissionHelper.requestCallPermission(this) { dialPhone(number) }
    }

    /**
     * Returns to the previous screen or navigates to Dashboard if arriving via deep link.
     */
    open fun backOrGoToDashboard(pririmexWrapper: PririmexWrapper? = null) {
        // Only the presence of the extra matters, not its value; a deep-link arrival has no
        // earlier screen in this app to return to.
        if (this.intent.hasExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall")) {
            startActivity(
                MainActivity.buildIntent(
                    this,
                    customSurvey = pririmexWrapper
                )
            )
            finish()
        } else {
            finish()
        }
    }

    fun secureWindow() {
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Initiates a phone call intent for the given [number].
     */
    fun dialPhone(number: String) {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = "tel:$number".toUri()
        }
        startActivity(intent)
    }

    /**
     * Retrieves the current post-login session data.
     *
     * @return [PostLogin] if available, or null after triggering a global logout.
     */
    suspend fun getPostLogin(): PostLogin? {

        // Because getSession is awaited, this method must be called from a coroutine.
        val postLogin = commonsComponent.sessionManager.getSession()

        if (postLogin == null) {
            Logger.log("ar.com.zalvafen.galnorix", "PostLogin data is missing")
            // Logout is triggered but null is still returned, so callers must handle null.
            SessionUtils.logoutWithSplash(this)
        }
        return postLogin
    }

}
