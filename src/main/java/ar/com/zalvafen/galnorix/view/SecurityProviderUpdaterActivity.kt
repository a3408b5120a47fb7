/*
 * Makes sure the device's security provider is installed or updated before subclasses go on, and
 * calls onSecurityProviderReady when it succeeds. Installation starts asynchronously in onCreate,
 * with the activity as its listener. On failure, a user-resolvable error shows a dialog, and
 * cancelling that dialog finishes the activity; any other error finishes it at once. When the
 * resolution returns with the request code, pendingRecheck is set, and onPostResume runs the
 * install once more before clearing the flag.
 */
package ar.com.zalvafen.galnorix.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.logging.Logger
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller

/**
 * Activity that helps updating the security provider.
 */
abstract class SecurityProviderUpdaterActivity :
    AppCompatActivity(),
    ProviderInstaller.ProviderInstallListener {
    /**
     * Set when returning from the error resolution so that the security provider
     * check runs again in [onPostResume].
     */
    var pendingRecheck = false

    override fun onProviderInstalled() {
        onSecurityProviderReady()
    }

    override fun onProviderInstallFailed(
        errorCode: Int,
        intent: Intent?,
    ) {
        with(GoogleApiAvailability.getInstance()) {
            if (isUserResolvableError(errorCode)) {
                // The trailing lambda is the cancel listener. When the user resolves the error,
                // the outcome comes back through onActivityResult with this request code.
                showErrorDialogFragment(
                    this@SecurityProviderUpdaterActivity,
                    errorCode,
                    SECURITY_PROVIDER_UPDATE_FAILURE_REQUEST_CODE,
                ) { finish() }
            } else {
                this@SecurityProviderUpdaterActivity.finish()
            }
        }
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SECURITY_PROVIDER_UPDATE_FAILURE_REQUEST_CODE -> {
                // Set for any resultCode, so even a failed resolution leads to one more install
                // attempt on resume.
                pendingRecheck = true
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProviderInstaller.installIfNeededAsync(this, this)
    }

    public override fun onPostResume() {
        super.onPostResume()
        if (pendingRecheck) {
            ProviderInstaller.installIfNeededAsync(this, this)
        }
        // Cleared whether or not a recheck ran, so each resolution result triggers at most one
        // retry.
        pendingRecheck = false
    }

    /**
     * Logs an IllegalStateException thrown by super.onStart() instead of rethrowing it.
     */
    public override fun onStart() {
        try {
            super.onStart()
        } catch (e: IllegalStateException) {
            Logger.logError(SecurityProviderUpdaterActivity::class.simpleName, "onStart", throwable = e)
        }
    }

    /**
     * Called when the security provider is ready to be used.
     */
    abstract fun onSecurityProviderReady()

    companion object {
        private const val SECURITY_PROVIDER_UPDATE_FAILURE_REQUEST_CODE = 7899
    }
}
