package services

/** A home internet service of the session. */
typealias HomeService = app.model.HomeServiceModel
