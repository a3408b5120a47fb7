/*
 * Declares a suspending fetch of a line number that takes no arguments.
 */
package ar.com.zalvafen.login.api.model

import ar.com.zalvafen.login.api.ApiResponse

interface ILineNumberModel {
    suspend fun getLineNumber(): ApiResponse<*>
}
