/*
 * Pairs a service state with integer values for its name and status color.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.HomeServiceState

data class ServiceStatus (
    val status: HomeServiceState,
    val name: Int,
    val statusColor: Int
)
