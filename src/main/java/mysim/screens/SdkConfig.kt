/*
 * A sealed set of events that carry SIM codes, messages or SIM information. Only
 * OnShowSimInformation holds a mutable property; the others hold read-only values.
 */
package mysim.screens

import ar.com.zalvafen.galnorix.api.model.SIMInfoResponse

sealed class  SdkConfig  {
    data class OnCopyPIN (val pin: String) : SdkConfig()
    data class OnCopyPUK (val puk: String) : SdkConfig()
    data class OnShare  (val pin: String, val puk: String) : SdkConfig()
    data class OnBannerImpression (val message: String) : SdkConfig()
    data class OnKnowMore  ( val message: String, val element : String) : SdkConfig()
    data class OnShowSimInformation (

        var content: SIMInfoResponse

        ) : SdkConfig()
}
