package mappers

import ar.com.zalvafen.galnorix.api.model.BusinessError as ApiBusinessError
import ar.com.zalvafen.galnorix.view.model.BusinessError

/** The service's business error as the error screens receive it: its code, message and params. */
fun toBusinessError(error: ApiBusinessError): BusinessError =
    BusinessError(code = error.code, errorCodeMessage = error.message.orEmpty(), params = error.params)
