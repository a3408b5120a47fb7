package ar.com.zalvafen.galnorix.model.line

/** A mobile line of the session. */
typealias LineService = app.model.MobileService

/** A mobile service's id is its line number. */
val LineService.lineNumber: String get() = serviceId
