package ar.com.zalvafen.login.view.model

import org.forgerock.android.auth.FRSession

/**
 * A wrapper class to hold the Forgerock session and record whether
 * the flow needs to continue
 * @property session The Forgerock session object
 * @property needsToContinue a bool indicating whether the execution should continue or close
 */
data class ForgerockOnOTPSentResponse(
    val session: FRSession? = null,
    val needsToContinue: Boolean,
)
