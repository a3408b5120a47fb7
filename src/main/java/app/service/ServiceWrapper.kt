package app.service

import app.services.AppService

/**
 * Declares no members, so every ServiceApi member must have a default or this class will not
 * compile.
 */
@Suppress("unused")
class ServiceWrapper(val service: AppService) : ServiceApi
