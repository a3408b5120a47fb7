package ar.com.zalvafen.login.view.model

import org.forgerock.android.auth.FRSession

/**
 * A wrapper class to hold the Forgerock session and record whether
 * the device still has to be registered.
 * @property session The Forgerock session object
 * @property hasToRegisterDevice a bool indicating whether the device has to be registered
 */
data class ForgerockDeviceProfileResponse(
    val session: FRSession? = null,
    val hasToRegisterDevice: Boolean,
)
