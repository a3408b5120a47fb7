package services

/** A copper (landline) home service of the session. */
typealias CopperService = app.model.CopperServiceModel
