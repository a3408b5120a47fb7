package lordeto

import com.zendalix.mobile.commons.view.model.LordeTo
import app.api.response.ApiResponse2

interface LordeToSource {
    /**
     * LordeToService reports failures through the returned value instead of throwing.
     */
    suspend fun getLordeTo(type: String?): ApiResponse2<LordeTo>
}
