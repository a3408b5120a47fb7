/*
 * Holds an AppService and declares itself a ServiceApi, adding no members.
 */
package app.service

import app.services.ServiceApi
import app.services.ServiceProvider as AppService

@Suppress("unused")
class ServiceWrapper(val service: AppService) : ServiceApi
