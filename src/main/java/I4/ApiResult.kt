/*
 * Gives the service layer's generic result type and four of its outcome classes shorter local
 * names; each alias is the same type, not a wrapper.
 */
package I4

import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess

typealias ApiResult<T> = ar.com.zalvafen.galnorix.api.service.ApiResult<T>
typealias SuccessResult<T> = ServiceSuccess<T>
typealias ErrorResult<T> = ServiceHttpError<T>
typealias ExceptionResult<T> = ServiceFailure<T>
typealias LoadingResult<T> = ServiceEmpty<T>
