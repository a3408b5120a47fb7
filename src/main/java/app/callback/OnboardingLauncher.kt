package app.callback

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.drareza.vuonboardingsdk.service.VUOnboardingSDK
import config.AppConfig

/**
 * Entry to the identity SDK's onboarding for the validation screens: sets the SDK up for the flow
 * and runs one onboarding operation with the captured document and selfies.
 */
object OnboardingLauncher {

    /**
     * The high-security variant rejects emulators. The flow and operation code travel with every
     * SDK request.
     */
    fun initializeSdk(useHighSecurityVariant: Boolean, flow: String, operationCode: String) {
        VUOnboardingSDK.initialize(
            AppConfig.primaryUrl,
            "",
            hashMapOf("flow" to flow, "operationCode" to operationCode),
            useHighSecurityVariant,
        )
    }

    fun startPhoneVerification(
        context: Context,
        userIdentifier: String,
        userPhoneSpecification: UserPhoneSpecification,
        operationType: String,
        listener: OperationListener,
        lifecycleScope: LifecycleCoroutineScope,
    ) {
        BiometryApiHelper(context, userIdentifier, userPhoneSpecification, lifecycleScope)
            .uploadData(listener, operationType)
    }
}
