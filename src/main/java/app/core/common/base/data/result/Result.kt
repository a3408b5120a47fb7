package app.core.common.base.data.result

import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess

/**
 * Outcome of a repository call as the plan view models read it: data, data kept from before,
 * nothing, or an error with what it carried (the HTTP code, when any) and its exception.
 */
sealed class Result<out T>

class SuccessResult<out T>(private val data: T) : Result<T>() {
    fun data(): T = data
}

class CachedResult<out T>(private val data: T) : Result<T>() {
    fun data(): T = data
}

class EmptyResult<out T> : Result<T>()

class ErrorResult<out T>(private val data: Any?, private val exception: Exception) : Result<T>() {
    fun data(): Any? = data

    fun exception(): Exception = exception
}

fun <T> ApiResult<T>.toResult(): Result<T> = when (this) {
    is ServiceSuccess -> SuccessResult(data)
    is ServiceEmpty -> EmptyResult()
    is ServiceFailure -> ErrorResult(null, exception)
    is ServiceHttpError -> ErrorResult(code, Exception(message))
}
