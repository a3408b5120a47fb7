package services

/** A home internet service of the session. */
typealias HomeService = app.model.HomeServiceModel

/** The subscription the modem's calls name: the home service's id. */
val HomeService.subscriptionId: String get() = serviceId
