/*
 * Gives subclass activities shared back handling, session callbacks, feature-flag branching and
 * navigation to the main or start screen. Back presses go through one OnBackPressedCallback made
 * in onCreate and registered in onResume, with backIntercepted, backEnabled and backAction
 * deciding what it does. onSessionLoaded and onSessionLost only fire after a subclass calls
 * registerSessionObserver, since nothing here calls it. The view model, session module and login
 * module are lazy, so each is read or built on first use, and goHome uses the session module to
 * choose between MainActivity and InitApplicationActivity.
 */
package ar.com.zalvafen.galnorix.view.old

import analytics2.OverlayTracker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.network2.LoginModule
import app.logging.Logger
import app.notification.NotificationService
import app.res.StringResourceIds
import app.session.SessionEmpty
import app.session.SessionLoaded
import app.session.SessionState
import app.session.UserSession
import app.snackbar.SnackBarType
import app.pririmex.PririmexWrapper
import app.remoteconfig.RemoteConfigFlag
import app.viewmodel.TrackingViewModel
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.view.InitApplicationActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import com.zendalix.mobile.commons.CommonsApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notification.BenefitsRepository
import session.SessionModule

/**
 * Base activity with common functionality.
 *
 * Use as parent for activities to inherit common features.
 */
abstract class ApplicationActivity : AppCompatActivity() {
    /**
     * Scoped to this activity's ViewModelStore through createAppViewModel, so each activity
     * instance gets its own TrackingViewModel that survives configuration changes; first access
     * must come after the activity is attached, because building it calls getString.
     */
    val appViewModel: TrackingViewModel by lazy { createAppViewModel(this) }
    val commonsHelper: SessionModule by lazy { provideCommonsHelper() }
    val appComponent: LoginModule by lazy { provideAppComponent() }

    var deeplink: String? = null
    var pendingData: String? = null
    /**
     * Assigned in onCreate, which precedes onResume where it is used; reading it before onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback

    open val backAction: (() -> Unit)? = null
    var backIntercepted: Boolean = false
    open var backEnabled: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created enabled; it is not added to the dispatcher here but in onResume.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // backIntercepted true skips only backAction, and backEnabled false skips only the
                // navigation. Example: with backAction set, backIntercepted false and backEnabled
                // true, both run, the action first.
                if (!backIntercepted) backAction?.invoke()
                if (backEnabled) backOrGoToDashboard()
            }
        }
    }

    /**
     * Enables back press interception on resume.
     */
    override fun onResume() {
        super.onResume()
        backPressedCallback.isEnabled = true
        // Registered with this activity as lifecycle owner, which ties the callback to its
        // lifecycle; the add is repeated on every resume.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Handles back navigation logic.
     */
    open fun backOrGoToDashboard(activityTracker: PririmexWrapper? = null) {
        val key = "ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall"
        // Only the presence of the extra matters, not its value. When present, MainActivity is
        // started and this activity is not finished; otherwise the activity just finishes.
        if (intent.hasExtra(key)) {
            // This local intent shadows the activity's intent property for the rest of the branch.
            val intent = MainActivity.buildIntent(this, customSurvey = activityTracker)
            startActivity(intent)
        } else {
            finish()
        }
    }

    /**
     * Registers session observer.
     */
    fun registerSessionObserver() {
        // Observes with this activity as lifecycle owner, so updates arrive only while it is at
        // least started; each call adds another observer.
        appViewModel.sessionState.observe(this) { handleSessionState(this, it) }
    }

    /**
     * Handles different session states.
     */
    private fun handleSessionState(activity: ApplicationActivity, state: SessionState) {
        // States other than SessionLoaded and SessionEmpty produce no call.
        when (state) {
            is SessionLoaded -> activity.onSessionLoaded(state.data)
            is SessionEmpty -> activity.onSessionLost()
        }
    }

    /**
     * Called when no session is available. Override in subclasses.
     */
    open fun onSessionLost() {
        // Override in subclasses
    }

    /**
     * Called when a session is available. Override in subclasses.
     */
    abstract fun onSessionLoaded(session: UserSession)

    /**
     * Runs onSuccess when the remote flag is off; when it is on, onFeatureAvailable runs instead.
     */
    fun checkFeatureAvailable(featureName: RemoteConfigFlag, onSuccess: () -> Unit) {
        // The flag is looked up by featureName.name; when the lookup returns true, onSuccess is
        // not invoked.
        if (appComponent.remoteConfigManager.isAvailable(featureName.name)) {
            onFeatureAvailable()
        } else {
            onSuccess.invoke()
        }
    }

    /**
     * Called by [checkFeatureAvailable] when the flag is on. Does nothing by default.
     */
    open fun onFeatureAvailable() {
    }

    /**
     * Opens URL in external browser.
     */
    fun openUrlExternally(url: String) {
        // Trimming keeps surrounding whitespace out of the parsed URI.
        val uri = Uri.parse(url.trim())
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // When no app can handle the URI, nothing is started and no error is reported.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Returns to home screen.
     */
    open fun goHome(
        cleanStack: Boolean = false,
        activityTracker: PririmexWrapper? = null,
        launchMainAsNewTask: Boolean = false,
        showSnackBarPostLogin: SnackBarType? = null
    ) {
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the lookup and any navigation are dropped if the activity
            // is destroyed first.
            val postLoginData = commonsHelper.sessionManager.getSession()
            if (postLoginData != null) {
                // Positional arguments are launchMainAsNewTask, showSnackBarPostLogin, a fixed
                // true, then activityTracker; the current activity keeps running in this branch.
                val intent = MainActivity.buildIntent(this@ApplicationActivity, launchMainAsNewTask, showSnackBarPostLogin, true, activityTracker)
                startActivity(intent)
            } else withContext(Dispatchers.Main) {
                Logger.log("ar.com.zalvafen.galnorix", "PostLogin data is missing")

                val intent = Intent(this@ApplicationActivity, InitApplicationActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
        }
    }

    companion object {
        /**
         * Gets app component from application.
         */
        private fun provideAppComponent(): LoginModule = GalnorixApplication.remoteCommunicationModule

        private fun provideCommonsHelper(): SessionModule = CommonsApplication.sessionModule

        /**
         * Creates global app view model.
         */
        private fun createAppViewModel(activity: ApplicationActivity): TrackingViewModel {
            // ViewModelProvider calls the factory only when the activity's store has no
            // TrackingViewModel yet.
            return ViewModelProvider(activity, BaseViewModelFactory2 { buildAppViewModel(activity) })
                .get(TrackingViewModel::class.java)
        }

        /**
         * Builds app view model with dependencies.
         */
        private fun buildAppViewModel(activity: ApplicationActivity): TrackingViewModel {
            // Each build creates a fresh NotificationService and BenefitsRepository, so each built
            // view model gets its own pair.
            val notificationService = NotificationService()
            val benefitsRepository = BenefitsRepository(notificationService)
            val screen = activity.getString(StringResourceIds.applicationScreenName)

            return TrackingViewModel(
                benefitsRepository,
                OverlayTracker(screen),
            )
        }
    }

    fun secureWindow() {
        // FLAG_SECURE is passed as both value and mask, so only that flag changes; the window's
        // content is then kept out of screenshots and non-secure displays.
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_SECURE,
            android.view.WindowManager.LayoutParams.FLAG_SECURE
        )
    }
}
