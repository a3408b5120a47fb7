package ar.com.zalvafen.galnorix.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Holds the older dashboards' service selection: the post-login data with its selected service
 * and the statuses of the customer's lines.
 */
class ServiceViewModel : ViewModel() {
    private val repository = ServiceRepository()

    fun repository(): ServiceRepository = repository
}
