package ar.com.zalvafen.login.view.model

import org.forgerock.android.auth.i0_2

/**
 * A wrapper class to hold the Forgerock session and record whether
 * the device still has to be registered.
 * @property session The Forgerock session object
 * @property hasToRegisterDevice a bool indicating whether the device has to be registered
 */
internal data class ForgerockDeviceProfileResponse(
    val session: i0_2? = null,
    val hasToRegisterDevice: Boolean,
)
