/*
 * Suspending fetch of a contract's voice notifications for one operation, wrapped in ApiResult.
 */
package ar.com.zalvafen.galnorix.api.service.voice

import ar.com.zalvafen.galnorix.api.model.VoiceNotifications
import ar.com.zalvafen.galnorix.api.service.ApiResult

interface VoiceContract {
    suspend fun getVoiceNotifications(token: String, contractNumber: String, _operation: String): ApiResult<VoiceNotifications>
}
