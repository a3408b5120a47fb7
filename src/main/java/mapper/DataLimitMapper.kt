package mapper

import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.view.model.BusinessError as LimitError

/**
 * The backend's business error of a refused data share, as the limit error screen shows it.
 */
object DataLimitMapper {

    fun toLimit(error: BusinessError): LimitError =
        LimitError(code = error.code, errorCodeMessage = error.message ?: "", params = error.params)
}
