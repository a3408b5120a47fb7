package errors

import ar.com.zalvafen.galnorix.api.model.BusinessError

/**
 * A business error as a screen shows it; errorParams is the value the error's params carry.
 */
data class ErrorResult(val error: BusinessError) {
    val errorParams: ErrorParams get() = ErrorParams(error.params?.values?.firstOrNull().orEmpty())

    data class ErrorParams(val value: String)
}
