/*
 * Passes a service id to AccountIdTransformer.sha256Hex. For a hyphenated id, HOME keeps the part
 * before the first hyphen and COPPER keeps the part after the last, so "a-b-c" gives "a" for HOME
 * and "c" for COPPER.
 */
package mapping

import analytics5.AccountIdTransformer
import com.zendalix.mobile.commons.api.model.ServiceType

object ServiceIdHasher {
    fun hashServiceId(idToHash: String, type: ServiceType): String {
        val entrada = if (idToHash.contains("-"))
            when (type) {
                ServiceType.HOME -> idToHash.split("-").first()
                ServiceType.COPPER -> idToHash.split("-").last()
                else -> idToHash
            }
        else
            idToHash
        return AccountIdTransformer.sha256Hex(entrada)
    }
}
